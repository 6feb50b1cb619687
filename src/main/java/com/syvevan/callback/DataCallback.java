package com.syvevan.callback;

import java.util.Date;

/**
 * Every method takes boxType first, so one implementer can serve several box types.
 */
public interface DataCallback {

    void setDimensions(int boxType, int length, int width, int height);

    void setText(int boxType, String text);

    void setDetails(int boxType, String requirement, String price, String question);

    void setDate(int boxType, Date date);

}

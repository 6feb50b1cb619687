/*
 * Plain holder with public, mutable fields. The three-argument constructor leaves drawable at 0,
 * and the empty constructor leaves every field null or 0.
 */
package com.syvevan.model;

import android.content.Context;
import android.widget.ImageView;

/**
 * What an ImageLoader call loads (url or drawable) and into which view.
 */
public class ImageInfo {
    public String url;
    public ImageView imageView;
    public Context context;
    public int drawable;

    public ImageInfo() {
    }

    public ImageInfo(String url, ImageView imageView, Context context) {
        this.url = url;
        this.imageView = imageView;
        this.context = context;
    }
}

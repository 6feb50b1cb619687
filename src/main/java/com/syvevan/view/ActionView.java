package com.syvevan.view;

/**
 * The mall code screen: the picture was saved.
 */
public interface ActionView {
    void onImageSaved();
}

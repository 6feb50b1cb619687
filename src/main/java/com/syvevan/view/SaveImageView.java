/*
 * Implemented by the mall code screen after the picture is saved.
 */
package com.syvevan.view;

/**
 * The mall code screen: the picture was saved.
 */
public interface SaveImageView {
    void onImageSaved();
}

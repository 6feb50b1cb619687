/*
 * Returns a new Glide-based ImageLoader on every call.
 */
package com.syvevan.image;

/**
 * ImageLoader 工厂类
 */

public class ImageLoaderFactory {
    public static ImageLoader createImageLoader() {
        return new GlideImageLoader();
    }
}

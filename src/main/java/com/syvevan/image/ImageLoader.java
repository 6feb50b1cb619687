/*
 * Declares the image loading operations the app uses, each taking an ImageInfo that carries the
 * context, the source and the target view.
 */
package com.syvevan.image;

import android.graphics.Bitmap;

import com.syvevan.model.ImageInfo;
import com.bumptech.glide.request.target.Target;

/**
 * 图像加载接口
 */

public interface ImageLoader {
    void load(ImageInfo info);

    void loadWithListener(ImageInfo info, Target<Bitmap> target);

    void loadListImage(ImageInfo info);

    void loadBanner(ImageInfo info);

    /**
     * 加载 icon 资源
     *
     * @param info 传入 icon 资源id 和 显示imageView
     */
    void loadResource(ImageInfo info);
}

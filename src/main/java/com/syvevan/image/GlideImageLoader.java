/*
 * Implements ImageLoader with Glide, one request chain per kind of image. Each method reads the
 * context, source and target from the ImageInfo, and they differ only in placeholder, error image,
 * transformation and caching.
 */
package com.syvevan.image;

import android.graphics.Bitmap;

import com.syvevan.model.ImageInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.iShangGang.iShangGang.R;

import image.glide.transform.avatar.AvatarTransformation;

/**
 * Glide 图片加载器
 */

public class GlideImageLoader implements ImageLoader {
    @Override
    public void load(ImageInfo info) {
        // Avatars show the default avatar while loading and on failure, and are reshaped by
        // AvatarTransformation; DiskCacheStrategy.SOURCE keeps only the downloaded original on
        // disk, so the transformation is redone from it.
        Glide
                .with(info.context)
                .load(info.url)
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存原图
                .bitmapTransform(new AvatarTransformation(info.context))
                .into(info.imageView);
    }

    @Override
    public void loadWithListener(ImageInfo info, Target<Bitmap> target) {
        // Decodes to a Bitmap and hands it to the caller's Target instead of a view, with no
        // placeholder or error image.
        Glide
                .with(info.context)
                .load(info.url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存原图
                .into(target);
    }

    @Override
    public void loadListImage(ImageInfo info) {
        Glide
                .with(info.context)
                .load(info.url)
                .placeholder(R.mipmap.list_image_empty)
                .error(R.mipmap.list_image_empty)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存原图
                .into(info.imageView);
    }

    @Override
    public void loadBanner(ImageInfo info) {
        // Banners get only an error image, with no placeholder while loading.
        Glide.with(info.context).load(info.url)
                .error(R.mipmap.banner_image_empty)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(info.imageView);
    }

    @Override
    public void loadResource(ImageInfo info) {
        // Loads the resource held in info.drawable with Glide's default caching.
        Glide.with(info.context)
                .load(info.drawable)
                .into(info.imageView);
    }
}

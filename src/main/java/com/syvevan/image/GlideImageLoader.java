package com.syvevan.image;

import android.graphics.Bitmap;

import com.syvevan.model.ImageInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.f;
import com.bumptech.glide.request.b.g;
import com.iShangGang.iShangGang.R;

import image.glide.transform.avatar.AvatarTransformation;

/**
 * Glide 图片加载器
 */

public class GlideImageLoader implements ImageLoader {
    @Override
    public void load(ImageInfo info) {
        Glide
                .with(info.context)
                .load(info.url)
                .a(R.mipmap.default_avatar)
                .b(R.mipmap.default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存原图
                .a(new f[]{new AvatarTransformation(info.context)})
                .into(info.imageView);
    }

    @Override
    public void loadWithListener(ImageInfo info, g<Bitmap> target) {
        Glide
                .with(info.context)
                .load(info.url)
                .h()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存原图
                .a(target);
    }

    @Override
    public void loadListImage(ImageInfo info) {
        Glide
                .with(info.context)
                .load(info.url)
                .a(R.mipmap.list_image_empty)
                .b(R.mipmap.list_image_empty)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存原图
                .into(info.imageView);
    }

    @Override
    public void loadBanner(ImageInfo info) {
        Glide.with(info.context).load(info.url)
                .b(R.mipmap.banner_image_empty)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(info.imageView);
    }

    @Override
    public void loadResource(ImageInfo info) {
        Glide.with(info.context)
                .load(info.drawable)
                .into(info.imageView);
    }
}

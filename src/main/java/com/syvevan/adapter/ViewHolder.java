/*
 * Serves as the RecyclerView holder for this package's adapters and caches child views by id for
 * the holder's lifetime. The static factories inflate an item layout either with or without a
 * parent. The setters and loadImage look up their view through findView and do nothing when the
 * lookup returns null. They return the holder so calls chain.
 */
package com.syvevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvevan.image.ImageLoaderFactory;
import com.syvevan.model.ImageInfo;

public class ViewHolder extends RecyclerView.ViewHolder {

    private View rootView;
    private SparseArray<View> views;

    public ViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        views = new SparseArray<>();
    }

    public static ViewHolder inflateWithoutParent(Context context, int resId) {
        // A null root drops the XML root's layout params. The variant below uses the parent for
        // params but passes false so the view isn't attached, because RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(resId, null);
        return new ViewHolder(view);
    }

    public static ViewHolder inflate(Context context, int resId, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(resId, parent, false);
        return new ViewHolder(view);
    }

    public View findView(int resId) {
        View view = views.get(resId);
        // A null lookup is stored too, but get returns null for it again, so a missing id is
        // searched afresh on each call.
        if (null == view) {
            view = rootView.findViewById(resId);
            views.put(resId, view);
        }
        return view;
    }

    public ViewHolder setText(int resId, int strId) {
        TextView tv = (TextView) findView(resId);
        if (null != tv) {
            tv.setText(strId);
        }
        return this;
    }

    public ViewHolder loadImage(int resId, ImageInfo imageInfo) {
        // The found view is written into the caller's ImageInfo before loading, so the caller's
        // object is changed by this call.
        imageInfo.imageView = (ImageView) findView(resId);
        if (null != imageInfo.imageView) {
            ImageLoaderFactory.createImageLoader().loadListImage(imageInfo);
        }
        return this;
    }

    public ViewHolder setText(int resId, String text) {
        TextView tv = (TextView) findView(resId);
        if (null != tv) {
            tv.setText(text);
        }
        return this;
    }

    public ViewHolder setImageResource(int resId, int imageId) {
        ImageView imageView = (ImageView) findView(resId);
        if (null != imageView) {
            imageView.setImageResource(imageId);
        }
        return this;
    }
}

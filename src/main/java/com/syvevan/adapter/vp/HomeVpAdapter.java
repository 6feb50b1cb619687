/*
 * Backs an endless banner pager with one ImageView per page, built when needed in instantiateItem
 * and removed in destroyItem. Each page loads its banner's image through the image loader and
 * sends clicks to the single listener, which receives only the tapped view and no banner index.
 */
package com.syvevan.adapter.vp;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvevan.image.ImageLoaderFactory;
import com.syvevan.model.Banner;
import com.syvevan.model.ImageInfo;

import java.util.List;

/**
 * Looping banner pager: the page count is unbounded, and page n shows banner n % size, so callers
 * start in the middle (size * 100) and can scroll either way.
 */
public class HomeVpAdapter extends PagerAdapter {
    private List<Banner> banners;
    private Context context;
    private OnBannerClickListener bannerClickListener;

    public HomeVpAdapter(List<Banner> banners, Context context) {
        this.banners = banners;
        this.context = context;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.bannerClickListener = listener;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With no banners the page stays an empty view, which also avoids a modulo by zero.
        if (banners.size() > 0) {
            // With 3 banners, page 300 shows banner 0, page 301 shows banner 1 and page 299 shows
            // banner 2.
            Banner banner = banners.get(position % banners.size());
            ImageInfo info = new ImageInfo();
            info.context = context;
            info.url = banner.image;
            info.imageView = imageView;
            // A loader is obtained for every page, and drawable stays 0 because only url is
            // filled.
            ImageLoaderFactory.createImageLoader().loadBanner(info);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the pages are built still
                // receives clicks.
                if (bannerClickListener != null) {
                    bannerClickListener.onBannerClick(v);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are rebuilt on notifyDataSetChanged, so new banners replace the ones shown.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public interface OnBannerClickListener {
        void onBannerClick(View view);
    }
}

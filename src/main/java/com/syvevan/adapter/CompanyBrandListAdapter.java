/*
 * Lists company brands, each with a logo sized by a 1 and 4 ratio and a radio button labelled
 * either default or set-as-default. bindItem stores the most recently bound default row in
 * selectedPosition, and a tap on any other row's button is reported through OnBrandSelectListener.
 * The adapter itself never changes an item's isDefault.
 */
package com.syvevan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.syvevan.image.ImageLoaderFactory;
import com.syvevan.model.CompanyBrand;
import com.syvevan.model.ImageInfo;
import com.syvevan.util.LayoutUtils;
import com.iShangGang.iShangGang.R;

import java.util.List;

public class CompanyBrandListAdapter extends BaseAdapter<CompanyBrand> {

    private OnBrandSelectListener listener;
    /**
     * Stays -1 until a bound item has isDefault, then holds the position of the last default row
     * bound.
     */
    private int selectedPosition = -1;
    public CompanyBrandListAdapter(Context context, List<CompanyBrand> items, int layoutId, OnBrandSelectListener listener) {
        super(context, items, layoutId);
        this.listener = listener;
    }

    @Override
    public void bindItem(ViewHolder holder, CompanyBrand brand, final int position) {
        ImageView brandImg = (ImageView) holder.findView(R.id.company_brand_item_img);
        RadioButton brandDef = (RadioButton) holder.findView(R.id.company_brand_item_check_box);
        brandDef.setId(position);
        if (brand.isDefault) {
            selectedPosition = position;
            brandDef.setText(R.string.company_brand_default);
        } else {
            brandDef.setText(R.string.company_brand_setting_default);
        }
        brandDef.setChecked(brand.isDefault);
        brandDef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the current default is ignored. For example, with selectedPosition 2,
                // tapping row 2 does nothing and tapping row 4 calls onBrandSelected(4).
                if (selectedPosition != position) {
                    listener.onBrandSelected(position);
                }
            }
        });

        LayoutUtils.setRelativeHeight(context, brandImg, 1, 4);

        ImageInfo imageInfo = new ImageInfo();
        imageInfo.context = context;
        imageInfo.url = brand.logoImg;
        imageInfo.imageView = brandImg;

        ImageLoaderFactory.createImageLoader().load(imageInfo);
    }

    public interface OnBrandSelectListener {
        void onBrandSelected(int position);
    }
}

/*
 * Builds a row in code from XML attributes. An icon of 48x52dp is fixed to the right, and a
 * vertically centered column holds a title and a single-line description in the space to its left.
 * Title, description and icon come from resource ids in the layout. setTitle, setDesc and setImage
 * can replace them later; setImage loads a remote image from a url into the icon view.
 */
package com.syvevan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvevan.image.ImageLoaderFactory;
import com.syvevan.util.DensityUtil;
import com.syvevan.model.ImageInfo;
import com.iShangGang.iShangGang.R;

public class HomeGetMoneyView extends RelativeLayout {
    private TextView titleView, descView;
    private ImageView iconView;

    /**
     * The icon needs this id so that the text column's LEFT_OF rule can point at it.
     */
    private int iconViewId = R.id.home_get_money_id;

    public HomeGetMoneyView(Context context) {
        this(context, null);
    }

    public HomeGetMoneyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeGetMoneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // A literal string in XML has no resource id, so it reads as -1 just like a missing
        // attribute.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HomeGetMoneyView);
        // -1 means the attribute was not given, and then that view is left empty.
        int desc = array.getResourceId(R.styleable.HomeGetMoneyView_itemDesc, -1);
        int icon = array.getResourceId(R.styleable.HomeGetMoneyView_itemIcon, -1);
        int title = array.getResourceId(R.styleable.HomeGetMoneyView_itemTitle, -1);
        // A TypedArray must be recycled after use. The ids are already copied into locals, so
        // nothing reads the array after this line.
        array.recycle();

        iconView = new ImageView(context);
        iconView.setId(iconViewId);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 48), DensityUtil.dpToPx(context, 52));
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconView.setLayoutParams(layoutParams1);

        LinearLayout linearLayout = new LinearLayout(context);
        // The text column fills the space left of the icon.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.LEFT_OF, iconViewId);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        linearLayout.setLayoutParams(layoutParams2);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        titleView = new TextView(context);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(layoutParams3);
        // setTextSize with one argument uses sp units, so the title is 15sp and the description is
        // 10sp.
        titleView.setTextSize(15);
        titleView.setTextColor(getResources().getColor(R.color.black));

        descView = new TextView(context);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams4.topMargin = DensityUtil.dpToPx(context, 5);
        descView.setLayoutParams(layoutParams4);
        descView.setTextColor(getResources().getColor(R.color.text_gray));
        descView.setTextSize(10);
        // Single-line mode keeps a long description from adding extra lines to the row.
        descView.setSingleLine();

        linearLayout.addView(titleView);
        linearLayout.addView(descView);

        if (title != -1) {
            titleView.setText(title);
        }
        if (desc != -1) {
            descView.setText(desc);
        }
        if (icon != -1) {
            iconView.setImageResource(icon);
        }

        addView(iconView);
        addView(linearLayout);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setImage(String url) {
        // A null or empty url is ignored, and whatever icon is already shown stays.
        if (url == null || TextUtils.equals("", url)) {
            return;
        }
        ImageInfo info = new ImageInfo();
        info.context = getContext();
        info.url = url;
        info.imageView = iconView;

        // The context, the url and the target view go to the loader together in one ImageInfo.
        ImageLoaderFactory.createImageLoader().loadListImage(info);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}

/*
 * Shows one drawable resource as a full-width portrait image in a 9:16 frame, loaded through the
 * loader from ImageLoaderFactory; closing the screen slides it out to the right.
 */
package com.syvevan.act.msg;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.image.ImageLoaderFactory;
import com.syvevan.model.ImageInfo;
import com.syvevan.util.ScreenUtil;
import com.iShangGang.iShangGang.R;

public class SpecialMsgAct extends BaseAct {
    @Bind(R.id.sm_image)
    ImageView mImage;

    @Override
    protected int getLayoutId() {
        return R.layout.special_msg;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.msg_special);

        int width = ScreenUtil.getDisplayMetrics(this).widthPixels;
        // Height is width times 16/9, e.g. a 1080 px wide screen gives 16 * 1080 / 9 = 1920 px;
        // multiplying before dividing keeps integer division from dropping the fraction early.
        int height = 16 * width / 9;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        mImage.setLayoutParams(params);

        // The loader gets the drawable id, the context and the target view together in one
        // ImageInfo.
        ImageInfo info = new ImageInfo();
        info.drawable = R.mipmap.special;
        info.context = this;
        info.imageView = mImage;

        ImageLoaderFactory.createImageLoader().loadResource(info);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }
}

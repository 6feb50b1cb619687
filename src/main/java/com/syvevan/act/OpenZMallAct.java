/*
 * Shows a popup image scaled to the screen width, with close and save controls. initData sizes the
 * image, and initListener turns clicks on the two controls into lifecycle-bound RxView streams.
 * Save opens a bundled image asset and hands its stream to the presenter. When the presenter
 * reports success through onImageSaved, a toast appears and the activity finishes with a fade-out.
 */
package com.syvevan.act;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.presenter.SaveImagePresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.DensityUtil;
import com.syvevan.util.ScreenUtil;
import com.syvevan.util.ToastUtils;
import com.syvevan.view.SaveImageView;
import com.iShangGang.iShangGang.R;
import com.jakewharton.rxbinding.view.RxView;

import java.io.IOException;
import java.io.InputStream;

public class OpenZMallAct extends BaseAct<SaveImagePresenter> implements SaveImageView {

    @Bind(R.id.zmall_popup) ImageView mPopup;
    @Bind(R.id.zmall_close) ImageView mClose;
    @Bind(R.id.zmall_save) TextView mSave;

    @Override
    protected int getLayoutId() {
        return R.layout.open_zmall;
    }

    @Override
    protected void initData() {
        int phoneWidth = ScreenUtil.getDisplayMetrics(this).widthPixels;
        // Example: on a 1080px-wide screen at density 3, 60dp is 180px, so the width is 900 and
        // the height is 900*850/642 = 1191 after integer division.
        int popupWidth = phoneWidth - DensityUtil.dpToPx(this, 60);
        // keep the popup image's 642:850 aspect ratio
        int popupHeight = popupWidth * 850 / 642;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(popupWidth, popupHeight);
        mPopup.setLayoutParams(params);
    }

    @Override
    protected void initListener() {
        // SimpleSubscriber delivers each click to success(Object), which casts it to Void and
        // forwards it to onClick. bindToLifecycle ties the stream to the activity's lifecycle.
        RxView.clicks(mClose)
                .compose(bindToLifecycle())
                .subscribe(new SimpleSubscriber() {
                    public void onClick(Void aVoid) {
                        OpenZMallAct.this.finish();
                    }

                    @Override
                    public void complete(boolean error) {
                    }

                    @Override
                    public void success(Object o) {
                        onClick((Void) o);
                    }
                });
        // Wired the same way as the close button, but each click runs saveCodeImage.
        RxView.clicks(mSave)
                .compose(bindToLifecycle())
                .subscribe(new SimpleSubscriber() {
                    public void onClick(Void aVoid) {
                        OpenZMallAct.this.saveCodeImage();
                    }

                    @Override
                    public void complete(boolean error) {
                    }

                    @Override
                    public void success(Object o) {
                        onClick((Void) o);
                    }
                });
    }

    @Override
    protected void initPresenter() {
        presenter = new SaveImagePresenter(this, this);
    }

    /**
     * Opens the asset and passes the open stream to the presenter. An IOException, for example
     * from a missing asset, is only printed, so nothing is saved and no message is shown.
     */
    private void saveCodeImage() {
        try {
            InputStream in = getAssets().open("mall_code.png");
            if (in != null) {
                presenter.saveImage(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * onImageSaved also leaves through this method, so a successful save ends with the same
     * fade-out as closing.
     */
    @Override
    public void finish() {
        super.finish();
        finishAlphaOut();
    }

    @Override
    public void onImageSaved() {
        ToastUtils.showToastRes(this, R.string.success_save, true);
        finish();
    }
}

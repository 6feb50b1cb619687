/*
 * Runs a two-step ID card capture: tapping either card image opens a camera screen that writes a
 * photo to picFile, the photo goes through OCR, and on success the same file is uploaded through
 * the presenter. The presenter answers through showIdCard, which uses isFrontSide to fill the
 * matching preview and picture id, deletes the photo and enables Next once both ids are set.
 * picFile, isFrontSide and frontOcrResult are shared by these asynchronous steps. Next opens
 * InfoAuthAct with both uploads' paths and ids plus the front OCR fields.
 */
package com.syvevan.act.self.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.image.ImageLoaderFactory;
import com.syvevan.model.IdCard;
import com.syvevan.model.ImageInfo;
import com.syvevan.presenter.profile.IdCardPresenter;
import com.syvevan.upload.CardIdView;
import com.syvevan.util.CacheUtil;
import com.syvevan.util.ToastUtils;
import com.syvevan.widget.LoadingView;
import com.syvevan.ocr.IdCardInfo;
import com.syvevan.ocr.BankCardInfo;
import com.syvevan.ocr.OcrHelper;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.iShangGang.iShangGang.R;
import com.jakewharton.rxbinding.view.RxView;
import com.syvevan.rx.subscriber.SimpleSubscriber;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class IdCardOCRAct extends BaseAct<IdCardPresenter> implements CardIdView{

    @Bind(R.id.id_card_front_img)
    ImageView mFrontImg;
    @Bind(R.id.id_card_back_img)
    ImageView mBackImg;
    @Bind(R.id.id_card_ocr_submit)
    TextView mNext;
    @Bind(R.id.id_card_ocr_loading)
    LoadingView mLoadingView;

    /**
     * Photo path given to the camera screen; each open*Camera call reassigns it, and recognition,
     * upload and deletion read it afterwards, so it names the side opened last.
     */
    private File picFile;

    /**
     * Front OCR result, cast from the callback's BankCardInfo; goToInfoAuth reads its bankName and
     * idNumber, so it must be set before Next is used.
     */
    private IdCardInfo frontOcrResult;

    /**
     * Set once recognition succeeds. showIdCard reads it to pick which image view and id the
     * upload fills, so only one side may be in flight at a time.
     */
    private boolean isFrontSide;

    /**
     * Uploaded URL and server picture id per side; -1 means that side is not uploaded yet, and
     * showIdCard compares both ids with -1 to decide whether Next is enabled.
     */
    private String frontPath;
    private int frontPicId = -1;
    private String backPath;
    private int backPicId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.id_card_ocr_layout;
    }

    @Override
    protected void initData() {
        // OCR setup starts here and is paired with OcrHelper.release in onDestroy.
        OcrHelper.initAccessToken(this);
        initToolbar(R.string.self_auth);
    }


    @Override
    protected void initListener() {
        // Each click stream keeps only the first click in any one-second window, so a double tap
        // does not open the camera twice.
        RxView.clicks(mFrontImg)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void success(Void aVoid) {
                        openFrontCamera();
                    }

                    @Override
                    public void complete(boolean error) {

                    }
                });
        RxView.clicks(mBackImg)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void success(Void aVoid) {
                        openBackCamera();
                    }

                    @Override
                    public void complete(boolean error) {

                    }
                });
        // Subscribing sets a click listener, which makes the view clickable, so the
        // setClickable(false) below has to come after this subscription.
        RxView.clicks(mNext)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void success(Void aVoid) {
                        goToInfoAuth();
                    }

                    @Override
                    public void complete(boolean error) {

                    }
                });
        // Next starts unclickable. showIdCard enables it once both picture ids are set.
        mNext.setClickable(false);


    }

    @Override
    protected void initPresenter() {
        presenter = new IdCardPresenter(this, this);
    }


    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the camera screen for either side; 102 is InfoAuthAct, whose RESULT_OK closes
        // this screen as well. Cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                handleCameraResult(data);
            }else if(requestCode == 102){
                IdCardOCRAct.this.finish();
            }
        }

    }

    /**
     * 处理照相机返回结果
     *
     * @param data
     */
    private void handleCameraResult(Intent data) {
        // A camera result without data is ignored and the loading view is left as it was.
        if (data == null) {
            return;
        }
        mLoadingView.setVisibility(View.VISIBLE);
        // The side comes from the result's contentType extra, matching the values the open*Camera
        // methods send; the photo itself is read from picFile, not from the intent.
        String type = data.getStringExtra("contentType");
        String path = picFile.getAbsolutePath();
        if (!TextUtils.isEmpty(type)) {
            if ("IDCardFront".equals(type)) {
                recognizeIdCard("front", path);
            } else if ("IDCardBack".equals(type)) {
                recognizeIdCard("back", path);
            }
        }
    }

    /**
     * Callbacks may arrive off the UI thread, so the success branch switches to it before touching
     * the shared fields and the presenter.
     */
    private void recognizeIdCard(final String side, final String path) {
        OcrHelper.recognizeIdCard(path, side, new OcrHelper.OcrCallback() {
            @Override
            public void onSuccess(final BankCardInfo result) {
                IdCardOCRAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A front result keeps its OCR fields for InfoAuthAct; a back result only
                        // clears isFrontSide, as nothing recognized on the back is passed on.
                        if(side.equals("front")){
                            frontOcrResult = (IdCardInfo) result;
                            isFrontSide = true;
                        }else if(side.equals("back")){
                            isFrontSide = false;
                        }
                        // Uploads the same file that was just recognized. showIdCard deletes
                        // it afterwards.
                        presenter.uploadIdCard(picFile.getAbsolutePath());
                    }
                });
            }

            @Override
            public void onFailure(BankCardInfo result) {
                // The failure, like the success, may come on the recognizer's thread.
                IdCardOCRAct.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingView.setVisibility(View.GONE);
                        ToastUtils.showToastRes(IdCardOCRAct.this, R.string.photo_ocr_fail, true);
                    }
                });
            }
        });
    }

    /**
     * Request code 102 lets onActivityResult close this screen when InfoAuthAct finishes with
     * RESULT_OK.
     */
    private void goToInfoAuth(){
        Intent intent = new Intent(this, InfoAuthAct.class);
        Bundle bundle = new Bundle();
        bundle.putString("frontPath", frontPath);
        bundle.putString("backPath", backPath);
        bundle.putInt("idCardFrontId", frontPicId);
        bundle.putInt("idCardBackId", backPicId);
        bundle.putString("name", frontOcrResult.bankName);
        bundle.putString("idNumber", frontOcrResult.idNumber);
        intent.putExtras(bundle);
        startActivityForResult(intent, 102);
    }
    /**
     * 打开身份证正面拍照界面
     */
    private void openFrontCamera() {
        // Each side writes to a fixed name in the files dir, such as frontPic.jpg, so retaking a
        // side overwrites its earlier photo; both sides share request code 101 and are told apart
        // by contentType.
        Intent intent = new Intent(this, CameraActivity.class);
        picFile = CacheUtil.getFileInFilesDir(this, "frontPic.jpg");
        intent.putExtra("outputFilePath",
                picFile.getAbsolutePath());
        intent.putExtra("contentType",
                "IDCardFront");
        startActivityForResult(intent, 101);
    }

    /**
     * 打开身份证反面拍照界面
     */
    private void openBackCamera() {
        Intent intent = new Intent(this, CameraActivity.class);
        picFile = CacheUtil.getFileInFilesDir(this, "backPic.jpg");
        intent.putExtra("outputFilePath",
                picFile.getAbsolutePath());
        intent.putExtra("contentType",
                "IDCardBack");
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OcrHelper.release();
    }

    @Override
    public void showIdCard(IdCard entity) {
        // The local photo is removed once the upload answers; the preview then loads from
        // entity.url instead.
        if(picFile != null && picFile.exists()){
            picFile.delete();
        }
        ImageInfo info = new ImageInfo();
        info.url = entity.url;
        info.context = this;
        // isFrontSide was set by the last successful recognition, so this upload is credited to
        // that side.
        if(isFrontSide){
            frontPath = entity.url;
            info.imageView = mFrontImg;
            frontPicId = entity.picId;
        }else{
            backPath = entity.url;
            info.imageView = mBackImg;
            backPicId = entity.picId;
        }
        ImageLoaderFactory.createImageLoader().load(info);
        // Example: after the front upload frontPicId is, say, 57 while backPicId is still -1, so
        // Next stays off; when the back returns 58 both differ from -1 and Next becomes clickable
        // and accent-coloured.
        if(frontPicId != -1 && backPicId != -1){
            mNext.setClickable(true);
            mNext.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }
        mLoadingView.setVisibility(View.GONE);
        ToastUtils.showToastRes(IdCardOCRAct.this, R.string.photo_ocr_success, true);
    }

    /**
     * Hides only the spinner; ids, previews and the Next button keep their state.
     */
    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }
}

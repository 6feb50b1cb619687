/*
 * Collects a feedback report made of a suggestion type chosen from a server-supplied list, free
 * text, and up to three photos uploaded one at a time before submission. initData asks the
 * presenter for the types, which come back through showSuggestionTypes and bind the picker that
 * calls onOptionPicked. Clicking a photo slot records its index in uploadIndex and opens
 * PhotoPicker. The picked result arrives in onActivityResult, onPhotoReady uploads it, and
 * showUploadedPicture appends the returned id to picIds and fills the slot. Submit validates type
 * and text, sends them with picIds, and closes the screen on onSuggestionSubmitted.
 */
package com.syvevan.act.self;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.syvevan.act.BaseAct;
import com.syvevan.callback.DataCallback;
import com.syvevan.contract.invite.FeedbackView;
import com.syvevan.image.ImageLoaderFactory;
import com.syvevan.model.IdCard;
import com.syvevan.model.ImageInfo;
import com.syvevan.photo.PhotoCallback;
import com.syvevan.photo.PhotoPicker;
import com.syvevan.presenter2.FeedbackPresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ViewBindings;
import com.syvevan.util.ToastUtils;
import com.syvevan.widget.ImageTextLRView;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 意见反馈
 */
public class FeedbackAct extends BaseAct<FeedbackPresenter> implements DataCallback, PhotoCallback, FeedbackView {
    @Bind(R.id.feedback_type)
    ImageTextLRView mFeedbackType;
    @Bind(R.id.feedback_content_ed)
    EditText mContentEd;
    @Bind(R.id.feedback_img_1)
    ImageView mUploadImg1;
    @Bind(R.id.feedback_img_2)
    ImageView mUploadImg2;
    @Bind(R.id.feedback_img_3)
    ImageView mUploadImg3;
    @Bind(R.id.feedback_content_number)
    TextView mEdNumber;
    @Bind(R.id.feedback_submit)
    Button mSubmit;
    @Bind(R.id.feedback_loading)
    LoadingView mLoadingView;
    private PhotoPicker photoPicker;
    /**
     * Type names from showSuggestionTypes; stays null until that list arrives, and onOptionPicked indexes
     * into it.
     */
    private List<String> typeOptions;
    /**
     * Null until the first upload succeeds and never reset, so ids 11 then 12 give "11,12". While
     * it is null, submission leaves out the picIds parameter.
     */
    private StringBuffer picIds;           // 图片ID,用逗号拼接
    /**
     * Slot 0, 1 or 2 of the photo being picked. Only one pick is tracked at a time, so the most
     * recent slot click decides which slot the next upload result fills.
     */
    private int uploadIndex;
    /**
     * The photo last handed to onPhotoReady, deleted from disk once its upload succeeds.
     */
    private File photoFile;

    @Override
    protected void initData() {
        initToolbar(R.string.feedback_title);
        presenter.loadSuggestionTypes();
        // The overlay covers the screen while the type list is requested; hideLoading is the view
        // callback that clears it.
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_layout;
    }

    @Override
    public void onOptionPicked(int id, int option1, int option2, int option3) {
        // The picker passes the chosen position first. It is only bound in showSuggestionTypes, so
        // typeOptions is set by then.
        mFeedbackType.setLeftText(typeOptions.get(option1));
    }

    @Override
    public void onYearMonthPicked(int id, String value) {

    }

    @Override
    public void onCityPicked(int id, String province, String city, String area) {

    }

    @Override
    public void onDatePicked(int id, Date date) {

    }

    @Override
    protected void initListener() {
        // 意见内容输入监听
        RxTextView.textChanges(mContentEd).subscribe(new SimpleSubscriber<CharSequence>() {
            @Override
            public void success(CharSequence value) {
                // Counts the raw, untrimmed text, so "ab " shows 3. RxBinding emits the current
                // text on subscribe, so the counter is filled as soon as the screen starts.
                mEdNumber.setText(String.valueOf(value.toString().length()));
            }

            @Override
            public void complete(boolean hasError) {

            }
        });

        // 三张照片的Index
        RxView.clicks(mUploadImg1).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void value) {
                // Must be set before pickPhoto, because showUploadedPicture reads it when the upload
                // finishes.
                uploadIndex = 0;
                pickPhoto();
            }

            @Override
            public void complete(boolean hasError) {

            }
        });

        // throttleFirst passes the first click and drops any more within one second, so a double
        // tap opens the picker or submits only once. This holds for every slot and for submit.
        RxView.clicks(mUploadImg2).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void value) {
                uploadIndex = 1;
                pickPhoto();
            }

            @Override
            public void complete(boolean hasError) {

            }
        });

        RxView.clicks(mUploadImg3).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void value) {
                // The last slot, whose successful upload reveals no further slot.
                uploadIndex = 2;
                pickPhoto();
            }

            @Override
            public void complete(boolean hasError) {
            }
        });

        // 提交意见
        RxView.clicks(mSubmit).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void value) {
                // 校验
                submitFeedback();
            }

            @Override
            public void complete(boolean hasError) {
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new FeedbackPresenter(this, this);
    }

    // 上传照片
    private void pickPhoto() {
        // Created on first use and kept, so onActivityResult hands the result to the same picker
        // that started the request.
        if(photoPicker == null) {
            photoPicker = new PhotoPicker(this, this);
        }

        photoPicker.showOptions();
    }

    // 提交反馈
    private void submitFeedback(){
        String suggestionType = getSelectedType();
        // The checks run type first, then text. The first failure shows a toast and nothing is
        // sent.
        if(suggestionType.isEmpty()) {
            ToastUtils.showToastRes(this, R.string.feedback_choose_type_hint, true);
        }else{
            // 读取意见
            String content = getContentText();
            // Whitespace-only text counts as empty because getContentText trims it.
            if(content.isEmpty()) {
                ToastUtils.showToastRes(this, R.string.feedback_content_hint, true);
            }else{
                // 校验完成提交
                Map<String, Object> params = new HashMap<>();
                // Both values are read again from the views and match the ones just validated.
                params.put("suggestionType", getSelectedType());
                params.put("suggestion", getContentText());
                // Photos are optional, and with none uploaded the key is left out entirely.
                if(picIds != null) {
                    params.put("picIds", picIds.toString());
                }

                // 正在提交
                presenter.submitSuggestion(params);
                // Stays visible until onSuggestionSubmitted (success, which closes the screen) or
                // hideLoading.
                mLoadingView.setVisibility(View.VISIBLE);
            }
        }
    }

    private String getSelectedType(){
        // The type row shows the R.string.choose placeholder until a type is picked, so a match
        // yields "" and makes submitFeedback ask for a type.
        return TextUtils.equals(mFeedbackType.getLeftText(), getResources().getString(R.string.choose)) ? "" : mFeedbackType.getLeftText();
    }

    private String getContentText(){
        return mContentEd.getText().toString().trim();
    }

    @Override
    public void showUploadedPicture(IdCard card) {
        // The first id goes in without a separator and each later one gets a leading comma, so the
        // joined string never starts or ends with a comma.
        if(picIds == null){
            picIds = new StringBuffer();
            picIds.append(card.picId);
        }else{
            picIds.append(",").append(card.picId);
        }

        // 显示图片
        ImageInfo info = new ImageInfo();
        info.url = card.url;
        info.context = this;
        // Slots fill in order. A successful upload makes its slot unclickable so it can't be
        // picked again, and makes the next slot visible, so slot 1 appears only after slot 0 and
        // slot 2 only after slot 1.
        if(uploadIndex == 0) {
            info.imageView = mUploadImg1;
            mUploadImg1.setClickable(false);
            mUploadImg2.setVisibility(View.VISIBLE);
        }else if(uploadIndex == 1) {
            info.imageView = mUploadImg2;
            mUploadImg2.setClickable(false);
            mUploadImg3.setVisibility(View.VISIBLE);
        }else if(uploadIndex == 2){
            info.imageView = mUploadImg3;
            mUploadImg3.setClickable(false);
        }

        // 更新图片
        ImageLoaderFactory.createImageLoader().loadListImage(info);

        // 上传成功
        mLoadingView.setVisibility(View.GONE);
        ToastUtils.showToastRes(this, R.string.photo_upload_success, true);
        // 删除上传的图片
        if(photoFile != null && photoFile.exists()){
            photoFile.delete();
        }
    }

    @Override
    public void onSuggestionSubmitted() {
        mLoadingView.setVisibility(View.GONE);
        ToastUtils.showToastRes(this, R.string.submit_success, true);
        // Closing goes through the overridden finish, so the screen plays its slide-out
        // transition.
        finish();
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for these two request codes reaches the picker. Any exception
        // while handling it becomes an upload-failure toast instead of a crash.
        if (resultCode == RESULT_OK && (requestCode == 7 || requestCode == 6)) {
            if (requestCode == 0) {
                return;
            }
            try {
                photoPicker.handleResult(data);
            } catch (Exception e) {
                ToastUtils.showToastRes(this, R.string.photo_upload_fail, true);
            }
        }
    }

    @Override
    public void onPhotoReady(String filePath, File file, Bitmap bitmap, Uri imageUri) {
        // Kept so showUploadedPicture can delete the file after the upload succeeds.
        photoFile = file;
        // 上传到服务器
        mLoadingView.setVisibility(View.VISIBLE);
        presenter.uploadIdCard(this, filePath, file, bitmap, imageUri);
    }

    @Override
    public void showSuggestionTypes(List<String> names) {
        // A null list leaves typeOptions null and the picker unbound, so no type can be picked and
        // submit keeps failing the type check.
        if(names != null) {
            this.typeOptions = names;
            ViewBindings.bindOptionsPicker(this, mFeedbackType, typeOptions, this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every way of closing this screen, including onSuggestionSubmitted, comes through here
        // and plays the slide-out transition.
        finishSlideOutRight();
    }
}

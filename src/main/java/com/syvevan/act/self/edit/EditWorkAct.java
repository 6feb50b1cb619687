/*
 * Shows a form for adding a work-experience entry or, when the intent carries extras, editing the
 * Work passed under "modifyWork". initData() fills the fields and the two Date values from that
 * Work, and the date and city pickers bound in initListener() report back through onDatePicked()
 * and onCityPicked(). Choosing a menu item runs submit(), which checks the fields in order, stops
 * at the first failure with a toast, and sends a map of the form values to presenter.submitAuth();
 * onSaved() then returns RESULT_OK with no data and finishes.
 */
package com.syvevan.act.self.edit;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.callback.DataCallback;
import com.syvevan.model.Work;
import com.syvevan.presenter.user.EditWorkPresenter;
import com.syvevan.view.job.detail.EditWorkView;
import com.syvevan.util.DateUtil;
import com.syvevan.util.ViewBindings;
import com.syvevan.util.StringUtil;
import com.syvevan.util.ToastUtils;
import com.syvevan.util.ApkFileNames;
import com.syvevan.widget.ImageTextLRView;
import com.syvevan.widget.TextEditView;
import com.iShangGang.iShangGang.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 工作经历添加与编辑
 */
public class EditWorkAct extends BaseAct<EditWorkPresenter> implements DataCallback, EditWorkView {

    @Bind(R.id.work_name)
    TextEditView mWorkName;

    @Bind(R.id.work_job)
    TextEditView mWorkJob;

    @Bind(R.id.work_job_time_start)
    TextView mJobTimeStart;

    @Bind(R.id.work_job_time_end)
    TextView mJobTimeEnd;

    @Bind(R.id.work_address)
    ImageTextLRView mWorkAddress;

    @Bind(R.id.work_contact)
    TextEditView mWorkContact;

    @Bind(R.id.work_contact_mobile)
    TextEditView mWorkContactMobile;

    /**
     * Turned false by any intent extras; only then does submit() send the stored Work's id.
     */
    private boolean isNewWork = true;

    /**
     * Set by picker callbacks, and when editing from the Work's dates. A date that can't be read
     * stays null, and the order check in submit() is then skipped.
     */
    private Date jobStartDate, jobEndDate;

    /**
     * Set only when editing, from the "modifyWork" extra; submit() reads just its id.
     */
    private Work work;

    @Override
    protected int getLayoutId() {
        return R.layout.edit_work;
    }

    @Override
    public void onOptionPicked(int id, int option1, int option2, int option3) {

    }

    @Override
    public void onYearMonthPicked(int code, String data) {

    }

    @Override
    public void onCityPicked(int id, String province, String city, String area) {
        // Shows the three names joined with no separator. This text is what submit() sends as
        // "area".
        mWorkAddress.setRightText(province + city + area);
    }

    @Override
    public void onDatePicked(int id, Date date) {
        // A null date leaves the shown text and the stored date unchanged.
        if (date == null) return;
        // 8 and 9 match the codes passed to ViewBindings.bindDatePicker in initListener().
        switch (id) {
            case 8:
                jobStartDate = date;
                // Picked dates are shown as yyyy-MM-dd, the same form that initData() parses from
                // a loaded Work.
                mJobTimeStart.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
                break;
            case 9:
                jobEndDate = date;
                mJobTimeEnd.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
                break;
        }
    }

    @Override
    protected void initData() {
        initToolbar(R.string.work_add_title);
        // Numeric keyboard for the mobile field; the value is still checked in submit().
        mWorkContactMobile.setInputType(InputType.TYPE_CLASS_NUMBER);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            isNewWork = false;
            work = (Work) b.getSerializable("modifyWork");
            //公司名称
            mWorkName.setEditText(work.company);
            //职位
            mWorkJob.setEditText(work.postion);
            //入职时间
            mJobTimeStart.setText(work.entryTime);
            //离职时间
            mJobTimeEnd.setText(work.leaveTime);
            // The texts are shown as loaded, but only those in yyyy-MM-dd form yield a Date.
            jobStartDate = DateUtil.parseDate(work.entryTime, "yyyy-MM-dd");
            jobEndDate = DateUtil.parseDate(work.leaveTime, "yyyy-MM-dd");
            //公司地点
            mWorkAddress.setRightText(work.area);
            //公司联系人/分包单位联系人
            mWorkContact.setEditText(StringUtil.nullToEmpty(work.leaderName));
            //公司联系人/分包单位联系人电话
            mWorkContactMobile.setEditText(StringUtil.nullToEmpty(work.reterencemobile));
        }
    }

    @Override
    protected void initListener() {
        ViewBindings.bindDatePicker(this, mJobTimeStart, this, 8);
        ViewBindings.bindDatePicker(this, mJobTimeEnd, this, 9);
        // The picked city arrives in onCityPicked(), which writes it into the address view.
        ViewBindings.bindCityPicker(this, mWorkAddress, this);
    }

    @Override
    protected void initPresenter() {
        presenter = new EditWorkPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }

    @Override
    public void onSaved() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_text_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item goes through submit() before the base class handles it.
        submit();
        return super.onOptionsItemSelected(item);
    }

    private void submit() {
        if (getWorkName().isEmpty()) {
            ToastUtils.showToastRes(this, R.string.work_name_null, true);
            return;
        }
        // Limits count characters of the returned text: a 31-character company name is rejected,
        // while 30 passes.
        if (getWorkName().length() > 30) {
            ToastUtils.showToastRes(this, R.string.work_name_out_error, true);
            return;
        }
        if (getWorkJob().isEmpty()) {
            ToastUtils.showToastRes(this, R.string.work_job_null, true);
            return;
        }
        if (getWorkJob().length() > 20) {
            ToastUtils.showToastRes(this, R.string.work_job_out_error, true);
            return;
        }
        // Either date whose text still equals R.string.choose counts as unset.
        if (getJobStartTime().isEmpty() || getJobEndTime().isEmpty()) {
            ToastUtils.showToastRes(this, R.string.work_time_null, true);
            return;
        }
        // Compared only when both dates are known, picked or loaded.
        if (jobStartDate != null && jobEndDate != null) {
            if (DateUtil.isAfter(jobStartDate, jobEndDate)) {
                ToastUtils.showToastRes(this, R.string.work_start_end_time_null, true);
                return;
            }
        }
        if (getWorkAddress().isEmpty()) {
            ToastUtils.showToastRes(this, R.string.work_address_null, true);
            return;
        }
        // Contact and mobile are optional: empty values skip their checks and are left out of the
        // map.
        if (!getWorkContact().isEmpty()) {
            if (getWorkContact().length() > 20) {
                ToastUtils.showToastRes(this, R.string.work_contact_out_error, true);
                return;
            }
        }
        if (!getWorkContactMobile().isEmpty()) {
            if (!ApkFileNames.isMobileValid(getWorkContactMobile())) {
                ToastUtils.showToastRes(this, R.string.mobile_input_error_hint, true);
                return;
            }
        }

        // Dates go as their displayed text, not the Date fields, and area is the joined picker
        // text.
        Map<String, Object> param = new HashMap<>();
        if (!isNewWork)
            param.put("id", work.id);

        param.put("company", getWorkName());
        param.put("postion", getWorkJob());
        param.put("entryTime", getJobStartTime());
        param.put("leaveTime", getJobEndTime());
        param.put("area", getWorkAddress());
        if (!getWorkContact().isEmpty())
            param.put("leaderName", getWorkContact());
        if (!getWorkContactMobile().isEmpty())
            param.put("reterencemobile", getWorkContactMobile());

        presenter.submitAuth(param);
    }

    private String getWorkName() {
        return mWorkName.getEditText();
    }

    private String getWorkJob() {
        return mWorkJob.getEditText();
    }

    private String getWorkAddress() {
        String base = mWorkAddress.getRightText();
        // Text equal to R.string.work_address_txt is treated as no address, so it fails the
        // required check.
        return TextUtils.equals(base, getResources().getString(R.string.work_address_txt)) ? "" : base;
    }

    private String getJobStartTime() {
        String base = mJobTimeStart.getText().toString();
        // Text equal to R.string.choose means no date was picked and is returned as empty.
        return TextUtils.equals(base, getResources().getString(R.string.choose)) ? "" : base;
    }

    private String getJobEndTime() {
        String base = mJobTimeEnd.getText().toString();
        return TextUtils.equals(base, getResources().getString(R.string.choose)) ? "" : base;
    }

    private String getWorkContact() {
        // Trimmed, so a contact of only spaces counts as absent and is not sent.
        return mWorkContact.getEditText().toString().trim();
    }

    private String getWorkContactMobile() {
        return mWorkContactMobile.getEditText().toString().trim();
    }
}

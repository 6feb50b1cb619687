/*
 * Collects a training record from three text fields, two date pickers and a type radio group,
 * checks it in submitLearn, and sends it as a map to EditLearnPresenter. The date pickers report
 * back through the DataCallback method onDatePicked, which keeps both the shown yyyy-MM-dd text
 * and a Date used for the order check. Editing starts from the Learn in the extras, while a new
 * record omits the id key. Submitting is triggered from the options menu.
 */
package com.syvevan.act.self.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.callback.DataCallback;
import com.syvevan.model.Learn;
import com.syvevan.presenter.user.EditLearnPresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.DateUtil;
import com.syvevan.util.ToastUtils;
import com.syvevan.util.ViewBindings;
import com.syvevan.view.job.detail.EditLearnView;
import com.syvevan.widget.TextEditView;
import com.iShangGang.iShangGang.R;
import com.jakewharton.rxbinding.widget.RxRadioGroup;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Adds a training record, or edits the one passed as "modifyLearn". The record is saved through
 * EditLearnPresenter.updateProfile, and success closes the screen with RESULT_OK.
 */
public class EditLearnAct extends BaseAct<EditLearnPresenter> implements
        DataCallback, EditLearnView {

    @Bind(R.id.learn_time_start)
    TextView mLearnTimeStart;
    @Bind(R.id.learn_time_end)
    TextView mLearnTimeEnd;
    @Bind(R.id.my_resume_sex_rg)
    RadioGroup mRadioGroup;
    @Bind(R.id.learn_type_name)
    TextEditView mTypeName;
    @Bind(R.id.learn_type_agency)
    TextEditView mTypeAgency;
    @Bind(R.id.learn_type_certificate)
    TextEditView mTypeCertificate;
    @Bind(R.id.learn_type_online)
    RadioButton onlineRb;
    @Bind(R.id.learn_type_line_down)
    RadioButton onlineDownRb;
    /**
     * 0 for online, 1 for offline; changed only by onLearnTypeChanged and sent as "type".
     */
    private int learnType = 0;//默认线上学习
    /**
     * Null until a date is picked or loaded; when either date is null the order check in
     * submitLearn is skipped.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Any extras bundle turns this off in initData; while it is false oldLearn must be set, since
     * submitLearn reads its id.
     */
    private boolean isNewLearn = true;
    private Learn oldLearn;

    /**
     * An id other than the two buttons, such as -1 when nothing is checked, leaves learnType as it
     * was.
     */
    private void onLearnTypeChanged(Integer id) {
        if (id == R.id.learn_type_online) {
            learnType = 0;
        } else if (id == R.id.learn_type_line_down) {
            learnType = 1;
        }
    }

    private void submitLearn() {
        // Checks run in a fixed order and stop at the first failure with its own toast: name,
        // agency and certificate must each be non-empty and at most 20 characters, then both times
        // must be set. For example a 21-character agency passes the name checks and shows the
        // agency length error.
        if (getTrainName().isEmpty()) {
            ToastUtils.showToastRes(this, R.string.edit_learn_type_name_null, true);
        } else if (getTrainName().length() > 20) {
            ToastUtils.showToastRes(this, R.string.edit_learn_type_name_out_error, true);
        } else if (getAgency().isEmpty()) {
            ToastUtils.showToastRes(this, R.string.edit_learn_type_agency_null, true);
        } else if (getAgency().length() > 20) {
            ToastUtils.showToastRes(this, R.string.edit_learn_type_agency_out_error, true);
        } else if (getCertificate().isEmpty()) {
            ToastUtils.showToastRes(this, R.string.edit_learn_type_certificate_null, true);
        } else if (getCertificate().length() > 20) {
            ToastUtils.showToastRes(this, R.string.edit_learn_type_certificate_out_error, true);
        } else if (getStartTime().isEmpty() || getEndTime().isEmpty()) {
            ToastUtils.showToastRes(this, R.string.edit_learn_type_time_null, true);
        } else if (startDate != null && endDate != null) {
            if (DateUtil.isAfter(startDate, endDate)) {
                ToastUtils.showToastRes(this, R.string.edit_learn_type_start_end_time_hint, true);
                return;
            }

            Map<String, Object> body = new HashMap<>();
            if (!isNewLearn) {
                // Only an edit sends "id", taken from the record loaded in initData.
                body.put("id", oldLearn.id);
            }
            body.put("type", learnType);
            body.put("trainName", getTrainName());
            body.put("startTime", getStartTime());
            body.put("endTime", getEndTime());
            body.put("organization", getAgency());
            body.put("certificate", getCertificate());
            presenter.updateProfile(body);
        } else {
            Map<String, Object> body = new HashMap<>();
            if (!isNewLearn) {
                body.put("id", oldLearn.id);
            }
            body.put("type", learnType);
            body.put("trainName", getTrainName());
            body.put("startTime", getStartTime());
            body.put("endTime", getEndTime());
            body.put("organization", getAgency());
            body.put("certificate", getCertificate());
            presenter.updateProfile(body);
        }
    }

    private String getTrainName() {
        return mTypeName.getEditText();
    }

    private String getAgency() {
        return mTypeAgency.getEditText();
    }

    private String getCertificate() {
        return mTypeCertificate.getEditText();
    }

    /**
     * The placeholder text R.string.choose counts as no date, so an unpicked field returns "" and
     * fails the time check in submitLearn.
     */
    private String getStartTime() {
        String startTime = mLearnTimeStart.getText().toString();
        if (TextUtils.equals(startTime, getResources().getString(R.string.choose))) {
            return "";
        }
        return startTime;
    }

    private String getEndTime() {
        String endTime = mLearnTimeEnd.getText().toString();
        if (TextUtils.equals(endTime, getResources().getString(R.string.choose))) {
            return "";
        }
        return endTime;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_learn;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.learn_add_title);

        // Any extras at all switch to edit mode, and the bundle is then expected to hold a Learn
        // under "modifyLearn".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isNewLearn = false;
            oldLearn = (Learn) bundle.getSerializable("modifyLearn");
            // Only trainType "1" checks the offline button; any other value leaves the radio
            // buttons untouched.
            if (TextUtils.equals(oldLearn.trainType, "1")) {
                onlineDownRb.setChecked(true);
            }
            mTypeName.setEditText(oldLearn.trainName);
            mTypeAgency.setEditText(oldLearn.organization);
            mTypeCertificate.setEditText(oldLearn.certificate);
            mLearnTimeStart.setText(oldLearn.startTime);
            mLearnTimeEnd.setText(oldLearn.endTime);
            // The loaded dates take part in the order check as picked ones do.
            startDate = DateUtil.parseDate(oldLearn.startTime, "yyyy-MM-dd");
            endDate = DateUtil.parseDate(oldLearn.endTime, "yyyy-MM-dd");
        }
    }

    @Override
    protected void initListener() {
        // 8 开始时间, 9 结束时间
        ViewBindings.bindDatePicker(this, mLearnTimeStart, this, 8);
        ViewBindings.bindDatePicker(this, mLearnTimeEnd, this, 9);

        // Each checked-id change of the group goes to onLearnTypeChanged, the only place learnType
        // changes.
        RxRadioGroup.checkedChanges(mRadioGroup).subscribe(new SimpleSubscriber<Integer>() {

            @Override
            public void success(Integer result) {
                onLearnTypeChanged(result);
            }

            @Override
            public void complete(boolean error) {
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new EditLearnPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }

    /**
     * Year-month, option and city picks are not used by this screen; only onDatePicked acts.
     */
    @Override
    public void onYearMonthPicked(int id, String content) {

    }

    @Override
    public void onDatePicked(int id, Date date) {
        // A null date leaves both the field and the stored Date unchanged. The text and the Date
        // are written together, the text as yyyy-MM-dd, the format initData parses.
        if (date != null) {
            switch (id) {
            // Ids 8 and 9 must match the ids passed to ViewBindings.bindDatePicker in initListener.
            case 8:
                startDate = date;
                mLearnTimeStart.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
                break;
            case 9:
                endDate = date;
                mLearnTimeEnd.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onOptionPicked(int id, int option1, int option2, int option3) {

    }

    @Override
    public void onCityPicked(int id, String province, String city, String area) {

    }

    @Override
    public void onSaved() {
        // No data is returned with RESULT_OK.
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
        // Every menu item, whatever its id, runs submitLearn before the base handling.
        submitLearn();
        return super.onOptionsItemSelected(item);
    }
}

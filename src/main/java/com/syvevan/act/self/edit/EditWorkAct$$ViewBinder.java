/*
 * Fills the seven view fields of an EditWorkAct from a source by id and clears them again. bind()
 * looks up each view as required, so an absent id fails with the quoted field text, and casts it
 * to the type declared on the field: TextEditView for the name, job and contact fields, TextView
 * for the two dates and ImageTextLRView for the address. unbind() sets every one of those fields
 * back to null.
 */
package com.syvevan.act.self.edit;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvevan.widget.ImageTextLRView;
import com.syvevan.widget.TextEditView;
import com.iShangGang.iShangGang.R;

public class EditWorkAct$$ViewBinder<T extends EditWorkAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.work_name, "field 'mWorkName'");
    target.mWorkName = finder.castView(view, R.id.work_name, "field 'mWorkName'");
    view = finder.findRequiredView(source, R.id.work_job, "field 'mWorkJob'");
    target.mWorkJob = finder.castView(view, R.id.work_job, "field 'mWorkJob'");
    view = finder.findRequiredView(source, R.id.work_job_time_start, "field 'mJobTimeStart'");
    target.mJobTimeStart = finder.castView(view, R.id.work_job_time_start, "field 'mJobTimeStart'");
    view = finder.findRequiredView(source, R.id.work_job_time_end, "field 'mJobTimeEnd'");
    target.mJobTimeEnd = finder.castView(view, R.id.work_job_time_end, "field 'mJobTimeEnd'");
    view = finder.findRequiredView(source, R.id.work_address, "field 'mWorkAddress'");
    target.mWorkAddress = finder.castView(view, R.id.work_address, "field 'mWorkAddress'");
    view = finder.findRequiredView(source, R.id.work_contact, "field 'mWorkContact'");
    target.mWorkContact = finder.castView(view, R.id.work_contact, "field 'mWorkContact'");
    view = finder.findRequiredView(source, R.id.work_contact_mobile, "field 'mWorkContactMobile'");
    target.mWorkContactMobile = finder.castView(view, R.id.work_contact_mobile, "field 'mWorkContactMobile'");
  }

  /**
   * Dropping the references lets the views be released along with their layout.
   */
  @Override public void unbind(T target) {
    target.mWorkName = null;
    target.mWorkJob = null;
    target.mJobTimeStart = null;
    target.mJobTimeEnd = null;
    target.mWorkAddress = null;
    target.mWorkContact = null;
    target.mWorkContactMobile = null;
  }
}

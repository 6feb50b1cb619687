/*
 * Connects EditLearnAct to its layout: bind finds eight views by resource id, casts each to the
 * type of its field and stores it, and unbind nulls the same eight fields. EditLearnAct reads
 * these fields in initData and initListener, so binding must come first.
 */
package com.syvevan.act.self.edit;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvevan.widget.TextEditView;
import com.iShangGang.iShangGang.R;

public class EditLearnAct$$ViewBinder<T extends EditLearnAct> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Every lookup is required; a missing id stops binding with an error that quotes the field
		// named here.
		view = finder.findRequiredView(source, R.id.learn_time_start, "field 'mLearnTimeStart'");
		target.mLearnTimeStart = finder.castView(view, R.id.learn_time_start, "field 'mLearnTimeStart'");
		view = finder.findRequiredView(source, R.id.learn_time_end, "field 'mLearnTimeEnd'");
		target.mLearnTimeEnd = finder.castView(view, R.id.learn_time_end, "field 'mLearnTimeEnd'");
		// my_resume_sex_rg fills mRadioGroup, whose checked changes decide the training type in
		// EditLearnAct.
		view = finder.findRequiredView(source, R.id.my_resume_sex_rg, "field 'mRadioGroup'");
		target.mRadioGroup = finder.castView(view, R.id.my_resume_sex_rg, "field 'mRadioGroup'");
		view = finder.findRequiredView(source, R.id.learn_type_name, "field 'mTypeName'");
		target.mTypeName = finder.castView(view, R.id.learn_type_name, "field 'mTypeName'");
		view = finder.findRequiredView(source, R.id.learn_type_agency, "field 'mTypeAgency'");
		target.mTypeAgency = finder.castView(view, R.id.learn_type_agency, "field 'mTypeAgency'");
		view = finder.findRequiredView(source, R.id.learn_type_certificate, "field 'mTypeCertificate'");
		target.mTypeCertificate = finder.castView(view, R.id.learn_type_certificate, "field 'mTypeCertificate'");
		view = finder.findRequiredView(source, R.id.learn_type_online, "field 'onlineRb'");
		target.onlineRb = finder.castView(view, R.id.learn_type_online, "field 'onlineRb'");
		// onlineDownRb is bound on its own so initData can check it directly for an offline
		// record.
		view = finder.findRequiredView(source, R.id.learn_type_line_down, "field 'onlineDownRb'");
		target.onlineDownRb = finder.castView(view, R.id.learn_type_line_down, "field 'onlineDownRb'");
	}

	@Override
	public void unbind(T target) {
		target.mLearnTimeStart = null;
		target.mLearnTimeEnd = null;
		target.mRadioGroup = null;
		target.mTypeName = null;
		target.mTypeAgency = null;
		target.mTypeCertificate = null;
		target.onlineRb = null;
		target.onlineDownRb = null;
	}
}

/*
 * Connects EditMoreLineTextAct to its layout by finding the input, counter and loading views by
 * resource id, casting each to its field's type and storing it; unbind nulls all three.
 */
package com.syvevan.act.self.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

public class EditMoreLineTextAct$$ViewBinder<T extends EditMoreLineTextAct> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A missing id stops binding with an error that names the quoted field.
		view = finder.findRequiredView(source, R.id.em_text_input, "field 'mInput'");
		target.mInput = finder.castView(view, R.id.em_text_input, "field 'mInput'");
		view = finder.findRequiredView(source, R.id.em_text_num, "field 'mTextNum'");
		target.mTextNum = finder.castView(view, R.id.em_text_num, "field 'mTextNum'");
		view = finder.findRequiredView(source, R.id.em_text_loading, "field 'mLoading'");
		target.mLoading = finder.castView(view, R.id.em_text_loading, "field 'mLoading'");
	}

	@Override
	public void unbind(T target) {
		target.mInput = null;
		target.mTextNum = null;
		target.mLoading = null;
	}
}

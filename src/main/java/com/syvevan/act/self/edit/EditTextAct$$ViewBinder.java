/*
 * Fills the three view fields of an EditTextAct from a source by id and clears them again: bind()
 * looks each view up as required and casts it to the field's type, and unbind() sets every field
 * back to null.
 */
package com.syvevan.act.self.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

public class EditTextAct$$ViewBinder<T extends EditTextAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, and the quoted field text names the field in its
    // message.
    view = finder.findRequiredView(source, R.id.edit_text_ed, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.edit_text_ed, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.edit_text_clear, "field 'mClearImg'");
    target.mClearImg = finder.castView(view, R.id.edit_text_clear, "field 'mClearImg'");
    view = finder.findRequiredView(source, R.id.edit_text_loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.edit_text_loading, "field 'mLoading'");
  }

  @Override public void unbind(T target) {
    target.mEditText = null;
    target.mClearImg = null;
    target.mLoading = null;
  }
}

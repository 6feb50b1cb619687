/*
 * Fills the six @Bind fields of PayDetailAct from views found by id in the given source, and sets
 * them back to null in unbind. Each Finder call carries the quoted field description, which
 * ButterKnife puts in its error when a required view is missing or has the wrong type.
 */
package com.syvevan.act.self.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.syvevan.widget.TextLRView;
import com.iShangGang.iShangGang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class PayDetailAct$$ViewBinder<T extends PayDetailAct> implements ButterKnife.ViewBinder<T> {

    /**
     * The two radio buttons are bound through the ids left_rb and right_rb. PayDetailAct's tab
     * handler switches on those same ids, so the bindings and the handler must keep using them
     * together.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pay_recycler, "field 'mXRecyclerView'");
        target.mXRecyclerView = finder.castView(view, R.id.pay_recycler, "field 'mXRecyclerView'");
        view = finder.findRequiredView(source, R.id.lr_title_rg, "field 'mTitleRg'");
        target.mTitleRg = finder.castView(view, R.id.lr_title_rg, "field 'mTitleRg'");
        view = finder.findRequiredView(source, R.id.left_rb, "field 'mURb'");
        target.mURb = finder.castView(view, R.id.left_rb, "field 'mURb'");
        view = finder.findRequiredView(source, R.id.right_rb, "field 'mPayRb'");
        target.mPayRb = finder.castView(view, R.id.right_rb, "field 'mPayRb'");
        view = finder.findRequiredView(source, R.id.pay_sum_amount, "field 'mAmount'");
        target.mAmount = finder.castView(view, R.id.pay_sum_amount, "field 'mAmount'");
        view = finder.findRequiredView(source, R.id.list_empty, "field 'mNoData'");
        target.mNoData = finder.castView(view, R.id.list_empty, "field 'mNoData'");
    }

    /**
     * This only assigns null and looks nothing up, so the target keeps no view references
     * afterwards.
     */
    @Override public void unbind(T target) {
        target.mXRecyclerView = null;
        target.mTitleRg = null;
        target.mURb = null;
        target.mPayRb = null;
        target.mAmount = null;
        target.mNoData = null;
    }
}

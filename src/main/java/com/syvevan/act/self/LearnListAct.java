/*
 * Lists the user's Learn entries, which LearnPresenter loads, and lets the user add or edit one in
 * EditLearnAct or delete one after a confirmation dialog. initData sets up the list and adapter
 * before asking the presenter to load, and the presenter answers through showLearns and
 * onLearnDeleted. A delete takes two steps: the chosen row's index is stored and its id is sent,
 * and the row is removed only when onLearnDeleted arrives. Returning from the editor with
 * RESULT_OK reloads the whole list.
 */
package com.syvevan.act.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.act.self.edit.EditLearnAct;
import com.syvevan.adapter.LearnListAdapter;
import com.syvevan.callback.ItemActionCallback;
import com.syvevan.contract.invite.LearnView;
import com.syvevan.dialog.CommonAlertDialog;
import com.syvevan.model.Learn;
import com.syvevan.presenter2.LearnPresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ToastUtils;
import com.syvevan.util.XRecyclerViewUtils;
import com.iShangGang.iShangGang.R;
import com.jakewharton.rxbinding.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LearnListAct extends BaseAct<LearnPresenter> implements ItemActionCallback, LearnView {
    @Bind(R.id.list_recycler) XRecyclerView mXRecyclerView;
    @Bind(R.id.list_add_btn) TextView mAddLearnBtn;

    /**
     * The adapter is built over this list, and every change to it is made in place and followed by
     * notifyDataSetChanged.
     */
    private List<Learn> learns;
    private LearnListAdapter adapter;
    /**
     * Index picked in the delete dialog, kept until onLearnDeleted removes that row. Only one pending
     * delete is tracked, so a second confirmation overwrites it.
     */
    private int deletePosition;

    @Override
    protected int getLayoutId() {
        return R.layout.common_add_list;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.learn_list_title);
        mAddLearnBtn.setText(R.string.learn_add_title);
        learns = new ArrayList<>();
        XRecyclerViewUtils.setupStatic(mXRecyclerView, new LinearLayoutManager(this));

        adapter = new LearnListAdapter(this, learns, R.layout.learn_list_item, this);
        mXRecyclerView.setAdapter(adapter);
        // Loading comes last because showLearns notifies the adapter, which must already exist.
        presenter.loadLearns();
    }

    @Override
    public void onItemClick(int position) {
        // The row position indexes learns directly, so it relies on the adapter's rows matching
        // this list.
        editLearn(learns.get(position));
    }

    @Override
    public void onItemDelete(final int position) {
        new CommonAlertDialog(this).create().
                setContent(R.string.learn_del_hint).
                setLeftButton(R.string.error_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).
                setRightButton(R.string.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored before the request is sent, so onLearnDeleted removes the same row
                        // once the delete succeeds.
                        deletePosition = position;
                        presenter.deleteLearn(learns.get(position).id);
                    }
                }).
                show();
    }

    @Override
    protected void initListener() {
        // throttleFirst lets the first click through and drops any others within one second, so a
        // double tap 300 ms apart opens only one editor.
        RxView.clicks(mAddLearnBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void aVoid) {
                addLearn();
            }
            @Override
            public void complete(boolean error) {

            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new LearnPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out transition is applied after super.finish, whichever way the screen closes
        // through finish.
        finishSlideOutRight();
    }

    private void addLearn() {
        Intent intent = new Intent(LearnListAct.this, EditLearnAct.class);
        // Request code 1 makes onActivityResult show the add toast.
        startActivityForResult(intent, 1);
        slideInFromRight();
    }

    private void editLearn(Learn learn) {
        Intent intent = new Intent(LearnListAct.this, EditLearnAct.class);
        Bundle bundle = new Bundle();
        // The entry travels as a Serializable under modifyLearn, and request code 2 marks this as
        // an edit.
        bundle.putSerializable("modifyLearn", learn);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2);
        slideInFromRight();
    }

    @Override
    public void showLearns(List<Learn> learnList) {
        // Cleared even on a null result, and the adapter is notified either way.
        learns.clear();
        if (learnList != null) {
            learns.addAll(learnList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLearnDeleted() {
        // Removes by the index stored in the dialog, from whatever the list holds at this moment.
        learns.remove(deletePosition);
        adapter.notifyDataSetChanged();
        ToastUtils.showToastRes(this, R.string.del_success_hint, true);
    }

    // request code 1: added a new entry, 2: modified an existing one
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as RESULT_CANCELED from backing out, leaves the list untouched,
        // and a result with an unknown request code reloads without a toast.
        if (resultCode == RESULT_OK) {
            presenter.loadLearns();
            if (requestCode == 1) {
                ToastUtils.showToastRes(this, R.string.add_success_hint, true);
            } else if (requestCode == 2) {
                ToastUtils.showToastRes(this, R.string.modify_success_hint, true);
            }
        }
    }
}

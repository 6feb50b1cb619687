/*
 * Lists the user's works in an XRecyclerView and handles adding, editing and deleting them. works
 * is a single list created in initData, passed to the adapter, and then changed in place by
 * showWorks and onWorkDeleted before each adapter refresh. Adding uses request code 1 and editing
 * uses request code 2. A RESULT_OK reply to either reloads the list through the presenter, and the
 * code picks the toast. A delete is confirmed in a dialog, remembered by row index, and the row is
 * removed locally when the presenter reports onWorkDeleted.
 */
package com.syvevan.act.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.syvevan.act.BaseAct;
import com.syvevan.act.self.edit.EditWorkAct;
import com.syvevan.adapter.WorkListAdapter;
import com.syvevan.callback.ItemActionCallback;
import com.syvevan.contract.invite.WorkView;
import com.syvevan.dialog.CommonAlertDialog;
import com.syvevan.model.Work;
import com.syvevan.presenter2.WorkPresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ToastUtils;
import com.syvevan.util.XRecyclerViewUtils;
import com.iShangGang.iShangGang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WorkListAct extends BaseAct<WorkPresenter> implements ItemActionCallback, WorkView {

    @Bind(R.id.list_add_btn)
    TextView mAddWorkBtn;
    @Bind(R.id.list_recycler)
    XRecyclerView mXRecyclerView;

    private WorkListAdapter adapter;

    private List<Work> works;

    /**
     * Index of the row whose deletion was confirmed. onWorkDeleted later removes the row at this same
     * index once the presenter reports success.
     */
    private int deletePosition;

    @Override
    protected int getLayoutId() {
        return R.layout.common_add_list;
    }

    @Override
    public void showWorks(List<Work> worksTemp) {
        // The list is cleared even when worksTemp is null, and the adapter is notified either way.
        works.clear();
        if (worksTemp != null) {
            works.addAll(worksTemp);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        initToolbar(R.string.work_list_title);
        mAddWorkBtn.setText(R.string.add_work);
        // works is created before the adapter receives it and before loadWorks runs, because
        // showWorks clears this same list.
        works = new ArrayList<>();
        XRecyclerViewUtils.setupStatic(mXRecyclerView, new LinearLayoutManager(this));
        adapter = new WorkListAdapter(this, works, R.layout.work_list_item, this);
        mXRecyclerView.setAdapter(adapter);
        presenter.loadWorks();
    }

    @Override
    public void onItemDelete(final int position) {
        // The cancel button's listener does nothing, so a cancelled dialog leaves deletePosition
        // and the list unchanged.
        new CommonAlertDialog(this).create().setContent(R.string.work_del_hint)
                .setLeftButton(R.string.error_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setRightButton(R.string.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is stored before the request is sent. The presenter is given
                        // the work's id, while onWorkDeleted later uses the stored index.
                        deletePosition = position;
                        presenter.deleteWork(works.get(position).id);
                    }
                }).show();
    }

    @Override
    protected void initListener() {
        RxView.clicks(mAddWorkBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber() {
            public void handleClick(Void aVoid) {
                openAddWork();
                slideInFromRight();
            }

            @Override
            public void complete(boolean error) {
            }

            @Override
            public void success(Object o) {
                handleClick((Void) o);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // The Work object from the tapped row is handed to the edit screen as a serializable
        // extra.
        openEditWork(works.get(position));
    }

    @Override
    protected void initPresenter() {
        presenter = new WorkPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }

    @Override
    public void onWorkDeleted() {
        works.remove(deletePosition);
        adapter.notifyDataSetChanged();
        ToastUtils.showToastRes(this, R.string.del_success_hint, true);
    }

    private void openEditWork(Work work) {
        Intent intent = new Intent(this, EditWorkAct.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("modifyWork", work);
        intent.putExtras(bundle);
        // Request code 2 marks an edit for the toast choice in onActivityResult.
        startActivityForResult(intent, 2);
        slideInFromRight();
    }

    private void openAddWork() {
        // The edit screen is opened with no modifyWork extra, and request code 1 marks it as an
        // add.
        startActivityForResult(new Intent(this, EditWorkAct.class), 1);
        slideInFromRight();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result skips both the reload and the toast. Example: an add returning
        // RESULT_OK reloads and shows add_success_hint, an edit returning RESULT_OK reloads and
        // shows modify_success_hint, and any other request code only reloads.
        if (resultCode == RESULT_OK) {
            presenter.loadWorks();
            if (requestCode == 1)
                ToastUtils.showToastRes(this, R.string.add_success_hint, true);
            else if (requestCode == 2)
                ToastUtils.showToastRes(this, R.string.modify_success_hint, true);
        }
    }
}

/*
 * Lists headlines from a HeadLinePresenter in a pull-to-refresh XRecyclerView. initData builds the
 * list and adapter, initListener wires each refresh to presenter.loadHeadLines and starts the
 * first refresh, and the presenter answers with showHeadLineList or finishRefresh, both of which
 * stop the refresh indicator.
 */
package com.syvevan.act.msg;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.adapter.SystemMsgAdapter;
import com.syvevan.model.HeadLine;
import com.syvevan.presenter.HeadLinePresenter;
import com.syvevan.util.XRecyclerViewUtils;
import com.syvevan.view.HeadLineView;
import com.iShangGang.iShangGang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgAct extends BaseAct<HeadLinePresenter> implements HeadLineView {

    @Bind(R.id.system_msg_reccyler)
    XRecyclerView mRecycler;

    private SystemMsgAdapter adapter;
    /**
     * The same list instance that is handed to the adapter in initData; later updates change its
     * contents instead of replacing it.
     */
    private List<HeadLine> headLines;

    @Override
    protected int getLayoutId() {
        return R.layout.system_msg;
    }

    @Override
    public void showHeadLineList(List<HeadLine> headLineList) {
        mRecycler.refreshComplete();
        // Clears and refills the list rather than appending, so each refresh shows only the latest
        // result and never duplicates old rows.
        headLines.clear();
        headLines.addAll(headLineList);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishRefresh() {
        // Used when a load ends without new data, so the indicator does not keep spinning.
        mRecycler.refreshComplete();
    }

    @Override
    protected void initData() {
        initToolbar(R.string.msg_system);
        XRecyclerViewUtils.setupRefreshOnly(mRecycler, new LinearLayoutManager(this));

        headLines = new ArrayList<>();
        adapter = new SystemMsgAdapter(this, headLines, R.layout.system_msg_item);
        mRecycler.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.loadHeadLines();
            }

            // Left empty, so reaching the end of the list loads nothing more.
            @Override
            public void onLoadMore() {

            }
        });

        // Fires a refresh right after the listener is set, so the first load goes through
        // onRefresh like any later pull.
        mRecycler.refresh();
    }

    @Override
    protected void initPresenter() {
        presenter = new HeadLinePresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }
}

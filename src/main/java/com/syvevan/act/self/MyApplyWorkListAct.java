package com.syvevan.act.self;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.act.recuit.JobDetailAct;
import com.syvevan.adapter.ApplyWorkAdapter;
import com.syvevan.adapter.BaseAdapter;
import com.syvevan.contract.invite.ApplyWorkView;
import com.syvevan.model.ApplyWork;
import com.syvevan.model.Pager;
import com.syvevan.presenter2.ApplyWorkPresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.XRecyclerViewUtils;
import com.iShangGang.iShangGang.R;
import com.jakewharton.rxbinding.widget.RxRadioGroup;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows applied jobs in four tabs. Each tab keeps its own cached list and its own pager, and the
 * status ("0".."3") of the pager a page was asked with decides which list it goes into.
 */
public class MyApplyWorkListAct extends BaseAct<ApplyWorkPresenter> implements BaseAdapter.OnItemClickListener, ApplyWorkView {
    @Bind(R.id.my_apply_work_recycler) XRecyclerView mXRecyclerView;
    @Bind(R.id.four_title_rg) RadioGroup mTitleRg;
    @Bind(R.id.first_title) RadioButton mFirstRb;
    @Bind(R.id.second_title) RadioButton mSecondRb;
    @Bind(R.id.third_title) RadioButton mThirdRb;
    @Bind(R.id.fourth_title) RadioButton mFourthRb;
    @Bind(R.id.list_empty) LinearLayout mNoData;

    /**
     * One list per tab, in status order "0".."3". The adapter shows whichever list was last passed
     * to setItems.
     */
    private List<ApplyWork> pendingWorks, communicatingWorks, interviewWorks, finishedWorks;
    private ApplyWorkAdapter adapter;
    /**
     * One pager per tab, in status order; pager is the selected tab's.
     */
    private Pager[] pagers = new Pager[4];
    private Pager pager;

    @Override
    protected int getLayoutId() {
        return R.layout.my_apply_work_list;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.my_apply_work_title);
        mFirstRb.setText(R.string.my_apply_no);
        mSecondRb.setText(R.string.my_apply_Communication);
        for (int i = 0; i < pagers.length; i++) {
            pagers[i] = new Pager();
            pagers[i].status = String.valueOf(i);
        }
        pager = pagers[0];
        pendingWorks = new ArrayList<>();
        communicatingWorks = new ArrayList<>();
        interviewWorks = new ArrayList<>();
        finishedWorks = new ArrayList<>();
        // The adapter starts on the pending list and is switched between the tab lists through
        // setItems.
        adapter = new ApplyWorkAdapter(this, pendingWorks, R.layout.home_item);
        XRecyclerViewUtils.setupRefreshAndLoadMore(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes appendWorks clear the current tab's list instead of appending to
                // it.
                pager.pageIndex = 1;
                presenter.loadApplyWorks(pager);
            }

            @Override
            public void onLoadMore() {
                // Each tab advances its own pageIndex before the request for its status.
                pager.pageIndex++;
                presenter.loadApplyWorks(pager);
            }
        });
        RxRadioGroup.checkedChanges(mTitleRg).subscribe(new SimpleSubscriber<Integer>() {
            @Override
            public void success(Integer checkedId) {
                onTabChanged(checkedId);
            }
            @Override
            public void complete(boolean error) {

            }
        });
        adapter.setItemClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new ApplyWorkPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // status "0".."3" selects one of the four tab lists
    @Override
    public void onItemClick(View view, Object object, int position) {
        // Stays null when status matches none of the four tabs, and the click is then ignored.
        ApplyWork work = null;
        if (TextUtils.equals(pager.status, "0")) {
            work = pendingWorks.get(position);
        } else if (TextUtils.equals(pager.status, "1")) {
             work = communicatingWorks.get(position);
        } else if (TextUtils.equals(pager.status, "2")) {
            work = interviewWorks.get(position);
        } else if (TextUtils.equals(pager.status, "3")) {
            work = finishedWorks.get(position);
        }
        if (work != null) {
            openJobDetail(work);
        }
    }

    private void openJobDetail(ApplyWork work) {
        Intent intent = new Intent(this, JobDetailAct.class);
        // JobDetailAct receives the work's recId under the "id" key.
        intent.putExtra("id", work.recId);
        startActivity(intent);
        slideInFromRight();
    }

    @Override
    public void showApplyWorks(Pager page, List<ApplyWork> works) {
        // Ends the refresh or load-more indicator before the tab lists are updated.
        mXRecyclerView.refreshComplete();
        // The page is filed under the tab that asked for it, as read from its pager's status,
        // whichever tab is current when the response arrives.
        if (TextUtils.equals(page.status, "0")) {
            appendWorks(page, pendingWorks, works);
        } else if (TextUtils.equals(page.status, "1")) {
            appendWorks(page, communicatingWorks, works);
        } else if (TextUtils.equals(page.status, "2")) {
            appendWorks(page, interviewWorks, works);
        } else if (TextUtils.equals(page.status, "3")) {
            appendWorks(page, finishedWorks, works);
        }
    }

    /**
     * The tab's pager is selected before showWorks, because a refresh started there sends that
     * pager and its result is filed by its status. Any other id leaves the pager unchanged.
     */
    private void onTabChanged(Integer checkedId) {
        switch (checkedId) {
            case R.id.first_title:
                pager = pagers[0];
                showWorks(pendingWorks);
                break;
            case R.id.second_title:
                pager = pagers[1];
                showWorks(communicatingWorks);
                break;
            case R.id.third_title:
                pager = pagers[2];
                showWorks(interviewWorks);
                break;
            case R.id.fourth_title:
                pager = pagers[3];
                showWorks(finishedWorks);
                break;
        }
    }

    private void appendWorks(Pager page, List<ApplyWork> dest, List<ApplyWork> newWorks) {
        // Page 1 replaces the tab's contents and later pages append. newWorks must not be null,
        // since addAll would throw.
        if (page.pageIndex == 1) {
            dest.clear();
        }
        dest.addAll(newWorks);
        // Another tab's page is kept in its list, to be shown when that tab is selected.
        if (page != pager) {
            return;
        }
        // The empty view reflects only the list just filled, not the other tabs.
        if (dest.size() == 0) {
            mNoData.setVisibility(View.VISIBLE);
        } else {
            mNoData.setVisibility(View.GONE);
        }
        adapter.setItems(dest);
    }

    // an empty tab triggers a refresh instead of showing its cached list
    private void showWorks(List<ApplyWork> worksToShow) {
        if (worksToShow.size() == 0) {
            mXRecyclerView.refresh();
        } else {
            // A cached, non-empty tab hides the empty view directly. An empty tab leaves it to the
            // refresh result.
            mNoData.setVisibility(View.GONE);
            adapter.setItems(worksToShow);
        }
    }
}

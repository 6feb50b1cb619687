/*
 * Shows the user's favorite jobs as a paged list that reloads from page 1 each time the screen
 * resumes, and opens a job's details on tap. The loading listener sets pager.pageIndex and passes
 * the pager to JobPresenter, which answers through showJobList. showJobList reads the same pager
 * to decide whether to replace or extend favorites. The adapter is built over favorites and is
 * given it again after every page.
 */
package com.syvevan.act.self;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.act.recuit.JobDetailAct;
import com.syvevan.adapter.BaseAdapter;
import com.syvevan.adapter.HomeAdapter;
import com.syvevan.contract.invite.JobListView;
import com.syvevan.model.Job;
import com.syvevan.model.Pager;
import com.syvevan.presenter2.JobPresenter;
import com.syvevan.util.XRecyclerViewUtils;
import com.iShangGang.iShangGang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteListAct extends BaseAct<JobPresenter> implements BaseAdapter.OnItemClickListener, JobListView {
    @Bind(R.id.my_favorite_recycler) XRecyclerView mXRecyclerView;
    @Bind(R.id.my_favorite_title_rg) RadioGroup mTitleRg;
    @Bind(R.id.list_empty) LinearLayout mNoData;

    private boolean isLoading = false;
    private HomeAdapter adapter;
    private List<Job> favorites, jobBuffer;
    private Pager pager;

    @Override
    protected int getLayoutId() {
        return R.layout.my_favorite_list;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.my_favorite_title);
        pager = new Pager();
        jobBuffer = new ArrayList<>();
        favorites = new ArrayList<>();
        adapter = new HomeAdapter(this, favorites, R.layout.home_item);
        XRecyclerViewUtils.setupRefreshAndLoadMore(mXRecyclerView, new LinearLayoutManager(this));
        mXRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (!isLoading) {
                    pager.pageIndex = 1;
                    presenter.loadJobs(pager);
                } else {
                    // No request is sent in this branch, so the pull indicator is ended directly.
                    mXRecyclerView.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoading) {
                    pager.pageIndex++;
                    presenter.loadJobs(pager);
                }
            }
        });
        adapter.setItemClickListener(this);
    }

    @Override
    protected void initPresenter() {
        presenter = new JobPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh runs on every resume, the first one included, so this is also where the
        // initial load starts.
        mXRecyclerView.refresh();
    }

    @Override
    public void onItemClick(View view, Object object, int position) {
        // The adapter hands over the clicked item, so no index into favorites is needed.
        Job job = (Job) object;
        openJobDetail(job);
    }

    private void openJobDetail(Job job) {
        Intent intent = new Intent(this, JobDetailAct.class);
        intent.putExtra("id", job.id);
        startActivity(intent);
        slideInFromRight();
    }

    @Override
    public void showJobList(List<Job> jobs) {
        // This is ended first, for every page, so the pull indicator does not stay visible.
        mXRecyclerView.refreshComplete();
        // With pageIndex 1 the list is replaced, and with pageIndex 3 the new jobs are appended
        // after pages 1 and 2.
        if (pager.pageIndex == 1) {
            favorites.clear();
        }
        // jobs must not be null, since addAll on null throws.
        favorites.addAll(jobs);
        if (favorites.size() == 0) {
            mNoData.setVisibility(View.VISIBLE);
        } else {
            mNoData.setVisibility(View.GONE);
        }
        final int dataSize = favorites.size();
        // a short page means the last one was reached
        if (jobs.size() < pager.pageSize && dataSize != 0) {
            // With pageSize 10 and 4 jobs returned, load-more is turned off, but a first page with
            // no jobs at all leaves it on because dataSize is 0.
            mXRecyclerView.setNoMore(true);
        }
        adapter.setItems(favorites);
    }
}

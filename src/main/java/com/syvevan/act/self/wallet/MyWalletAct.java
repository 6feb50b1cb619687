/*
 * initData builds the four sources, and initListener installs the refresh and load-more listener
 * before any source is selected. Each request passes its WalletInfo to WalletPresenter, and the
 * answer comes back in showWallet or showWalletRewards with that same object. This lets
 * showDetails file records under the source that asked, even when the user has switched since. The
 * right adapter is rebuilt on every switch around the chosen source's own list. The header amounts
 * are kept in fields and handed to each new adapter.
 */
package com.syvevan.act.self.wallet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.syvevan.act.BaseAct;
import com.syvevan.adapter.BaseAdapter;
import com.syvevan.adapter.WalletRightAdapter;
import com.syvevan.adapter.WalletTargetAdapter;
import com.syvevan.manager.UserManager;
import com.syvevan.model.User;
import com.syvevan.model.WalletDetailList;
import com.syvevan.model.WalletInfo;
import com.syvevan.presenter.wallet.WalletPresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.XRecyclerViewUtils;
import com.syvevan.view.job.wallet.WalletView;
import com.iShangGang.iShangGang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * My wallet: the balance, the record sources on the left and the records of the chosen source on
 * the right, paged. Each source keeps its own records and pager, so switching back to a loaded
 * source does not reload it. Salary records come grouped by month and are shown expandable.
 */
public class MyWalletAct extends BaseAct<WalletPresenter> implements WalletView,
        BaseAdapter.OnItemClickListener, WalletRightAdapter.OnRuleClickListener {

    @Bind(R.id.my_wallet_amount)
    TextView mAmount;
    @Bind(R.id.my_wallet_withdraw)
    Button mWithdraw;
    @Bind(R.id.my_wallet_detail)
    TextView mDetail;
    @Bind(R.id.my_wallet_left)
    RecyclerView mLeftRecycler;
    @Bind(R.id.my_wallet_right)
    XRecyclerView mRightRecycler;
    @Bind(R.id.list_empty)
    LinearLayout mNoData;

    /**
     * Fixed and in left-list order, so the position the left adapter reports indexes this list.
     */
    private List<WalletInfo> infos;
    /**
     * The selected source. Refresh and load-more always act on it, and showDetails draws only its
     * answers.
     */
    private WalletInfo current;
    private WalletTargetAdapter targetAdapter;
    /**
     * Rebuilt in selectInfo for each source; showDetails updates whichever one is current.
     */
    private WalletRightAdapter rightAdapter;
    // the header's amounts of the last answer, the same for every source
    private String waitAmount = "0", getAmount = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.my_wallet;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.my_wallet_title);
        // The balance is the user's, as the me tab shows it; the layout shows 0.00 without one.
        User user = UserManager.getInstance().getUser();
        // Both null and empty leave the layout's value in place.
        if (user.totalaccount != null && !user.totalaccount.isEmpty()) {
            mAmount.setText(user.totalaccount);
        }
        // The origins are those WalletPresenter tells apart: "" merges wise and reward records,
        // "salary" has its own endpoint, the others are queried by origin.
        infos = new ArrayList<>();
        infos.add(newInfo(R.string.my_wallet_all, ""));
        infos.add(newInfo(R.string.wallet_salary_amount, "salary"));
        infos.add(newInfo(R.string.my_wallet_wise, "wise"));
        infos.add(newInfo(R.string.wallet_task_amount, "reward"));
        targetAdapter = new WalletTargetAdapter(this, infos, R.layout.wallet_left_item);
        targetAdapter.setItemClickListener(this);
        mLeftRecycler.setLayoutManager(new LinearLayoutManager(this));
        mLeftRecycler.setAdapter(targetAdapter);
        XRecyclerViewUtils.setupRefreshAndLoadMore(mRightRecycler, new LinearLayoutManager(this));
    }

    private WalletInfo newInfo(int name, String origin) {
        WalletInfo info = new WalletInfo();
        // name holds a string resource id, not text.
        info.name = name;
        info.origin = origin;
        return info;
    }

    /**
     * Shows the records of the source at this position, loading them when none are cached.
     */
    private void selectInfo(int position) {
        current = infos.get(position);
        targetAdapter.setSelectedPosition(position);
        // Salary records are month groups, shown without a header and as expandable rows. The
        // other sources show a header with the two amounts.
        boolean grouped = current.origin.equals("salary");
        // The adapter wraps current.details itself, so records cached on the source appear at once
        // without a request.
        rightAdapter = new WalletRightAdapter(current.details, this);
        rightAdapter.setHasHeader(!grouped);
        rightAdapter.setRuleListener(this);
        // These are the amounts from the last answer of any source, so a fresh adapter shows them
        // before its own load. They stay "0" until the first answer.
        rightAdapter.setWaitAmount(waitAmount);
        rightAdapter.setGetAmount(getAmount);
        if (grouped) {
            rightAdapter.setExpandable(true);
        }
        mRightRecycler.setAdapter(rightAdapter);
        // An empty cache triggers refresh, which calls onRefresh and loads page 1. A source whose
        // last load returned nothing is therefore asked again on each switch.
        if (current.details.size() == 0) {
            mRightRecycler.refresh();
        } else {
            // Cached records are shown, so an empty view left by another source is hidden.
            mNoData.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        mRightRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh resets to page 1 and sets isRefresh on the source, the flag showDetails
                // reads when the answer arrives.
                current.pager.pageIndex = 1;
                current.isRefresh = true;
                presenter.loadWalletDetails(current);
            }

            @Override
            public void onLoadMore() {
                // Load more moves to the next page, for example from 1 to 2, and appends. The
                // index lives on the source, so each source pages on its own.
                current.pager.pageIndex++;
                current.isRefresh = false;
                presenter.loadWalletDetails(current);
            }
        });

        RxView.clicks(mWithdraw).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void aVoid) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAsgWithdraw", true);
                // The withdraw screen gets isAsgWithdraw set to true; the detail screen opens with
                // no extras.
                startAct(WalletWithdrawAct.class, bundle);
                slideInFromRight();
            }

            @Override
            public void complete(boolean error) {
            }
        });

        RxView.clicks(mDetail).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void aVoid) {
                startAct(PayDetailAct.class);
                slideInFromRight();
            }

            @Override
            public void complete(boolean error) {
            }
        });
        // The first source loads once the loading listener is in place.
        selectInfo(0);
    }

    @Override
    protected void initPresenter() {
        presenter = new WalletPresenter(this, this);
    }

    @Override
    public void onItemClick(View itemView, Object data, int position) {
        // Tapping a source switches to it even when it is already selected; the adapter is rebuilt
        // either way.
        selectInfo(position);
    }

    @Override
    public void onRuleClick() {
        startAct(WithdrawRuleAct.class);
        // The rule screen opens with a fade instead of the side slide used elsewhere.
        animateAlpha();
    }

    @Override
    public void showWallet(WalletInfo info, WalletDetailList walletDetailList) {
        showDetails(info, walletDetailList);
    }

    @Override
    public void showWalletRewards(WalletInfo info, WalletDetailList rewards) {
        showDetails(info, rewards);
    }

    @Override
    public void finishRefresh() {
        // Stops the spinner without touching any records.
        mRightRecycler.refreshComplete();
    }

    private void showDetails(WalletInfo info, WalletDetailList detailList) {
        // The spinner stops first, so a null answer still ends the refresh. A null list changes no
        // records and no amounts.
        mRightRecycler.refreshComplete();
        if (detailList == null) {
            return;
        }
        // The amounts are taken from every answer, whichever source it belongs to.
        waitAmount = detailList.waitTaskAmount;
        getAmount = detailList.withdrawAmount;
        rightAdapter.setWaitAmount(waitAmount);
        rightAdapter.setGetAmount(getAmount);
        // The records go to the source they were asked for, whichever is selected now. Page 1
        // replaces the cached records and later pages append to them.
        if (info.isRefresh) {
            info.details.clear();
        }
        // A null rows list counts as 0 records.
        int size = detailList.rows == null ? 0 : detailList.rows.size();
        if (size > 0) {
            info.details.addAll(detailList.rows);
        }
        // Another source's records are kept for it, to be shown when it is selected.
        if (info != current) {
            return;
        }
        // Fewer rows than a page marks the end. With pageSize 10, 7 rows set no-more, while
        // exactly 10 allow one more load, which may return 0.
        mRightRecycler.setNoMore(size < current.pager.pageSize);
        // The empty view depends on the whole cached list, not only the page just loaded.
        mNoData.setVisibility(current.details.size() == 0 ? View.VISIBLE : View.GONE);
        if (current.origin.equals("salary")) {
            // The expanded flags must cover every group before the rows bind.
            rightAdapter.setExpandable(true);
        }
        // The adapter already holds current.details, so a change notice is enough to redraw it.
        rightAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit slides out to the right.
        finishSlideOutRight();
    }
}

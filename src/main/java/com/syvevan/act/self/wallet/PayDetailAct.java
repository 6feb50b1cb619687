package com.syvevan.act.self.wallet;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.jakewharton.rxbinding.widget.RxRadioGroup;
import com.syvevan.act.BaseAct;
import com.syvevan.adapter.WalletDetailListAdapter;
import com.syvevan.presenter.wallet.ExpenseDetailPresenter;
import com.syvevan.presenter.wallet.IncomeDetailPresenter;
import com.syvevan.util.StringUtil;
import com.syvevan.util.XRecyclerViewUtils;
import com.syvevan.model.WalletDetail;
import com.syvevan.model.WalletDetailList;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.view.job.wallet.IncomeDetailView;
import com.syvevan.view.job.wallet.ExpenseDetailView;
import com.syvevan.widget.TextLRView;
import com.iShangGang.iShangGang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows two paged record lists, "ushop" income and "WITHDRAW_CASH" payouts, switched by the title
 * radio group. Each tab keeps its own records, total and page, so switching back to a loaded tab
 * does not reload it.
 */
public class PayDetailAct extends BaseAct<ExpenseDetailPresenter> implements ExpenseDetailView, IncomeDetailView {

    @Bind(R.id.pay_recycler)
    XRecyclerView mXRecyclerView;
    @Bind(R.id.lr_title_rg)
    RadioGroup mTitleRg;
    @Bind(R.id.left_rb)
    RadioButton mURb;
    @Bind(R.id.right_rb)
    RadioButton mPayRb;
    @Bind(R.id.pay_sum_amount)
    TextLRView mAmount;
    @Bind(R.id.list_empty)
    LinearLayout mNoData;

    /**
     * query is the selected tab's: incomeQuery ("ushop") or withdrawQuery ("WITHDRAW_CASH").
     */
    private WalletDetail query, incomeQuery, withdrawQuery;
    private IncomeDetailPresenter incomePresenter;
    private WalletDetailListAdapter adapter;
    /**
     * This must match the literals tested in loadDetail and onTabChanged.
     */
    private String origin = "ushop";
    private WalletDetailList withdrawList, incomeList;
    private List<WalletDetail> withdrawRecords, incomeRecords;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_detail;
    }

    @Override
    public void showExpenseDetail(WalletDetailList detailList) {
        mXRecyclerView.refreshComplete();
        // The expense answer belongs to the "WITHDRAW_CASH" tab, whichever tab is selected when it
        // arrives; the income answer comes through showIncomeDetail.
        withdrawList = detailList;
        fillList(detailList, withdrawRecords, withdrawQuery);
    }

    /**
     * The "ushop" tab lists income (type 0), the "WITHDRAW_CASH" tab expenses (type 1).
     */
    private void loadDetail() {
        query.origin = origin;
        if (TextUtils.equals(origin, "ushop")) {
            incomePresenter.loadIncomeDetail(query);
        } else {
            presenter.loadExpenseDetail(query);
        }
    }

    @Override
    public void showIncomeDetail(WalletDetailList walletDetailList) {
        mXRecyclerView.refreshComplete();
        incomeList = walletDetailList;
        fillList(walletDetailList, incomeRecords, incomeQuery);
    }

    private void fillList(WalletDetailList detailList, List<WalletDetail> records, WalletDetail tabQuery) {
        // Page 1 replaces the cached records and later pages append to them.
        if (tabQuery.pageIndex == 1) {
            records.clear();
        }
        records.addAll(detailList.rows);
        // Another tab's records are kept for it, to be shown when it is selected.
        if (tabQuery != query) {
            return;
        }
        // The empty view depends on the accumulated list, so an empty later page keeps earlier
        // rows visible.
        if (records.size() == 0) {
            mNoData.setVisibility(View.VISIBLE);
        } else {
            mNoData.setVisibility(View.GONE);
        }
        adapter.setItems(records);
        mAmount.setRightText(detailList.totalAmount);
    }

    @Override
    protected void initData() {
        initToolbar(R.string.wallet_pay_detail);
        mURb.setText(R.string.income_u_title);
        mPayRb.setText(R.string.pay_title);
        incomeQuery = new WalletDetail();
        incomeQuery.pageIndex = 1;
        withdrawQuery = new WalletDetail();
        withdrawQuery.pageIndex = 1;
        query = incomeQuery;
        XRecyclerViewUtils.setupRefreshAndLoadMore(mXRecyclerView, new LinearLayoutManager(this));
        // Both lists must exist before the first tab change or response, since those paths use
        // them without null checks.
        withdrawRecords = new ArrayList<>();
        incomeRecords = new ArrayList<>();
        adapter = new WalletDetailListAdapter(this, withdrawRecords, R.layout.wallet_detail_item);
        mXRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes fillList clear the current tab's records.
                query.pageIndex = 1;
                loadDetail();
            }

            @Override
            public void onLoadMore() {
                query.pageIndex += 1;
                loadDetail();
            }
        });

        // RxBinding emits the currently checked id on subscribe, so the initial tab is loaded
        // here. If nothing is checked the id is -1, which matches no case.
        RxRadioGroup.checkedChanges(mTitleRg).subscribe(new SimpleSubscriber<Integer>() {
            @Override
            public void complete(boolean error) {

            }

            @Override
            public void success(Integer checkedId) {
                onTabChanged(checkedId);
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new ExpenseDetailPresenter(this, this);
        incomePresenter = new IncomeDetailPresenter(this, this);
    }

    /**
     * origin and query are set before refresh() so that onRefresh requests the newly selected tab.
     * A tab with cached records is restored without a request. Its list object is never null here
     * because the tab's answer stores it before filling the records.
     */
    private void onTabChanged(Integer id) {
        switch (id) {
            case R.id.left_rb:
                origin = "ushop";
                query = incomeQuery;
                mAmount.setLeftText(R.string.income_u_shop_txt);
                if (incomeRecords.size() == 0) {
                    mXRecyclerView.refresh();
                } else {
                    mAmount.setRightText(StringUtil.nullToEmpty(incomeList.totalAmount));
                    mNoData.setVisibility(View.GONE);
                    adapter.setItems(incomeRecords);
                }
                break;
            case R.id.right_rb:
                origin = "WITHDRAW_CASH";
                query = withdrawQuery;
                mAmount.setLeftText(R.string.pay_detail_txt);
                if (withdrawRecords.size() == 0) {
                    mXRecyclerView.refresh();
                } else {
                    mAmount.setRightText(StringUtil.nullToEmpty(withdrawList.totalAmount));
                    mNoData.setVisibility(View.GONE);
                    adapter.setItems(withdrawRecords);
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }
}

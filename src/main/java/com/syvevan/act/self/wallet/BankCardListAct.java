package com.syvevan.act.self.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.adapter.BankCardListAdapter;
import com.syvevan.callback.StateCallback;
import com.syvevan.dialog.CommonAlertDialog;
import com.syvevan.model.BankCard;
import com.syvevan.presenter.wallet.BankCardListPresenter;
import com.syvevan.presenter.wallet.BankCardPresenter;
import com.syvevan.util.ToastUtils;
import com.syvevan.util.XRecyclerViewUtils;
import com.syvevan.view.job.wallet.BankCardListView;
import com.syvevan.view.job.wallet.BankCardView;
import com.iShangGang.iShangGang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's bank cards; a swiped card can be deleted. Opened with the "isForResult" extra, a
 * tapped card is handed back to the caller as the "bankCard" extra, from the same list the
 * withdrawal loads its cards from.
 */
public class BankCardListAct extends BaseAct<BankCardPresenter> implements BankCardListView,
        BankCardView, StateCallback {

    @Bind(R.id.bank_card_list_recycler)
    XRecyclerView mXRecyclerView;
    @Bind(R.id.list_empty)
    LinearLayout mNoData;

    private BankCardListPresenter cardsPresenter;
    private BankCardListAdapter adapter;
    private List<BankCard> bankCards;
    private boolean isForResult;

    @Override
    protected int getLayoutId() {
        return R.layout.bank_card_list;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.bank_card_list_title);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isForResult = bundle.getBoolean("isForResult");
        }
        bankCards = new ArrayList<>();
        XRecyclerViewUtils.setupStatic(mXRecyclerView, new LinearLayoutManager(this));
        adapter = new BankCardListAdapter(this, bankCards, R.layout.bank_card_item, this);
        mXRecyclerView.setAdapter(adapter);
        loadCards();
    }

    private void loadCards() {
        if (isForResult) {
            cardsPresenter.loadBankCards();
        } else {
            presenter.loadCardList();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {
        presenter = new BankCardPresenter(this, this);
        cardsPresenter = new BankCardListPresenter(this, this);
    }

    @Override
    public void showBankCardList(List<BankCard> cards) {
        showCards(cards);
    }

    @Override
    public void showBankCards(List<BankCard> cards) {
        showCards(cards);
    }

    private void showCards(List<BankCard> cards) {
        bankCards.clear();
        if (cards != null) {
            bankCards.addAll(cards);
        }
        mNoData.setVisibility(bankCards.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.setItems(bankCards);
    }

    /**
     * A card was deleted: the list is loaded again.
     */
    @Override
    public void hideBankCardList() {
        ToastUtils.showToastRes(this, R.string.del_success_hint, true);
        loadCards();
    }

    @Override
    public void showBankCardEmpty() {
        showCards(null);
    }

    @Override
    public void onStatusReceived(int position) {
        if (isForResult) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bankCard", bankCards.get(position));
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onStateChanged(final int position) {
        new CommonAlertDialog(this).create()
                .setContent(R.string.bank_card_del_hint)
                .setLeftButton(R.string.error_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setRightButton(R.string.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.deleteBankCard(bankCards.get(position).id);
                    }
                }).show();
    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }
}

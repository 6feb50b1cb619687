/*
 * Two presenters share the screen, both answering through this view and filling one list that the
 * adapter shows. BankCardListPresenter loads in result mode and binds new cards; BankCardPresenter
 * loads in plain mode and deletes. Adding runs from the camera to OCR, then bind, then a reload.
 * Deleting runs from the confirm dialog to the delete call, then a reload. The OCR token is set up
 * in initData and released in onDestroy.
 */
package com.syvevan.act.self.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.adapter.BankCardListAdapter;
import com.syvevan.callback.ItemActionCallback;
import com.syvevan.dialog.CommonAlertDialog;
import com.syvevan.manager.UserManager;
import com.syvevan.model.BankCard;
import com.syvevan.model.User;
import com.syvevan.presenter.wallet.BankCardListPresenter;
import com.syvevan.presenter.wallet.BankCardPresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.CacheUtil;
import com.syvevan.util.StringUtil;
import com.syvevan.util.ToastUtils;
import com.syvevan.util.XRecyclerViewUtils;
import com.syvevan.view.job.wallet.BankCardListView;
import com.syvevan.view.job.wallet.BankCardView;
import com.syvevan.ocr.BankCardInfo;
import com.syvevan.ocr.OcrHelper;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.iShangGang.iShangGang.R;
import com.jakewharton.rxbinding.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The user's bank cards; a swiped card can be deleted. Opened with the "isForResult" extra, a
 * tapped card is handed back to the caller as the "bankCard" extra, from the same list the
 * withdrawal loads its cards from. A card is added from its photo: the OCR camera takes it, its
 * number, bank and type are recognized and bound with the user's name and mobile.
 */
public class BankCardListAct extends BaseAct<BankCardPresenter> implements BankCardListView,
        BankCardView, ItemActionCallback {

    @Bind(R.id.bank_card_list_recycler)
    XRecyclerView mXRecyclerView;
    @Bind(R.id.list_empty)
    LinearLayout mNoData;
    @Bind(R.id.bank_card_add_btn)
    TextView mAddBtn;

    /**
     * Created in initPresenter next to presenter; used for the result-mode load and for every
     * bind.
     */
    private BankCardListPresenter cardsPresenter;
    private BankCardListAdapter adapter;
    /**
     * The one list the adapter holds. showCards refills it in place, so positions from the adapter
     * index it directly in onItemClick and onItemDelete.
     */
    private List<BankCard> bankCards;
    /**
     * False unless the caller passes the extra as true. It picks the loading presenter and decides
     * whether a tap returns a card.
     */
    private boolean isForResult;
    /**
     * Set when the camera opens and read again after it returns, so OCR reads the very path the
     * camera was given.
     */
    private File picFile;

    @Override
    protected int getLayoutId() {
        return R.layout.bank_card_list;
    }

    @Override
    protected void initData() {
        // The OCR token is requested before any photo can be taken.
        OcrHelper.initAccessToken(this);
        initToolbar(R.string.bank_card_list_title);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isForResult = bundle.getBoolean("isForResult");
        }
        bankCards = new ArrayList<>();
        XRecyclerViewUtils.setupStatic(mXRecyclerView, new LinearLayoutManager(this));
        // The adapter gets the same list object, and this screen as the callback for taps and
        // swipe deletes.
        adapter = new BankCardListAdapter(this, bankCards, R.layout.bank_card_item, this);
        mXRecyclerView.setAdapter(adapter);
        // Runs after isForResult is read, since loadCards picks the presenter by it.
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
        RxView.clicks(mAddBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void aVoid) {
                openCamera();
            }

            @Override
            public void complete(boolean error) {

            }
        });
    }

    private void openCamera() {
        Intent intent = new Intent(this, CameraActivity.class);
        picFile = CacheUtil.getFileInFilesDir(this, "bankCardPic.jpg");
        intent.putExtra("outputFilePath", picFile.getAbsolutePath());
        intent.putExtra("contentType", "bankCard");
        // 101 marks the camera request. onActivityResult acts only on 101 with RESULT_OK, so a
        // cancelled camera does nothing.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Both callbacks hop to the UI thread before touching views or starting the bind,
            // whichever thread the OCR answers on.
            OcrHelper.recognizeBankCard(picFile.getAbsolutePath(), new OcrHelper.OcrCallback() {
                @Override
                public void onSuccess(final BankCardInfo card) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bindCard(card);
                        }
                    });
                }

                @Override
                public void onFailure(BankCardInfo card) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToastRes(BankCardListAct.this, R.string.photo_ocr_fail, true);
                        }
                    });
                }
            });
        }
    }

    /**
     * Binds the recognized card to the user, under the keys the bind request takes.
     */
    private void bindCard(BankCardInfo card) {
        User user = UserManager.getInstance().getUser();
        Map<String, Object> params = new HashMap<>();
        params.put("cardNum", card.bankCardNumber);
        params.put("bankName", card.bankName);
        params.put("cardType", card.cardType);
        // A user who has not given a name yet sends an empty one (a null value can't be sent).
        params.put("userName", StringUtil.nullToEmpty(user.nikeName));
        params.put("mobile", user.mobile);
        // The answer arrives in onBankCardAdded, which reloads the list.
        cardsPresenter.bindBankCard(params);
    }

    @Override
    protected void initPresenter() {
        presenter = new BankCardPresenter(this, this);
        cardsPresenter = new BankCardListPresenter(this, this);
    }

    /**
     * Both load paths end in showCards, so the two presenters fill the screen the same way.
     */
    @Override
    public void showBankCardList(List<BankCard> cards) {
        showCards(cards);
    }

    @Override
    public void showBankCards(List<BankCard> cards) {
        showCards(cards);
    }

    private void showCards(List<BankCard> cards) {
        // A null answer leaves the list empty. For example, 0 cards shows mNoData and 2 cards hide
        // it.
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
    public void onBankCardDeleted() {
        ToastUtils.showToastRes(this, R.string.del_success_hint, true);
        // The reload goes through loadCards, so it uses the same presenter as the first load.
        loadCards();
    }

    /**
     * A card was bound: the list is loaded again.
     */
    @Override
    public void onBankCardAdded() {
        ToastUtils.showToastRes(this, R.string.add_success_hint, true);
        loadCards();
    }

    @Override
    public void onItemClick(int position) {
        // Outside result mode a tap does nothing.
        if (isForResult) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // BankCard goes in as Serializable. The position is valid because the adapter shows
            // this same list.
            bundle.putSerializable("bankCard", bankCards.get(position));
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemDelete(final int position) {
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
                        // position was captured when the dialog opened. The id is read only on
                        // confirm, from the list as it is at that moment.
                        presenter.deleteBankCard(bankCards.get(position).id);
                    }
                }).show();
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit slides out to the right, including the one after returning a card.
        finishSlideOutRight();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // OCR resources are released after the base teardown, pairing the initAccessToken call in
        // initData.
        OcrHelper.release();
    }
}

/*
 * Lists stored keyword history and turns a submitted keyword into either a result for the job list
 * that opened it or a newly launched JobListAct. initData reads the launch extras, prefills the
 * input when coming from the job list, builds the adapter over a list that showHistory later
 * fills, then asks the presenter for history under the current flag. IME search actions and
 * history taps both end in submitKeyword. The launchedJobList value set there decides which exit
 * transition finish plays.
 */
package com.syvevan.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.recuit.JobListAct;
import com.syvevan.adapter.SearchAdapter;
import com.syvevan.model.History;
import com.syvevan.presenter.HistoryPresenter;
import com.syvevan.util.XRecyclerViewUtils;
import com.syvevan.view.HistoryView;
import com.iShangGang.iShangGang.R;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 搜索界面
 */
public class SearchAct extends BaseAct<HistoryPresenter> implements HistoryView {

    @Bind(R.id.hs_cancel) TextView mCancel;
    @Bind(R.id.hs_search_content) EditText mInput;
    @Bind(R.id.hs_search_clear) ImageView mClear;
    @Bind(R.id.hs_search_del) ImageView mDel;
    @Bind(R.id.hs_recycler) XRecyclerView mRecycler;

    /**
     * animType and flag come from the intent extras "anim" and "flag" and default to -1 when
     * absent. flag scopes history loading, deleting and the entries created by onSearchSubmit.
     */
    public int animType;
    public int flag;
    public boolean fromJobList;
    public boolean launchedJobList;

    /**
     * Shared with searchAdapter and changed in place by showHistory, so it must not be reassigned
     * after initData.
     */
    private List<History> historyList;
    private SearchAdapter searchAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.search;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Requires initData to have created historyList and searchAdapter. A null list clears the
     * shown history. A non-null list is appended to the entries already shown instead of replacing
     * them.
     */
    @Override
    public void showHistory(List<History> historyList) {
        if (historyList == null) {
            this.historyList.clear();
            searchAdapter.notifyDataSetChanged();
        } else {
            this.historyList.addAll(historyList);
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        animType = intent.getIntExtra("anim", -1);
        flag = intent.getIntExtra("flag", -1);
        fromJobList = intent.getBooleanExtra("isFromJobList", false);
        // A keyword is restored only when the screen was opened from the job list, with the cursor
        // placed after its last character.
        if (fromJobList) {
            String name = intent.getStringExtra("searchName");
            if (!TextUtils.isEmpty(name)) {
                mInput.setText(name);
                mInput.setSelection(name.length());
            }
        }

        XRecyclerViewUtils.setupStatic(mRecycler, new LinearLayoutManager(this));

        historyList = new ArrayList<>();
        searchAdapter = new SearchAdapter(historyList, this);
        mRecycler.setAdapter(searchAdapter);

        // Issued last, after the adapter exists, because showHistory writes into historyList and
        // searchAdapter.
        presenter.loadHistoryList(flag);
    }

    @Override
    protected void initListener() {
        RxView.clicks(mCancel)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
        // Each editor action is mapped to whether it is IME_ACTION_SEARCH, and only true values
        // pass. Other actions, such as done or next, are dropped.
        RxTextView.editorActions(mInput)
                .compose(bindToLifecycle())
                .map(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer actionId) {
                        return actionId == EditorInfo.IME_ACTION_SEARCH;
                    }
                })
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean isSearch) {
                        return isSearch;
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        onSearchSubmit();
                    }
                });
        RxView.clicks(mDel)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Passes the screen's flag, the same value the history was loaded with.
                        presenter.deleteHistoryById(flag);
                    }
                });
        RxView.clicks(mClear)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mInput.setText("");
                    }
                });
        // A null item from the adapter triggers the same delete as the delete icon. Any other item
        // resubmits its stored content directly, without adding a new history entry.
        searchAdapter.setOnHistoryClickListener(new SearchAdapter.OnHistoryClickListener() {
            @Override
            public void onHistoryClick(History history) {
                if (history == null) {
                    presenter.deleteHistoryById(flag);
                } else {
                    submitKeyword(history.content);
                }
            }
        });
    }

    /**
     * 提交关键字
     */
    private void submitKeyword(String name) {
        // From the job list, the keyword goes back under "name" with result code 10. Otherwise
        // JobListAct starts with searchName and flag, and this screen closes in both cases.
        if (fromJobList) {
            Intent intent = new Intent();
            intent.putExtra("name", name);
            setResult(10, intent);
            finish();
        } else {
            // Set before finish() runs so finish picks slideInFromRight for this exit.
            launchedJobList = true;
            Intent intent = new Intent(this, JobListAct.class);
            intent.putExtra("searchName", name);
            intent.putExtra("flag", flag);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 搜索关键字
     */
    private void onSearchSubmit() {
        // Empty or whitespace-only input is ignored. The entry carries the trimmed keyword and
        // flag and goes to addHistory before navigating.
        String keyword = mInput.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            History history = new History();
            history.content = keyword;
            history.flag = flag;

            presenter.addHistory(history);
            submitKeyword(keyword);
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new HistoryPresenter(this, this);
    }

    /**
     * animType 1 takes precedence. Otherwise, launching JobListAct slides in from the right, and
     * any other exit, such as cancel or returning a result, fades out.
     */
    @Override
    public void finish() {
        super.finish();
        if (animType == 1) {
            slideInSearchAlt();
        } else {
            if (launchedJobList) {
                slideInFromRight();
            } else {
                finishAlphaOut();
            }
        }
    }
}

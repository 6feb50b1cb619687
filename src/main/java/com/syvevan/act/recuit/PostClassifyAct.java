/*
 * Shows a second-level list of job categories that the presenter loads for the incoming flag, in
 * one of two modes chosen by whether the launching intent carried a posts list. Without posts it
 * is a browse screen: picking a post opens the job list for it. With posts the adapter gets the
 * same list, the submit button appears once categories arrive, and submitting hands that list back
 * to the caller. initListener relies on the adapter that initData creates, so initData has to run
 * first.
 */
package com.syvevan.act.recuit;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.act.SearchAct;
import com.syvevan.adapter.classify.ClassifyAdapter_;
import com.syvevan.presenter.ClassifyPresenter;
import com.syvevan.view.ClassifyListView;
import com.syvevan.model.Classify;
import com.syvevan.model.Post;
import com.iShangGang.iShangGang.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;


/**
 * 热门职位二级菜单
 */

public class PostClassifyAct extends BaseAct<ClassifyPresenter> implements ClassifyListView {

    @Bind(R.id.job_classify_search)
    LinearLayout mSearch;
    @Bind(R.id.job_setting_submit)
    TextView mSubmit;
    @Bind(R.id.job_classify_recycler)
    RecyclerView mRecycler;

    private ClassifyAdapter_ adapter;
    /**
     * Non-null only when the caller passed a posts extra; being non-null is what switches the
     * screen from browsing to returning a selection.
     */
    private List<Post> posts;
    private List<Classify> classifies;
    /**
     * Category flag from the intent, -1 when the extra is absent; it is forwarded to the
     * presenter, the job list and the search screen.
     */
    private int flag;

    private void openJobList(int postId) {
        Intent intent = new Intent(this, JobListAct.class);
        intent.putExtra("flag", flag);
        intent.putExtra("hotPosId", postId);
        startActivity(intent);
        slideInFromRight();
    }

    /**
     * Returns the same list object that was handed to the adapter under result code 70, not
     * RESULT_OK, so the caller must match on 70 to read the posts extra.
     */
    private void submitPosts() {
        Intent data = new Intent();
        data.putExtra("posts", (Serializable) posts);
        setResult(70, data);
        finish();
    }

    private void openSearch() {
        Intent intent = new Intent(this, SearchAct.class);
        intent.putExtra("flag", flag);
        startActivity(intent);
        animateAlpha();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.post_classify;
    }

    /**
     * Refills the existing list in place rather than reassigning it, because the adapter holds
     * this instance; the submit button only appears in selection mode.
     */
    @Override
    public void showClassifyList(List<Classify> list) {
        classifies.clear();
        classifies.addAll(list);
        adapter.notifyDataSetChanged();
        if (posts != null) {
            mSubmit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        initToolbar(0);
        Intent intent = getIntent();
        flag = intent.getIntExtra("flag", -1);
        Serializable s = intent.getSerializableExtra("posts");
        if (s != null) {
            posts = (List<Post>) s;
        }
        presenter.loadClassify(flag);
        classifies = new ArrayList<>();
        // posts is passed through as is, null in browse mode.
        adapter = new ClassifyAdapter_(this, classifies, R.layout.post_classify_item, posts);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnPostSelectListener(new ClassifyAdapter_.OnPostSelectListener() {
            @Override
            public void onSelect(int postId) {
                // In selection mode a tap does nothing here, so no job list is opened while the
                // user is choosing posts.
                if (posts == null) {
                    openJobList(postId);
                }
            }
        });
        RxView.clicks(mSearch).compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openSearch();
                    }
                });
        // throttleFirst lets the first click through and drops any others for one second, so a
        // double tap cannot set the result and finish twice.
        RxView.clicks(mSubmit).throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        submitPosts();
                    }
                });
    }

    @Override
    protected void initPresenter() {
        presenter = new ClassifyPresenter(this, this);
    }

    /**
     * The slide-out-right transition is applied after super.finish, on every way of leaving this
     * screen.
     */
    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

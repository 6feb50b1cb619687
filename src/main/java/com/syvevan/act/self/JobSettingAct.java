/*
 * Lets the user pick posts in two lists, full-time and part-time, and choose which of the two is
 * active. The presenter delivers all posts to showPosts, which sorts them by type. The mode
 * buttons switch lists and store the choice on the user. The choice row opens PostClassifyAct with
 * the active list, and a result with code 70 replaces that list and submits its ids through the
 * presenter.
 */
package com.syvevan.act.self;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.syvevan.act.BaseAct;
import com.syvevan.act.recuit.PostClassifyAct;
import com.syvevan.adapter.JobSettingAdapter;
import com.syvevan.adapter.divider.DividerGridItemDecoration;
import com.syvevan.manager.UserManager;
import com.syvevan.model.Post;
import com.syvevan.model.User;
import com.syvevan.presenter.PostListPresenter;
import com.syvevan.util.DensityUtil;
import com.syvevan.util.ScreenUtil;
import com.syvevan.view.PostView;
import com.syvevan.widget.ImageTextLRView;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class JobSettingAct extends BaseAct<PostListPresenter> implements PostView {
    @Bind(R.id.job_setting_full)
    TextView mFull;
    @Bind(R.id.job_setting_part)
    TextView mPart;
    @Bind(R.id.job_setting_choice)
    ImageTextLRView mChoice;
    @Bind(R.id.job_setting_loading)
    LoadingView mLoading;
    @Bind(R.id.job_setting_recycler)
    RecyclerView mRecycler;

    private JobSettingAdapter jobAdapter;
    /**
     * selectedPosts is only the adapter's starting list; after that the adapter gets fullPosts,
     * partPosts or a returned list through replaceItems.
     */
    private List<Post> selectedPosts;
    /**
     * showPosts fills both lists and onActivityResult replaces their contents; mode decides which
     * one is shown, edited and submitted.
     */
    private List<Post> fullPosts;
    private List<Post> partPosts;

    // 1 = full-time, 2 = part-time
    private int mode;
    /**
     * Reused across submissions and emptied at the start of each one.
     */
    private StringBuffer idsBuilder = new StringBuffer();
    private User user;


    @Override
    protected int getLayoutId() {
        return R.layout.job_setting;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.job_setting_title);
        user = UserManager.getInstance().getUser();
        // Only a stored value of 2 selects part-time; 0 or any other value starts in mode 1.
        if (user.fullPartMark == 2) {
            mPart.setBackgroundResource(R.drawable.shape_red_border);
            mPart.setTextColor(getResources().getColor(R.color.colorAccent));
            mode = 2;
        } else {
            mFull.setBackgroundResource(R.drawable.shape_red_border);
            mFull.setTextColor(getResources().getColor(R.color.colorAccent));
            mode = 1;
        }
        fullPosts = new ArrayList<>();
        partPosts = new ArrayList<>();
        selectedPosts = new ArrayList<>();
        jobAdapter = new JobSettingAdapter(this, selectedPosts,
                R.layout.job_setting_item);
        mRecycler.addItemDecoration(new DividerGridItemDecoration(this));
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mRecycler.setAdapter(jobAdapter);
        // Each mode button takes a third of the width left after two 12 dp margins and two 3 dp
        // gaps. For a 1080 px screen at 3 px per dp: 1080 - 2*9 - 2*36 = 990, so each button is
        // 330 px wide and 120 px tall.
        int screenWidth = ScreenUtil.getDisplayMetrics(this).widthPixels;
        int marginHV = DensityUtil.dpToPx(this, 12);
        int spacing = DensityUtil.dpToPx(this, 3);
        int available = screenWidth - spacing * 2 - marginHV * 2;
        int itemWidth = available / 3;
        int itemHeight = DensityUtil.dpToPx(this, 40);
        LinearLayout.LayoutParams full = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        mFull.setLayoutParams(full);
        LinearLayout.LayoutParams part = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        // Only the part-time button gets a left margin, which puts one 3 dp gap between the two
        // buttons.
        part.leftMargin = spacing;
        mPart.setLayoutParams(part);
        presenter.loadPosts();
    }

    @Override
    protected void initListener() {
        // bindToLifecycle ties each click subscription to the activity's lifecycle, and
        // throttleFirst ignores repeat clicks within one second.
        RxView.clicks(mChoice)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openClassify();
                    }
                });
        RxView.clicks(mFull)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mode = 1;
                        refreshMode();
                    }
                });
        RxView.clicks(mPart)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mode = 2;
                        refreshMode();
                    }
                });
    }

    @Override
    protected void initPresenter() {
        presenter = new PostListPresenter(this, this);
    }

    /**
     * Restyles both buttons and switches the grid to the list for the current mode, then saves
     * mode on the user as fullPartMark so initData restores it next time. It runs on every click,
     * even when the mode has not changed.
     */
    private void refreshMode() {
        if (mode == 1) {
            mFull.setBackgroundResource(R.drawable.shape_red_border);
            mFull.setTextColor(getResources().getColor(R.color.colorAccent));
            mPart.setBackgroundResource(R.drawable.shape_post_classify);
            mPart.setTextColor(getResources().getColor(R.color.black));
            jobAdapter.replaceItems(fullPosts);
        } else {
            mFull.setBackgroundResource(R.drawable.shape_post_classify);
            mFull.setTextColor(getResources().getColor(R.color.black));
            mPart.setBackgroundResource(R.drawable.shape_red_border);
            mPart.setTextColor(getResources().getColor(R.color.colorAccent));
            jobAdapter.replaceItems(partPosts);
        }
        user.fullPartMark = mode;
        UserManager.getInstance().persistUser();
    }

    private void openClassify() {
        Intent intent = new Intent(this, PostClassifyAct.class);
        // flag tells the next screen which mode is active and posts carries the active list;
        // onActivityResult checks for request code 0.
        intent.putExtra("flag", mode);
        if (mode == 1) {
            intent.putExtra("posts", (Serializable) fullPosts);
        } else {
            intent.putExtra("posts", (Serializable) partPosts);
        }
        startActivityForResult(intent, 0);
        slideInFromRight();
    }

    private void submitPosts() {
        // Builds a comma-separated id string from the active list: ids 4, 7 and 9 give "4,7,9", a
        // single post gives just its id, and an empty list gives an empty string.
        idsBuilder.setLength(0);
        List<Post> posts;
        if (mode == 1) {
            posts = fullPosts;
        } else {
            posts = partPosts;
        }
        int len = posts.size();
        for (int i = 0; i < len; i++) {
            Post post = posts.get(i);
            if (i == len - 1) {
                idsBuilder.append(post.id);
            } else {
                idsBuilder.append(post.id).append(",");
            }
        }
        mLoading.setText(R.string.ing_submit);
        // The mode is sent along with the ids; onPositionsSubmitted and onSubmitFailed both hide
        // the loading view.
        presenter.submitPositions(idsBuilder.toString(), mode);
    }

    @Override
    public void onPostsFailed() {

    }

    @Override
    public void onPositionsSubmitted() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void showPosts(List<Post> posts) {
        mLoading.setVisibility(View.GONE);
        // Type 1 goes to the full-time list and every other type to part-time; posts are appended
        // to whatever the lists already hold.
        for (Post post : posts) {
            if (post.type == 1) {
                fullPosts.add(post);
            } else {
                partPosts.add(post);
            }
        }
        // Only the active mode's list is shown; the other one appears once its mode button is
        // clicked.
        if (mode == 1) {
            jobAdapter.replaceItems(fullPosts);
        } else {
            jobAdapter.replaceItems(partPosts);
        }
    }

    @Override
    public void onSubmitFailed() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                switch (resultCode) {
                    // Only result code 70 for request 0 is handled; any other result leaves both
                    // lists as they were.
                    case 70:
                        List<Post> freshdata = (List<Post>) data.getSerializableExtra("posts");
                        if (mode == 1) {
                            // The active list is cleared and refilled rather than swapped, so it
                            // stays the same object that refreshMode and submitPosts read.
                            fullPosts.clear();
                            fullPosts.addAll(freshdata);
                        } else {
                            partPosts.clear();
                            partPosts.addAll(freshdata);
                        }
                        jobAdapter.replaceItems(freshdata);
                        // Submitting right after the refill sends the new selection, because
                        // submitPosts reads the active list, which now holds the same posts as
                        // freshdata.
                        submitPosts();
                        break;
                }
                break;
        }
    }
}

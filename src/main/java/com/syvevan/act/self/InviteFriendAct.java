/*
 * Shows an invite screen for the signed-in user: a looping banner pager with radio-button
 * indicators, a four-column grid of invited people, and buttons that share one invite link through
 * WeChat, WeChat Moments, QQ, Qzone or SMS. initData builds the share payload and the adapters,
 * then asks the presenter for banners. The banner callback starts the banner timer and requests
 * invites, and each timer tick moves the pager one page forward. The activity is also the QQ share
 * listener, whose three callbacks do nothing.
 */
package com.syvevan.act.self;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.syvevan.act.BaseAct;
import com.syvevan.adapter.ImageTextListAdapter;
import com.syvevan.adapter.vp.HomeVpAdapter;
import com.syvevan.config.EnvironmentConfig;
import com.syvevan.manager.UserManager;
import com.syvevan.model.Banner;
import com.syvevan.model.Invite;
import com.syvevan.model.ShareInfo;
import com.syvevan.presenter2.InviteFriendPresenter;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.transformer.AccordionTransformer;
import com.syvevan.util.DensityUtil;
import com.syvevan.util.RadioGroupUtils;
import com.syvevan.util.ShareHelper;
import com.syvevan.util.StringUtil;
import com.syvevan.contract.invite.InviteBannerView;
import com.syvevan.widget.ViewSpeedPagerView;
import com.iShangGang.iShangGang.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InviteFriendAct extends BaseAct<InviteFriendPresenter> implements InviteBannerView, IUiListener {
    @Bind(R.id.my_share_more)
    TextView mShareMore;
    @Bind(R.id.my_share_grid_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.share_wx)
    TextView mWXShare;
    @Bind(R.id.share_wx_circle)
    TextView mWXCircleShare;
    @Bind(R.id.share_qq)
    TextView mQQShare;
    @Bind(R.id.share_qzone)
    TextView mQzoneShare;
    @Bind(R.id.share_msg)
    TextView mMsgShare;

    @Bind(R.id.my_share_banner_layout)
    FrameLayout mShareBannerLayout;
    @Bind(R.id.my_share_vp)
    ViewSpeedPagerView mViewPager;
    @Bind(R.id.my_share_rg)
    RadioGroup mBannerRg;

    /**
     * banners is the very list the pager adapter reads; showInviteBanners grows it in place, so
     * the adapter must be notified after each change.
     */
    private HomeVpAdapter bannerAdapter;
    private List<Banner> banners;

    /**
     * Built once by initShareInfo and then shared by every share button, so it holds the nickname
     * and user id as they were when the screen opened.
     */
    private ShareInfo shareInfo;
    private ImageTextListAdapter friendAdapter;
    private List<Invite> invites;


    @Override
    protected int getLayoutId() {
        return R.layout.my_share;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.my_share_title);
        initShareInfo();
        // Each list is created before its adapter because the adapter is handed the list object
        // itself, which later callbacks grow. The banner request comes last, once the pager can
        // take its results.
        banners = new ArrayList<>();
        bannerAdapter = new HomeVpAdapter(banners, this);
        mViewPager.setAdapter(bannerAdapter);
        mViewPager.setPageTransformer(false, new AccordionTransformer());
        invites = new ArrayList<>();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        friendAdapter = new ImageTextListAdapter(
                this, invites, R.layout.image_text_layout);
        mRecyclerView.setAdapter(friendAdapter);
        presenter.loadBanners();
    }

    private void initShareInfo() {
        // The null check makes repeat calls keep the first payload.
        if (shareInfo == null) {
            shareInfo = new ShareInfo();
            shareInfo.activity = this;
            shareInfo.listener = this;
            shareInfo.drawable = R.drawable.logo;
            // The title joins the heading text, the user's nickname and the invite text with no
            // separators; a null nickname becomes empty through nullToEmpty.
            shareInfo.title = getResources().getString(R.string.my_share_friend_heard_txt)
                    + StringUtil.nullToEmpty(UserManager.getInstance().getUser().nikeName)
                    + getResources().getString(R.string.my_share_invite_text);
            shareInfo.content = getResources().getString(R.string.my_share_slogan);
            // The link points at the share-registration page under the configured base URL and
            // carries the current user's id as the introducer_id query parameter.
            shareInfo.url = EnvironmentConfig.getBaseUrl() + "mobile/userShare/share_register.action?introducer_id=" +
                    UserManager.getInstance().getUser().userId;
        }
    }

    @Override
    protected void initListener() {
        // throttleFirst passes the first click and drops further clicks for one second, so a quick
        // double tap opens the list only once; the other share buttons use the same guard.
        RxView.clicks(mShareMore)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void success(Object o) {
                        // RxView click events carry no data, so the cast to Void only adapts the
                        // generic success callback to onClick.
                        onClick((Void) o);
                    }

                    public void onClick(Void aVoid) {
                        startAct(InviteFriendListAct.class);
                        slideInFromRight();
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });

        RxView.clicks(mWXShare)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void success(Object o) {
                        onClick((Void) o);
                    }

                    public void onClick(Void aVoid) {
                        ShareHelper.shareToWeChatFriends(shareInfo);
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });

        RxView.clicks(mWXCircleShare)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void success(Object o) {
                        onClick((Void) o);
                    }

                    public void onClick(Void aVoid) {
                        ShareHelper.shareToWeChatTimeline(shareInfo);
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });

        RxView.clicks(mQQShare)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void success(Object o) {
                        onClick((Void) o);
                    }

                    public void onClick(Void aVoid) {
                        ShareHelper.shareToQq(shareInfo);
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });

        RxView.clicks(mQzoneShare)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void success(Object o) {
                        onClick((Void) o);
                    }

                    public void onClick(Void aVoid) {
                        ShareHelper.shareToQzone(shareInfo);
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });

        RxView.clicks(mMsgShare)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void success(Object o) {
                        onClick((Void) o);
                    }

                    public void onClick(Void aVoid) {
                        // smsto: with no number opens a messaging app with no recipient filled in;
                        // sms_body pre-fills the title followed directly by the link, with no
                        // space between them.
                        Uri uri = Uri.parse("smsto:");
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        intent.putExtra("sms_body", shareInfo.title + shareInfo.url);
                        startActivity(intent);
                    }

                    @Override
                    public void complete(boolean error) {
                    }
                });

        // Keeps the indicator row in step with the pager; only onPageSelected acts, and the scroll
        // callbacks are empty.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // the pager loops, so map its position onto a banner index
                int len = banners.size();
                // With 3 banners, position 7 gives index 1. Java's remainder keeps the sign of the
                // dividend, so position -1 gives -1, which the check below turns into 2.
                int index = position % len;
                if (index < 0)
                    index += len;
                // The cast relies on mBannerRg holding a RadioButton at each index below
                // banners.size(), as set up in showInviteBanners.
                RadioButton rb = (RadioButton) mBannerRg.getChildAt(index);
                rb.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showInviteBanners(List<Banner> banners) {
        // A null or empty response adds nothing, starts no timer and leaves the banner layout's
        // visibility as it was.
        if (banners != null && banners.size() > 0) {
            this.banners.addAll(banners);
            bannerAdapter.notifyDataSetChanged();
            // The indicators are created only after the list has grown, so their count equals
            // this.banners.size(); the 6 dp value is converted to pixels for the current screen.
            RadioGroupUtils.setupRadioButtons(this, mBannerRg, DensityUtil.dpToPx(this, 6), this.banners.size());
            // The countdown starts only once the adapter has items. Its ticks arrive as
            // showNextBanner and advance the pager.
            presenter.startBannerTimer();
            mShareBannerLayout.setVisibility(View.VISIBLE);
        }
        // Invites are requested here rather than in initData, so they load only after a banner
        // response has been handled, whether or not it held any banners.
        presenter.loadInvites();

    }

    @Override
    public void onInviteRequestEnd() {

    }

    @Override
    public void showNextBanner() {
        // The pager moves forward by one with no wrap here; onPageSelected reduces the growing
        // position to a banner index. With the current item at 5, the next is 6.
        int nextItem = mViewPager.getCurrentItem() + 1;
        mViewPager.setCurrentItem(nextItem);
    }

    @Override
    public void showInviteList(List<Invite> invites) {
        if (invites != null && invites.size() > 0) {
            this.invites.addAll(invites);
            friendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new InviteFriendPresenter(this, this);
    }


    @Override
    public void finish() {
        // The slide-out animation is applied after super.finish, mirroring the slide-in used when
        // this screen opens another.
        super.finish();
        finishSlideOutRight();
    }

    /**
     * The QQ share SDK reports here because shareInfo.listener is this activity; completion,
     * errors and cancellation are all ignored.
     */
    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}

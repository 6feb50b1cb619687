/*
 * Drives the profile tab for the current user: it shows name, phone, avatar, wallet balance and a
 * default company brand, and routes taps to the matching screens. onResume calls refreshUserInfo,
 * which either paints the cached user from UserManager and asks the UserPresenter to reload, or
 * resets the fields to logged-out prompts. showUser stores a fresh user and repaints through the
 * same bindUser path. setListeners wires one-second-throttled click streams, most gated by
 * BaseAct.checkLogin, plus a scroll listener that swaps the toolbar title past a threshold
 * measured after layout.
 */
package com.syvevan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.syvevan.act.BaseAct;
import com.syvevan.act.CompanyBrandAct;
import com.syvevan.act.MainAct;
import com.syvevan.act.WebViewAct;
import com.syvevan.act.self.AboutAct;
import com.syvevan.act.self.CompanyBrandListAct;
import com.syvevan.act.self.HelpCenterAct;
import com.syvevan.act.self.InviteFriendAct;
import com.syvevan.act.self.JobSettingAct;
import com.syvevan.act.self.MyApplyWorkListAct;
import com.syvevan.act.self.MyFavoriteListAct;
import com.syvevan.act.self.SettingAct;
import com.syvevan.act.self.info.IdCardOCRAct;
import com.syvevan.act.self.info.InfoAuthAct;
import com.syvevan.act.self.info.MyResumeAct;
import com.syvevan.act.self.wallet.BankCardListAct;
import com.syvevan.act.self.wallet.MyWalletAct;
import com.syvevan.manager.CityManager;
import com.syvevan.manager.UserManager;
import com.syvevan.image.ImageLoaderFactory;
import com.syvevan.presenter.UserPresenter;
import com.syvevan.util.StringUtils;
import com.syvevan.util.StringUtil;
import com.syvevan.util.LayoutUtils;
import com.syvevan.view.UserView;
import com.syvevan.model.CompanyBrand;
import com.syvevan.model.ImageInfo;
import com.syvevan.model.User;
import com.syvevan.react.handler.ShareNavigator;
import com.syvevan.rx.event.SwitchCityEvent;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.widget.ImageTextLRView;
import com.syvevan.widget.LoadingView;
import com.syvevan.widget.TextTBView;
import com.syvevan.widget.ZoomScrollView;
import com.iShangGang.iShangGang.R;

import java.util.concurrent.TimeUnit;

/**
 * The fragment also serves as its presenter's UserView and as the scroll view's listener, which is
 * why it passes itself in both places.
 */
public class SelfFragment extends BaseFragment<UserPresenter> implements UserView,
        ZoomScrollView.OnScrollListener {

    @Bind(R.id.self_scroll_view)
    ZoomScrollView mScrollView;
    @Bind(R.id.self_toolbar_layout)
    RelativeLayout mToolbarLayout;
    @Bind(R.id.self_head_view)
    RelativeLayout mHeadView;
    @Bind(R.id.self_user_info)
    RelativeLayout mUserInfoContainer;
    @Bind(R.id.self_username)
    TextView mUsername;
    @Bind(R.id.self_mobile)
    TextView mMobile;
    @Bind(R.id.self_avatar)
    ImageView mAvatar;
    @Bind(R.id.self_wallet)
    TextTBView mWallet;
    @Bind(R.id.self_love)
    TextTBView mLoveBean;
    @Bind(R.id.self_apply)
    ImageTextLRView mApply;
    @Bind(R.id.self_task)
    ImageTextLRView mTask;
    @Bind(R.id.self_favorite)
    ImageTextLRView mFavorite;
    @Bind(R.id.self_friend)
    ImageTextLRView mFriend;
    @Bind(R.id.self_help)
    ImageTextLRView mHelp;
    @Bind(R.id.self_service)
    ImageTextLRView mService;
    @Bind(R.id.self_about)
    ImageTextLRView mAbout;
    @Bind(R.id.self_setting)
    TextView mSetting;
    @Bind(R.id.self_wallet_layout)
    LinearLayout mWalletLayout;
    @Bind(R.id.self_love_layout)
    LinearLayout mLoveLayout;
    @Bind(R.id.self_bank)
    TextView mSelfBank;
    @Bind(R.id.self_auth)
    TextView mSelfAuth;
    @Bind(R.id.self_company_brand_img)
    ImageView mCompanyBrandImg;
    @Bind(R.id.self_company_brand)
    ImageTextLRView mCompanyBrandView;
    @Bind(R.id.self_view)
    View mView;
    @Bind(R.id.self_toolbar_username)
    TextView mToolbarUserName;
    @Bind(R.id.self_company_brand_layout)
    LinearLayout mSelfCompanyBrandLayout;
    @Bind(R.id.self_loading)
    LoadingView mLoadingView;
    @Bind(R.id.self_apply_job)
    TextView mJobSetting;
    @Bind(R.id.self_wallet_con)
    LinearLayout mWalletCon;
    @Bind(R.id.self_wallet_amount)
    TextView mWalletAmount;
    @Bind(R.id.self_wallet_to_withdraw)
    TextView mToWithDraw;
    @Bind(R.id.self_wallet_amount_con)
    RelativeLayout mWalletAmountCon;

    /**
     * Scroll offset in pixels at which the toolbar title switches; it stays 0 until the first
     * layout pass measures the user info header.
     */
    private int mScrollThreshold;
    private BaseAct mBaseAct;

    @Bind(R.id.self_resume)
    TextView mResume;

    /**
     * Set in onAttach, so hosting this fragment in any activity other than MainAct fails there
     * with a ClassCastException.
     */
    private MainAct mMainAct;

    /**
     * The default brand picked by selectDefaultBrand, or null when none is flagged default; the
     * brand-image click reads its brandId.
     */
    private CompanyBrand mCompanyBrand;

    public static SelfFragment newInstance() {
        return new SelfFragment();
    }

    /**
     * Hands the URL to WebViewAct under the "url" key, then plays the host's slide-in transition.
     */
    private void openWebPage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        navigateTo(WebViewAct.class, bundle);
        mBaseAct.slideInFromRight();
    }

    /**
     * Shared by refreshUserInfo and showUser, so a cached user and a freshly loaded one render the
     * same way.
     */
    private void bindUser(User user) {
        bindUserName(user);
        bindCompanyBrands(user);

        // A null avatar path becomes an empty string before it reaches the image loader.
        ImageInfo info = new ImageInfo(StringUtil.nullToEmpty(user.nikeImg), mAvatar, getActivity());
        ImageLoaderFactory.createImageLoader().load(info);

        // A balance that is null or empty is shown as "0.00" instead of keeping the previous text.
        if (user.totalaccount != null && !user.totalaccount.isEmpty()) {
            mWalletAmount.setText(user.totalaccount);
        } else {
            mWalletAmount.setText("0.00");
        }
    }

    /**
     * Example: nickname "Ann" with a mobile shows "Ann" over the number. No nickname but a mobile
     * shows the number as the name and hides the second line. No nickname and no mobile leaves the
     * name text as it was.
     */
    private void bindUserName(User user) {
        if (user.nikeName == null || user.nikeName.isEmpty()) {
            mMobile.setVisibility(View.GONE);
            if (user.mobile != null && !user.mobile.isEmpty()) {
                mUsername.setText(StringUtil.nullToEmpty(user.mobile));
            }
        } else {
            mUsername.setText(StringUtil.nullToEmpty(user.nikeName));
            mUsername.setVisibility(View.VISIBLE);

            if (user.mobile != null && !user.mobile.isEmpty()) {
                mMobile.setText(user.mobile);
                mMobile.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With at least one brand, the brand section is shown, the tabs may be hidden, and the logo
     * appears only if a default brand exists. With a null or empty list the whole section is
     * hidden.
     */
    private void bindCompanyBrands(User user) {
        if (user.companyBrands != null && user.companyBrands.size() > 0) {
            // Runs before the default is picked and can only hide the tabs; the logged-out branch
            // of refreshUserInfo is what shows them again.
            checkBrandPermission(user);

            mSelfCompanyBrandLayout.setVisibility(View.VISIBLE);
            LayoutUtils.setLinearHeight(getActivity(), mCompanyBrandImg, 1, 4);
            selectDefaultBrand(user);
            if (mCompanyBrand != null) {
                mCompanyBrandImg.setVisibility(View.VISIBLE);
                ImageInfo info = new ImageInfo(StringUtil.nullToEmpty(mCompanyBrand.logoImg), mCompanyBrandImg, getActivity());
                ImageLoaderFactory.createImageLoader().loadListImage(info);
            } else {
                mCompanyBrandImg.setVisibility(View.GONE);
            }
        } else {
            mSelfCompanyBrandLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves mCompanyBrand on the first brand flagged default, or null when none is, because the
     * else branch clears it for each non-default brand met before that. ShareNavigator.brandId is
     * written only when a default is found; otherwise it keeps its earlier value.
     */
    private void selectDefaultBrand(User user) {
        for (CompanyBrand brand : user.companyBrands) {
            if (brand.isDefault) {
                ShareNavigator.brandId = String.valueOf(brand.brandId);
                mCompanyBrand = brand;
                break;
            } else {
                mCompanyBrand = null;
            }
        }
    }

    /**
     * Binding the cached user first fills the screen at once while loadUser fetches newer data.
     */
    private void refreshUserInfo() {
        if (UserManager.getInstance().isLoggedIn()) {
            bindUser(UserManager.getInstance().getUser());
            presenter.loadUser();
        } else {
            // Undoes any hideTabs from an earlier signed-in binding, then restores the placeholder
            // texts, zero balance and default avatar.
            mMainAct.showTabs();
            mUsername.setText(R.string.self_login_txt);
            mMobile.setText(R.string.self_login_hint);
            mWallet.setTopText(R.string.init_amount);
            mToolbarUserName.setText("");
            mWalletAmount.setText(R.string.init_amount);
            // bindUserName may have hidden mMobile, so it is made visible again to show the login
            // hint.
            mMobile.setVisibility(View.VISIBLE);
            mCompanyBrandImg.setVisibility(View.GONE);
            mSelfCompanyBrandLayout.setVisibility(View.GONE);
            mAvatar.setImageResource(R.mipmap.self_default_avatar);
        }
    }

    /**
     * Only the exact case of one brand whose id is 13 hides the main tabs. Two brands, or a single
     * brand with another id, leave the tabs as they are.
     */
    private void checkBrandPermission(User user) {
        if (user.companyBrands.size() == 1 && user.companyBrands.get(0).brandId == 13) {
            mMainAct.hideTabs();
        }
    }

    /**
     * Uses the same login gate as the click handlers; nothing opens when checkLogin returns false.
     */
    private void openJobSetting() {
        if (mBaseAct.checkLogin()) {
            navigateTo(JobSettingAct.class);
            ((BaseAct) getActivity()).slideInFromRight();
        }
    }

    /**
     * Builds the errands URL by appending the session id as the access token, then the latitude
     * and longitude from the current city event, and opens it in the in-app web view. It reads the
     * stored user, so the mTask click checks login before calling it.
     */
    private void openErrandsPage() {
        String url = StringUtils.concat("https://tasks.example/centertask/myerrands?projectCode=YOUR_PROJECT_CODE&accessToken=",
                UserManager.getInstance().getUser().sessionId);
        SwitchCityEvent switchCityEvent = CityManager.getInstance().getSwitchCityEvent();
        url = StringUtils.concat(url, "&lat=", switchCityEvent.latitude, "&lng=", switchCityEvent.longitude);

        openWebPage(url);
    }

    @Override
    protected void initViews() {
        presenter = new UserPresenter(this, this);
    }

    /**
     * Example with a threshold of 162: t of 100 or exactly 162 clears the title, 163 shows it, and
     * t of 0 or less changes nothing. Before layout the threshold is 0, so every t of 0 or more
     * shows the title.
     */
    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {
        if (t > 0 && t <= mScrollThreshold) {
            mToolbarUserName.setText("");
        } else if (t >= mScrollThreshold) {
            mToolbarUserName.setText(R.string.main_self);
        }
    }

    /**
     * Persists the user before binding, so a later refreshUserInfo starts from this copy.
     */
    @Override
    public void showUser(User user) {
        UserManager.getInstance().saveUser(user);

        bindUser(user);
    }

    @Override
    protected void initData() {
        mBaseAct = (BaseAct) getActivity();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.self_fragment;
    }

    @Override
    protected void setListeners() {
        // throttleFirst passes only the first tap in each one-second window, so a double tap opens
        // one screen rather than two.
        RxView.clicks(mUserInfoContainer).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void aVoid) {
                if (mBaseAct.checkLogin()) {
                    navigateTo(MyResumeAct.class);
                    ((BaseAct) getActivity()).slideInFromRight();
                }
            }

            @Override
            public void complete(boolean error) {
            }
        });

        // Opens the same resume screen as tapping the user info header.
        RxView.clicks(mResume).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void aVoid) {
                if (mBaseAct.checkLogin()) {
                    navigateTo(MyResumeAct.class);
                    ((BaseAct) getActivity()).slideInFromRight();
                }
            }

            @Override
            public void complete(boolean error) {
            }
        });

        RxView.clicks(mWalletCon).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void aVoid) {
                if (mBaseAct.checkLogin()) {
                    navigateTo(MyWalletAct.class);
                    ((BaseAct) getActivity()).slideInFromRight();
                }
            }

            @Override
            public void complete(boolean error) {
            }
        });

        RxView.clicks(mSelfBank).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void aVoid) {
                if (mBaseAct.checkLogin()) {
                    navigateTo(BankCardListAct.class);
                    ((BaseAct) getActivity()).slideInFromRight();
                }
            }

            @Override
            public void complete(boolean error) {
            }
        });

        RxView.clicks(mSelfAuth).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void aVoid) {
                // An id-card check value that is null, empty or "0" sends the user to the OCR
                // capture flow; any other value opens the auth details screen.
                if (mBaseAct.checkLogin()) {
                    User user = UserManager.getInstance().getUser();
                    if (TextUtils.equals(StringUtil.nullToEmpty(user.checkIdcard), "0") || StringUtil.nullToEmpty(user.checkIdcard).isEmpty()) {
                        navigateTo(IdCardOCRAct.class);
                    } else {
                        navigateTo(InfoAuthAct.class);
                    }
                    ((BaseAct) getActivity()).slideInFromRight();
                }
            }

            @Override
            public void complete(boolean error) {
            }
        });

        RxView.clicks(mFriend).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void aVoid) {
                if (mBaseAct.checkLogin()) {
                    navigateTo(InviteFriendAct.class);
                    ((BaseAct) getActivity()).slideInFromRight();
                }
            }

            @Override
            public void complete(boolean error) {
            }
        });

        RxView.clicks(mApply).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void aVoid) {
                if (mBaseAct.checkLogin()) {
                    navigateTo(MyApplyWorkListAct.class);
                    ((BaseAct) getActivity()).slideInFromRight();
                }
            }

            @Override
            public void complete(boolean error) {
            }
        });

        RxView.clicks(mFavorite).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void aVoid) {
                if (mBaseAct.checkLogin()) {
                    navigateTo(MyFavoriteListAct.class);
                    ((BaseAct) getActivity()).slideInFromRight();
                }
            }

            @Override
            public void complete(boolean error) {
            }
        });

        // Help, service and about skip the login check, so they work while logged out.
        RxView.clicks(mHelp).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void aVoid) {
                navigateTo(HelpCenterAct.class);
                ((BaseAct) getActivity()).slideInFromRight();
            }

            @Override
            public void complete(boolean error) {
            }
        });

        RxView.clicks(mSetting).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void aVoid) {
                if (mBaseAct.checkLogin()) {
                    navigateTo(SettingAct.class);
                    ((BaseAct) getActivity()).slideInFromRight();
                }
            }

            @Override
            public void complete(boolean error) {
            }
        });

        RxView.clicks(mService).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void aVoid) {
                // ACTION_DIAL only opens the dialer with the number from the string resource
                // filled in; no call is placed and no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getResources().getString(R.string.self_service_num)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                ((BaseAct) getActivity()).slideInFromRight();
            }

            @Override
            public void complete(boolean error) {
            }
        });

        RxView.clicks(mAbout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void aVoid) {
                navigateTo(AboutAct.class);
                ((BaseAct) getActivity()).slideInFromRight();
            }

            @Override
            public void complete(boolean error) {
            }
        });

        RxView.clicks(mCompanyBrandView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void aVoid) {
                if (mBaseAct.checkLogin()) {
                    navigateTo(CompanyBrandListAct.class);
                    ((BaseAct) getActivity()).slideInFromRight();
                }
            }

            @Override
            public void complete(boolean error) {
            }
        });

        RxView.clicks(mTask).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void aVoid) {
                if (mBaseAct.checkLogin()) {
                    openErrandsPage();
                }
            }

            @Override
            public void complete(boolean error) {
            }
        });

        // Not gated by checkLogin. It reads the brand id from mCompanyBrand, which
        // bindCompanyBrands sets whenever it makes this image visible.
        RxView.clicks(mCompanyBrandImg).throttleFirst(1, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void success(Void aVoid) {
                Bundle bundle = new Bundle();
                bundle.putString("brandId", String.valueOf(mCompanyBrand.brandId));
                navigateTo(CompanyBrandAct.class, bundle);
            }

            @Override
            public void complete(boolean error) {
            }
        });

        // Unlike the other streams, this one is composed with bindToLifecycle and subscribed with
        // a bare Action1; it then delegates to openJobSetting.
        RxView.clicks(mJobSetting).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openJobSetting();
            }
        });

        mUserInfoContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    // Wait until layout so the header height, and with it the scroll threshold, is known
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes the measurement run once rather than
                        // on every later layout pass.
                        mUserInfoContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Example: a header measured at 200 pixels gives a threshold of 162.
                        mScrollThreshold = mUserInfoContainer.getMeasuredHeight() - 38;
                    }
                });

        // Scroll events that arrive before the first layout still see a threshold of 0.
        mScrollView.setOnScrollListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mMainAct = (MainAct) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a login, logout or profile change made on another
        // screen.
        refreshUserInfo();
    }
}

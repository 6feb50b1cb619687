/*
 * Fills SelfFragment's view fields from its inflated layout and clears them again later. bind
 * walks a fixed list of layout ids. For each id it looks up the view through the ButterKnife
 * Finder against the given source, casts it to the field's declared type and assigns it directly
 * to the target. unbind sets those same fields back to null. The two methods mirror each other
 * field for field. The fields must stay non-private and in this package, or these direct
 * assignments would not compile.
 */
package com.syvevan.fragment;

import butterknife.ButterKnife;

import com.iShangGang.iShangGang.R;

/**
 * The type parameter lets one binder serve SelfFragment or any subclass, since every assignment
 * touches only fields declared on SelfFragment.
 */
public class SelfFragment$$ViewBinder<T extends SelfFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is absent from the source hierarchy, ButterKnife throws at
   * that point and the fields after it stay unassigned, so a layout edit that drops any of these
   * ids fails the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView resolves the id and castView converts the result to the field's type. The
    // quoted text only names the field in the exception thrown when the view is missing or has the
    // wrong type.
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.self_scroll_view, "field 'mScrollView'"), R.id.self_scroll_view, "field 'mScrollView'");
    target.mToolbarLayout = finder.castView(finder.findRequiredView(source, R.id.self_toolbar_layout, "field 'mToolbarLayout'"), R.id.self_toolbar_layout, "field 'mToolbarLayout'");
    // Layout ids and field names do not always match in wording, so when renaming, change the id,
    // the field and the quoted description together.
    target.mHeadView = finder.castView(finder.findRequiredView(source, R.id.self_head_view, "field 'mHeadView'"), R.id.self_head_view, "field 'mHeadView'");
    target.mUserInfoContainer = finder.castView(finder.findRequiredView(source, R.id.self_user_info, "field 'mUserInfoContainer'"), R.id.self_user_info, "field 'mUserInfoContainer'");
    target.mUsername = finder.castView(finder.findRequiredView(source, R.id.self_username, "field 'mUsername'"), R.id.self_username, "field 'mUsername'");
    target.mMobile = finder.castView(finder.findRequiredView(source, R.id.self_mobile, "field 'mMobile'"), R.id.self_mobile, "field 'mMobile'");
    target.mAvatar = finder.castView(finder.findRequiredView(source, R.id.self_avatar, "field 'mAvatar'"), R.id.self_avatar, "field 'mAvatar'");
    target.mWallet = finder.castView(finder.findRequiredView(source, R.id.self_wallet, "field 'mWallet'"), R.id.self_wallet, "field 'mWallet'");
    target.mLoveBean = finder.castView(finder.findRequiredView(source, R.id.self_love, "field 'mLoveBean'"), R.id.self_love, "field 'mLoveBean'");
    target.mApply = finder.castView(finder.findRequiredView(source, R.id.self_apply, "field 'mApply'"), R.id.self_apply, "field 'mApply'");
    target.mTask = finder.castView(finder.findRequiredView(source, R.id.self_task, "field 'mTask'"), R.id.self_task, "field 'mTask'");
    target.mFavorite = finder.castView(finder.findRequiredView(source, R.id.self_favorite, "field 'mFavorite'"), R.id.self_favorite, "field 'mFavorite'");
    target.mFriend = finder.castView(finder.findRequiredView(source, R.id.self_friend, "field 'mFriend'"), R.id.self_friend, "field 'mFriend'");
    target.mHelp = finder.castView(finder.findRequiredView(source, R.id.self_help, "field 'mHelp'"), R.id.self_help, "field 'mHelp'");
    target.mService = finder.castView(finder.findRequiredView(source, R.id.self_service, "field 'mService'"), R.id.self_service, "field 'mService'");
    target.mAbout = finder.castView(finder.findRequiredView(source, R.id.self_about, "field 'mAbout'"), R.id.self_about, "field 'mAbout'");
    target.mSetting = finder.castView(finder.findRequiredView(source, R.id.self_setting, "field 'mSetting'"), R.id.self_setting, "field 'mSetting'");
    target.mWalletLayout = finder.castView(finder.findRequiredView(source, R.id.self_wallet_layout, "field 'mWalletLayout'"), R.id.self_wallet_layout, "field 'mWalletLayout'");
    target.mLoveLayout = finder.castView(finder.findRequiredView(source, R.id.self_love_layout, "field 'mLoveLayout'"), R.id.self_love_layout, "field 'mLoveLayout'");
    target.mSelfBank = finder.castView(finder.findRequiredView(source, R.id.self_bank, "field 'mSelfBank'"), R.id.self_bank, "field 'mSelfBank'");
    target.mSelfAuth = finder.castView(finder.findRequiredView(source, R.id.self_auth, "field 'mSelfAuth'"), R.id.self_auth, "field 'mSelfAuth'");
    target.mCompanyBrandImg = finder.castView(finder.findRequiredView(source, R.id.self_company_brand_img, "field 'mCompanyBrandImg'"), R.id.self_company_brand_img, "field 'mCompanyBrandImg'");
    target.mCompanyBrandView = finder.castView(finder.findRequiredView(source, R.id.self_company_brand, "field 'mCompanyBrandView'"), R.id.self_company_brand, "field 'mCompanyBrandView'");
    // mView is declared as a plain View, so the found view is assigned without the castView step.
    target.mView = finder.findRequiredView(source, R.id.self_view, "field 'mView'");
    target.mToolbarUserName = finder.castView(finder.findRequiredView(source, R.id.self_toolbar_username, "field 'mToolbarUserName'"), R.id.self_toolbar_username, "field 'mToolbarUserName'");
    target.mSelfCompanyBrandLayout = finder.castView(finder.findRequiredView(source, R.id.self_company_brand_layout, "field 'mSelfCompanyBrandLayout'"), R.id.self_company_brand_layout, "field 'mSelfCompanyBrandLayout'");
    // The loading view is bound like the rest but is not touched by the fragment's own methods.
    target.mLoadingView = finder.castView(finder.findRequiredView(source, R.id.self_loading, "field 'mLoadingView'"), R.id.self_loading, "field 'mLoadingView'");
    target.mJobSetting = finder.castView(finder.findRequiredView(source, R.id.self_apply_job, "field 'mJobSetting'"), R.id.self_apply_job, "field 'mJobSetting'");
    target.mWalletCon = finder.castView(finder.findRequiredView(source, R.id.self_wallet_con, "field 'mWalletCon'"), R.id.self_wallet_con, "field 'mWalletCon'");
    target.mWalletAmount = finder.castView(finder.findRequiredView(source, R.id.self_wallet_amount, "field 'mWalletAmount'"), R.id.self_wallet_amount, "field 'mWalletAmount'");
    target.mToWithDraw = finder.castView(finder.findRequiredView(source, R.id.self_wallet_to_withdraw, "field 'mToWithDraw'"), R.id.self_wallet_to_withdraw, "field 'mToWithDraw'");
    target.mWalletAmountCon = finder.castView(finder.findRequiredView(source, R.id.self_wallet_amount_con, "field 'mWalletAmountCon'"), R.id.self_wallet_amount_con, "field 'mWalletAmountCon'");
    target.mResume = finder.castView(finder.findRequiredView(source, R.id.self_resume, "field 'mResume'"), R.id.self_resume, "field 'mResume'");
  }

  /**
   * Drops each view reference bound above so the fragment does not keep the old hierarchy alive
   * once its views are released; afterwards any use of these fields sees null.
   */
  @Override public void unbind(T target) {
    // Order and membership match bind exactly; when adding or removing a binding, edit both lists
    // together.
    target.mScrollView = null;
    target.mToolbarLayout = null;
    target.mHeadView = null;
    target.mUserInfoContainer = null;
    target.mUsername = null;
    target.mMobile = null;
    target.mAvatar = null;
    target.mWallet = null;
    target.mLoveBean = null;
    target.mApply = null;
    target.mTask = null;
    target.mFavorite = null;
    target.mFriend = null;
    target.mHelp = null;
    target.mService = null;
    target.mAbout = null;
    target.mSetting = null;
    target.mWalletLayout = null;
    target.mLoveLayout = null;
    target.mSelfBank = null;
    target.mSelfAuth = null;
    target.mCompanyBrandImg = null;
    target.mCompanyBrandView = null;
    target.mView = null;
    target.mToolbarUserName = null;
    target.mSelfCompanyBrandLayout = null;
    target.mLoadingView = null;
    target.mJobSetting = null;
    target.mWalletCon = null;
    target.mWalletAmount = null;
    target.mToWithDraw = null;
    target.mWalletAmountCon = null;
    target.mResume = null;
  }
}

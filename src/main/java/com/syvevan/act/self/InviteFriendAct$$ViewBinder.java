/*
 * Copies ten views from an inflated layout into the matching fields of an InviteFriendAct, and
 * clears them again. bind looks up each view by its resource id through the given Finder and casts
 * it to the field's type. unbind sets those same fields back to null, so a field added to or
 * removed from one method must be changed in the other as well.
 */
package com.syvevan.act.self;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvevan.widget.ViewSpeedPagerView;
import com.iShangGang.iShangGang.R;

/**
 * The type parameter lets one binder serve InviteFriendAct or any subclass, since it only touches
 * fields declared on InviteFriendAct.
 */
public class InviteFriendAct$$ViewBinder<T extends InviteFriendAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each line follows one pattern: findRequiredView fails if the id is absent from the
        // source, and castView fails if the view is not of the field's type. The quoted field name
        // is the text used in those failures.
        target.mShareMore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.my_share_more, "field 'mShareMore'"), R.id.my_share_more, "field 'mShareMore'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.my_share_grid_view, "field 'mRecyclerView'"), R.id.my_share_grid_view, "field 'mRecyclerView'");
        target.mWXShare = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.share_wx, "field 'mWXShare'"), R.id.share_wx, "field 'mWXShare'");
        target.mWXCircleShare = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.share_wx_circle, "field 'mWXCircleShare'"), R.id.share_wx_circle, "field 'mWXCircleShare'");
        target.mQQShare = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.share_qq, "field 'mQQShare'"), R.id.share_qq, "field 'mQQShare'");
        target.mQzoneShare = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.share_qzone, "field 'mQzoneShare'"), R.id.share_qzone, "field 'mQzoneShare'");
        target.mMsgShare = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.share_msg, "field 'mMsgShare'"), R.id.share_msg, "field 'mMsgShare'");
        target.mShareBannerLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_share_banner_layout, "field 'mShareBannerLayout'"), R.id.my_share_banner_layout, "field 'mShareBannerLayout'");
        target.mViewPager = (ViewSpeedPagerView) finder.castView((View) finder.findRequiredView(source, R.id.my_share_vp, "field 'mViewPager'"), R.id.my_share_vp, "field 'mViewPager'");
        target.mBannerRg = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.my_share_rg, "field 'mBannerRg'"), R.id.my_share_rg, "field 'mBannerRg'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every reference means the activity holds nothing of the old view tree after
        // unbind.
        target.mShareMore = null;
        target.mRecyclerView = null;
        target.mWXShare = null;
        target.mWXCircleShare = null;
        target.mQQShare = null;
        target.mQzoneShare = null;
        target.mMsgShare = null;
        target.mShareBannerLayout = null;
        target.mViewPager = null;
        target.mBannerRg = null;
    }
}

/*
 * Shows a swipeable first-run guide with one page per image in guideImages and a radio-button
 * indicator for the current page. The "now" button appears only on the last page. Tapping it
 * starts MainAct with a slide transition and finishes this activity. No presenter is used, so
 * initPresenter does nothing.
 */
package com.syvevan.act;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.presenter.BasePresenter;
import com.syvevan.util.DensityUtil;
import com.syvevan.util.RadioGroupUtils;
import com.iShangGang.iShangGang.R;

import java.util.concurrent.TimeUnit;

public class GuideAct extends BaseAct<BasePresenter> {

	/**
	 * Builds one page per entry of guideImages by inflating guide_item and setting that image.
	 * Because instantiateItem returns the page view itself, isViewFromObject can compare by
	 * identity, and destroyItem removes that same view.
	 */
	class GuidePagerAdapter extends PagerAdapter {
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		public int getCount() {
			return guideImages.length;
		}

		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(GuideAct.this).inflate(
					R.layout.guide_item, container, false);
			((ImageView) view.findViewById(R.id.guide_item_image))
					.setImageResource(guideImages[position]);
			container.addView(view);
			return view;
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Bind(R.id.guide_vp)
	ViewPager mVp;
	@Bind(R.id.guide_rg)
	RadioGroup mRg;
	@Bind(R.id.guide_now)
	TextView mNow;

	/**
	 * The length of this array sets the page count, the number of indicator buttons and the index
	 * of the last page.
	 */
	private int[] guideImages = new int[] { R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3 };
	private int indicatorSpacing;

	/**
	 * startActivity, then the transition, then finish. The overridden finish applies the same pair
	 * of animations again.
	 */
	private void startMainAct() {
		Intent i = new Intent(this, MainAct.class);
		startActivity(i);
		slideInFromRight();
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.guide;
	}

	@Override
	protected void initData() {
		GuidePagerAdapter adapter = new GuidePagerAdapter();
		mVp.setAdapter(adapter);

		// An 8dp gap is converted to pixels for the current screen density before being used as
		// the indicator spacing.
		indicatorSpacing = DensityUtil.dpToPx(this, 8.0F);
		RadioGroupUtils.setupRadioButtons(this, mRg, indicatorSpacing,
				guideImages.length);

	}

	@Override
	protected void initListener() {

		mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The page index is used as the radio child index, which assumes the group holds
				// one button per page in page order.
				RadioButton rb = (RadioButton) mRg.getChildAt(position);
				rb.setChecked(true);
				// With three images only position 2 shows the "now" button; swiping back hides it
				// again.
				if (position == guideImages.length - 1) {
					mNow.setVisibility(View.VISIBLE);
				} else {
					mNow.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// throttleFirst passes only the first tap in each one-second window, so quick double taps
		// start MainAct once. bindToLifecycle ends the subscription with the activity.
		RxView.clicks(mNow).throttleFirst(1L, TimeUnit.SECONDS)
				.compose(bindToLifecycle()).subscribe(new Action1<Void>() {
					@Override
					public void call(Void v) {
						startMainAct();
					}
				});

	}

	@Override
	protected void initPresenter() {

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.start_in_from_right,
				R.anim.start_out_from_left);
	}
}

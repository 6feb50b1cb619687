/*
 * A shared base for the app's activities, parameterised by the presenter type a subclass uses.
 * onCreate sets the subclass layout, binds its views with ButterKnife, then calls initPresenter,
 * initData and initListener in that order, so the presenter exists before data loading starts. It
 * also offers toolbar setup, start and finish transition helpers, a login gate, a
 * font-scale-neutral getResources, and analytics pause/resume reporting.
 */
package com.syvevan.act;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvevan.act.login.LoginAct;
import com.syvevan.manager.UserManager;
import com.syvevan.presenter.BasePresenter;
import com.iShangGang.iShangGang.R;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseAct<T extends BasePresenter> extends
		RxAppCompatActivity {

	protected final String TAG = getClass().getSimpleName();
	/**
	 * Assigned by the subclass in initPresenter, which onCreate runs before initData and
	 * initListener, so both of those may use it.
	 */
	protected T presenter;

	protected abstract int getLayoutId();

	private TextView titleView;

	/**
	 * Needs a layout containing toolbar_title and toolbar views. A titleId of 0 leaves the title
	 * text as the layout set it, and tapping the navigation icon finishes the activity.
	 */
	protected void initToolbar(int titleId) {
		titleView = (TextView) findViewById(R.id.toolbar_title);
		if (titleId != 0) {
			titleView.setText(titleId);
		}
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Enable the Up button
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The built-in title is hidden because the title is shown in the custom toolbar_title
		// TextView.
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	protected void startAct(Class<?> cla) {
		startAct(cla, null);
	}

	/**
	 * A null extras bundle starts the activity with a bare Intent.
	 */
	protected void startAct(Class<?> cla, Bundle extras) {
		Intent i = new Intent(this, cla);
		if (extras != null) {
			i.putExtras(extras);
		}
		startActivity(i);
	}

	/**
	 * Works only after initToolbar has run, because titleView is assigned there.
	 */
	protected void setToolbarTitle(String title) {
		titleView.setText(title);
	}

	protected abstract void initData();

	protected abstract void initListener();

	protected abstract void initPresenter();

	public void slideInFromRight() {
		overridePendingTransition(R.anim.start_in_from_right,
				R.anim.start_out_from_left);
	}

	public void finishSlideOutRight() {
		overridePendingTransition(R.anim.finish_in_from_right,
				R.anim.finish_out_from_left);
	}

	public void animateTranslate() {
		overridePendingTransition(R.anim.start_in_translate,
				R.anim.translate_default);
	}

	@Override
	public Resources getResources() {
		// Reset the configuration to its defaults so system settings such as font scale are ignored
		Resources resource = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		resource.updateConfiguration(config, resource.getDisplayMetrics());
		// The second super.getResources() call returns the same Resources, now updated; the update
		// runs again on every call.
		return super.getResources();
	}

	public void animateAlpha() {
		overridePendingTransition(R.anim.start_in_alpha, R.anim.translate_default);
	}
	
	public void finishAlphaOut() {
		overridePendingTransition(R.anim.translate_default, R.anim.finish_out_alpha);
	}

	public void slideUpFromBottom() {
		overridePendingTransition(R.anim.start_in_translate_from_bottom,
				R.anim.translate_default);
	}

	public void slideDownToBottom() {
		overridePendingTransition(R.anim.translate_default,
				R.anim.finish_out_translate_from_bottom);
	}

	public void slideInSearch() {
		overridePendingTransition(R.anim.start_in_translate_search,
				R.anim.finish_out_translate_search);
	}

	public void slideInSearchAlt() {
		overridePendingTransition(R.anim.start_in_translate_search_,
				R.anim.finish_out_translate_search_);
	}

	/**
	 * Returns the current login state. When the user is logged out it also opens LoginAct for a
	 * result with request code 0, sliding up from the bottom, so callers should continue only on
	 * true.
	 */
	public boolean checkLogin() {
		boolean isLogin = UserManager.getInstance().isLoggedIn();
		if (!isLogin) {
			Intent intent = new Intent(this, LoginAct.class);
			startActivityForResult(intent, 0);
			slideUpFromBottom();
		}
		return isLogin;
	}

	@Override
	protected void onCreate(
			@Nullable
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, or the @Bind views could not be found.
		setContentView(getLayoutId());
		ButterKnife.bind(this);
		initPresenter();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulls the bound view fields through the generated binder once the activity is destroyed.
		ButterKnife.unbind(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPause and onResume report to MobclickAgent in matching pairs, so each visible span of
		// the activity is counted.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

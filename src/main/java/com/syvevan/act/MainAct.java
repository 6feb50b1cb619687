/*
 * The app's main screen: a bottom RadioGroup of tabs backed by fragments that are shown and hidden
 * inside main_container. The mall tab opens a separate activity after a login check.
 * UpdatePresenter drives permission checks, version updates and phone binding. It reports back
 * through callbacks such as showUpdate, startCountDown, onBindPhoneSuccess and
 * onStoragePermission. On each resume the activity resets a checked mall tab, applies a "flag"
 * extra as a tab switch, and asks a user without a bound phone to bind one. A second back press
 * within 500 ms exits.
 */
package com.syvevan.act;

import com.jakewharton.rxbinding.widget.RxRadioGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.callback.ItemCallback;
import com.syvevan.config.EnvironmentConfig;
import com.syvevan.dialog.BindPhoneDialog;
import com.syvevan.dialog.BindPhoneDialog.BindPhoneListener;
import com.syvevan.dialog.BottomBtnItemDialog;
import com.syvevan.fragment.HomeFragment;
import com.syvevan.fragment.MsgFragment;
import com.syvevan.fragment.RecuitFragment;
import com.syvevan.fragment.SelfFragment;
import com.syvevan.manager.UserManager;
import com.syvevan.model.User;
import com.syvevan.model.Version;
import com.syvevan.presenter.UpdatePresenter;
import com.syvevan.rx.RxBus;
import com.syvevan.rx.event.IndexEvent;
import com.syvevan.rx.subscriber.SimpleSubscriber;
import com.syvevan.util.ApiClient;
import com.syvevan.util.ToastUtils;
import com.syvevan.util.UpdateManager;
import com.syvevan.util.UpdateManager.UpdateChecker;
import com.syvevan.util.VerifyCodeTimer;
import com.syvevan.view.MainNavigator;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

public class MainAct extends BaseAct<UpdatePresenter> implements
		MainNavigator, BindPhoneListener, ItemCallback {

	@Bind(R.id.main_rg)
	RadioGroup mRg;

	@Bind(R.id.main_mall)
	RadioButton mMainMall;
	@Bind(R.id.main_bottom)
	FrameLayout bottom;

	/**
	 * backPressCount's parity tells a first press from a confirming one, and backPressInterval is
	 * the confirming window in milliseconds.
	 */
	private long backPressCount;
	private long backPressInterval = 500;
	public static String zmcDownloadUrl;
	private long lastBackTime;
	
	/**
	 * Tab fragments are created lazily on first selection and then reused. currentFragment is the
	 * one shown at present, or null before the first switch.
	 */
	private Fragment selfFragment, homeFragment, msgFragment, recruitFragment,
			currentFragment;
	private FragmentManager fragmentManager;
	private int tabIndex;
	private UpdateManager updateManager;
	private boolean storagePermissionGranted;

	private User user;
	private BindPhoneDialog bindPhoneDialog;
	private VerifyCodeTimer countDownTimer;
	private LoadingView loadingView;
	private TextView codeTextView;
	private BottomBtnItemDialog bottomDialog;

	/**
	 * Fragments are shown and hidden rather than replaced, so each tab keeps its views and state.
	 * A fragment not yet added is added and shown. Only the very first switch, with
	 * currentFragment still null, has nothing to hide.
	 */
	private void switchFragment(Fragment fragment) {
		if (fragmentManager == null) {
			fragmentManager = getSupportFragmentManager();
		}

		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (fragment.isAdded()) {
			ft.show(fragment);
			// Back from the mall the shown tab is selected again: nothing to hide then.
			if (fragment != currentFragment) {
				ft.hide(currentFragment);
			}
		} else {
			ft.add(R.id.main_container, fragment);
			if (currentFragment == null) {
				ft.show(fragment);
			} else {
				ft.show(fragment).hide(currentFragment);
			}
		}
		currentFragment = fragment;
		ft.commit();
	}

	/**
	 * Called with the checked button id from the RadioGroup subscription. The mall case opens an
	 * activity instead of switching fragments, and onResume later moves the check back to the
	 * first tab.
	 */
	private void onTabSelected(Integer itemId) {
		switch (itemId) {
		case R.id.main_home:
			if (homeFragment == null) {
				homeFragment = HomeFragment.newInstance();
			}
			switchFragment(homeFragment);
			break;
		case R.id.main_msg:
			if (msgFragment == null) {
				msgFragment = MsgFragment.newInstance();
			}
			switchFragment(msgFragment);
			break;
		case R.id.main_self:
			if (selfFragment == null) {
				selfFragment = SelfFragment.newInstance();
			}
			switchFragment(selfFragment);
			break;
		case R.id.main_recuit:
			if (recruitFragment == null) {
				// tabIndex is passed only at creation. Later changes reach an existing fragment
				// through the IndexEvent posted in onSwitchTab.
				recruitFragment = RecuitFragment.newInstance(tabIndex);
			}
			switchFragment(recruitFragment);
			break;
		case R.id.main_mall:
			openMall();
			break;
		}
	}

	/**
	 * Runs on every resume and reads the current user from UserManager. The dialog stays up until
	 * onBindPhoneSuccess sets bindPhoneFlag.
	 */
	private void checkBindPhone() {
		user = UserManager.getInstance().getUser();
		if (!user.bindPhoneFlag) {
			showBindPhoneDialog();
		}
	}

	/**
	 * The dialog is built once and reused. Its loading view and send-code button are kept here for
	 * startCountDown, hideLoading and onBindPhoneSuccess.
	 */
	private void showBindPhoneDialog() {
		if (bindPhoneDialog == null) {
			bindPhoneDialog = new BindPhoneDialog(this,
					R.style.alert_dialog_style, this);
			loadingView = bindPhoneDialog.getLoadingView();
			codeTextView = bindPhoneDialog.getSendCodeButton();
		}
		if (!bindPhoneDialog.isShowing()) {
			bindPhoneDialog.show();
		}
	}

	/**
	 * When logged out, checkLogin has already opened the login screen, so the mall is not started.
	 */
	private void openMall() {
		if(checkLogin()) {
			startAct(ZmallAct.class);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	public void showUpdate(Version version) {
		updateManager.showUpdateDialog(version);
	}

	@Override
	public void onBind(String phone, String code) {
		presenter.bindPhone(phone, code);
	}

	@Override
	public void onStoragePermission(boolean granted) {
		storagePermissionGranted = granted;
		if (!granted) {
			ToastUtils.showToastRes(this, R.string.main_per_storage, true);
		}
	}

	/**
	 * updateManager is created here because initListener, which onCreate runs next, installs its
	 * permission checker.
	 */
	@Override
	protected void initData() {
		presenter.checkStoragePermission();
		presenter.requestLocationPermission();
		updateManager = new UpdateManager(this);
		presenter.checkVersion();
	}

	@Override
	public void onSendCode(String phone) {
		presenter.sendCode(phone);
	}

	/**
	 * Checking the third radio button triggers the checked-change subscription, which selects that
	 * tab. The IndexEvent then carries the index to RxBus subscribers.
	 */
	@Override
	public void onSwitchTab(int index) {
		tabIndex = index;
		RadioButton rb = (RadioButton) mRg.getChildAt(2);
		rb.setChecked(true);
		IndexEvent event = new IndexEvent();
		event.index = tabIndex;
		RxBus.getInstance().post(event);
	}

	@Override
	protected void initListener() {

		// Each change of the checked button arrives in success as an Integer id and is passed on
		// to onTabSelected.
		RxRadioGroup.checkedChanges(mRg)
				.subscribe(new SimpleSubscriber() {
					public void selectTab(Integer itemId) {

						onTabSelected(itemId);
					}

					@Override
					public void complete(boolean error) {

					}

					@Override
					public void success(Object value) {
						selectTab((Integer) value);
					}
				});
		// The update manager asks this checker before proceeding. A missing storage permission
		// shows a toast and returns false.
		updateManager.setChecker(new UpdateChecker() {

			@Override
			public boolean hasPermission() {
				if (!storagePermissionGranted) {
					ToastUtils
							.showToastRes(MainAct.this, R.string.main_per_storage, true);

				}
				return storagePermissionGranted;
			}
		});
	}

	/**
	 * Switches the API environment to the chosen item. The ApiClient cache is cleared so later
	 * requests use the new environment, then a bundle update check runs.
	 */
	@Override
	public void onItemSelected(int item) {
		EnvironmentConfig.environment = item;
		ApiClient.clearCache();
		presenter.checkBundleUpdate(this);
		bottomDialog.dismiss();
	}

	@Override
	protected void initPresenter() {
		presenter = new UpdatePresenter(this, this);
	}

	@Override
	public void selectThirdTab() {
		RadioButton rb = (RadioButton) mRg.getChildAt(2);
		rb.setChecked(true);
	}

	/**
	 * Example: a press at 0 ms is odd (count 1), so it shows the exit toast. A press at 300 ms is
	 * even, 300 < 500, so the activity finishes. Had it come at 900 ms instead, the count resets
	 * to 1, the toast shows again, and 900 becomes the new reference time.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPressCount++;
			if (backPressCount % 2 == 1) {
				ToastUtils.showToastRes(this, R.string.exit, true);
				lastBackTime = System.currentTimeMillis();
			} else {
				long millis = System.currentTimeMillis();
				long interval = millis - lastBackTime;
				if (interval < backPressInterval) {
					finish();
				} else {
					backPressCount = 1;
					ToastUtils.showToastRes(this, R.string.exit, true);
				}
				lastBackTime = millis;
			}
		}
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the intent lets onResume read the "flag" extra of the newest launch.
		setIntent(intent);
	}

	/**
	 * super is not called, so nothing is saved, including fragment state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from the mall leaves its button checked. Checking the first child restores a
		// fragment tab; switchFragment then finds that fragment already shown.
		if (mMainMall.isChecked()) {
			RadioButton rb = (RadioButton) mRg.getChildAt(0);
			rb.setChecked(true);
		}
		Intent intent = getIntent();
		// -1 means no tab was requested. The extra is removed after use so later resumes don't
		// switch tabs again.
		int flag = intent.getIntExtra("flag", -1);
		if (flag != -1) {
			onSwitchTab(flag);
			intent.removeExtra("flag");
		}
		checkBindPhone();
	}

	@Override
	public void selectSecondTab() {
		RadioButton rb = (RadioButton) mRg.getChildAt(1);
		rb.setChecked(true);
	}

	/**
	 * A 60 000 ms countdown ticking every 1 000 ms, shown on the send-code button. It needs
	 * showBindPhoneDialog to have run so codeTextView and loadingView are set, and the timer
	 * object is reused for resends.
	 */
	@Override
	public void startCountDown() {
		if (countDownTimer == null) {
			countDownTimer = new VerifyCodeTimer(this, 60 * 1000L, 1000L,
					codeTextView);
		}
		countDownTimer.start();
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Setting bindPhoneFlag stops checkBindPhone from reopening the dialog. The timer and dialog
	 * are dropped so a later bind starts from fresh objects.
	 */
	@Override
	public void onBindPhoneSuccess() {
		user.bindPhoneFlag = true;
		ToastUtils.showToastRes(this, R.string.bind_phone_success, true);
		loadingView.setVisibility(View.GONE);
		bindPhoneDialog.dismiss();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = null;
		bindPhoneDialog = null;
	}

	@Override
	public void hideLoading() {
		// loadingView stays null until the bind dialog has been shown once.
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void refreshRecruit() {
		if(recruitFragment != null) {
			((RecuitFragment) recruitFragment).refreshFragments();
		}
	}

	@Override
	public void openZmc() {
		startAct(OpenZMallAct.class);
		animateAlpha();
	}

	public void hideTabs() {
		mRg.setVisibility(View.GONE);
	}

	public void showTabs() {
		mRg.setVisibility(View.VISIBLE);
	}
}

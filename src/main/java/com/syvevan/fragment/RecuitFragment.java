/*
 * Hosts two recruitment tabs, full-time and part-time, in one container and shows one of them at a
 * time. The starting tab comes from the flag argument. Checking a radio button drives showTab
 * through an RxBinding stream, and switchFragment shows the chosen child while hiding the previous
 * one. Both children are the same fragment class with a different number, and each is kept alive
 * once created, so refreshFragments can refresh whichever tabs exist.
 */
package com.syvevan.fragment;

import rx.functions.Action1;
import com.jakewharton.rxbinding.widget.RxRadioGroup;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.syvevan.fragment.recuit.FullTimeFragment;
import com.syvevan.presenter.EventPresenter;
import com.syvevan.view.RecruitTabView;
import com.iShangGang.iShangGang.R;


/***
 *
 *         招聘
 */
public class RecuitFragment extends BaseFragment<EventPresenter> implements RecruitTabView {
    @Bind(R.id.recuit_rg)
    RadioGroup mRg;
    private FragmentManager fragmentManager;
    /**
     * The child fragment shown last. It stays null until the first tab switch, and switchFragment
     * relies on that to skip the hide step.
     */
    private Fragment currentFragment;
    private FullTimeFragment fullTimeFragment;
    private FullTimeFragment partTimeFragment;

    /**
     * The flag is stored in the arguments bundle so that initData can read it: 2 selects the
     * part-time tab and any other value selects full-time.
     */
    public static RecuitFragment newInstance(int flag) {
        RecuitFragment fragment = new RecuitFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void switchFragment(Fragment targetFragment) {
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //if the fragment has been added
        if (targetFragment.isAdded()) {
            transaction.show(targetFragment).hide(currentFragment);
        } else {
            transaction.add(R.id.recuit_container, targetFragment);
            if (currentFragment == null) {
                transaction.show(targetFragment);
            } else {
                transaction.show(targetFragment).hide(currentFragment);
            }
        }
        currentFragment = targetFragment;
        transaction.commit();
    }

    @Override
    protected void initViews() {
        presenter = new EventPresenter(this, this);
    }

    @Override
    protected void initData() {
        checkTab(getArguments().getInt("flag"));
        presenter.subscribeEvents();
    }

    /**
     * Public through RecruitTabView. It checks the second radio child for flag 2 and the first one
     * otherwise, so the group's first two children must be RadioButtons in that order.
     */
    @Override
    public void checkTab(int flag) {
        //1-全职  2-兼职
        if (flag == 2) {
            ((RadioButton) mRg.getChildAt(1)).setChecked(true);
        } else {
            ((RadioButton) mRg.getChildAt(0)).setChecked(true);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.recuit_fragment;
    }

    @Override
    protected void setListeners() {
        // Each change of the checked id calls showTab, and compose(bindToLifecycle()) ends the
        // subscription with the fragment's lifecycle so the group stops driving transactions after
        // that.
        RxRadioGroup.checkedChanges(mRg)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer checkedId) {
                        showTab(checkedId);
                    }
                });
    }

    /**
     * checkedId is the checked RadioButton id. Each tab fragment is created once on first selection and
     * reused, both as FullTimeFragment with 1 or 2. Other ids are ignored.
     */
    private void showTab(Integer checkedId) {
        switch (checkedId) {
            case R.id.recuit_full_time:
                if (fullTimeFragment == null) {
                    fullTimeFragment = FullTimeFragment.newInstance(1);
                }
                switchFragment(fullTimeFragment);
                break;
            case R.id.recuit_part_time:
                if (partTimeFragment == null) {
                    partTimeFragment = FullTimeFragment.newInstance(2);
                }
                switchFragment(partTimeFragment);
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 刷新子fragment
     */
    public void refreshFragments() {
        if (fullTimeFragment != null) {
            fullTimeFragment.refresh();
        }
        if (partTimeFragment != null) {
            partTimeFragment.refresh();
        }
    }
}

/*
 * Shows a static about screen whose only dynamic content is the app version read through AppUtil;
 * it has no listeners and no presenter.
 */
package com.syvevan.act.self;

import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.util.AppUtil;
import com.iShangGang.iShangGang.R;

public class AboutAct extends BaseAct {

    @Bind(R.id.about_version)
    TextView mVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.about;
    }

    @Override
    protected void initData() {
        initToolbar(R.string.about_ishanggang);
        // Filled once at setup; the text does not change while the screen is open.
        mVersion.setText(AppUtil.getAppVersion(this));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void finish() {
        super.finish();
        finishSlideOutRight();
    }
}

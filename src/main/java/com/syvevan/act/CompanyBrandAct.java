/*
 * Shows a brand's page: a banner image, position and employee-code text, and a grid of suites. It
 * reads brandId from the intent extras and asks SuiteInfoPresenter to load it. The result comes
 * back through showSuite, which fills the views and swaps the loading view for the content.
 * Tapping a grid cell opens that suite through WebViewHelper.openPlugin.
 */
package com.syvevan.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.adapter.SuiteGridAdapter;
import com.syvevan.image.ImageLoaderFactory;
import com.syvevan.model.ImageInfo;
import com.syvevan.model.SuiteInfo;
import com.syvevan.model.SuiteList;
import com.syvevan.presenter.SuiteInfoPresenter;
import com.syvevan.react.handler.WebViewHelper;
import com.syvevan.view.SuiteView;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

import java.util.ArrayList;
import java.util.List;

public class CompanyBrandAct extends BaseAct<SuiteInfoPresenter> implements
		OnItemClickListener, SuiteView {

	@Bind(R.id.company_brand_grid_view)
	GridView mGridView;
	@Bind(R.id.company_brand_img)
	ImageView mImageView;
	@Bind(R.id.company_brand_postion)
	TextView mPostion;
	@Bind(R.id.company_brand_employeeCode)
	TextView mEmployeeCode;
	@Bind(R.id.company_brand_content_layout)
	LinearLayout mContentLayout;
	@Bind(R.id.company_brand_loading_view)
	LoadingView mLoadingView;
	/**
	 * This list instance is the one handed to SuiteGridAdapter, so it is changed in place rather
	 * than reassigned.
	 */
	private List<SuiteList> suiteList;
	private SuiteGridAdapter adapter;
	private String brandId;
	private Bundle extras;

	@Override
	protected int getLayoutId() {
		return R.layout.company_brand_layout;
	}

	/**
	 * Callback from the presenter with the loaded brand data. The toolbar title is replaced with
	 * the brand name here.
	 */
	@Override
	public void showSuite(SuiteInfo suiteInfo) {
		ImageInfo imageInfo = new ImageInfo();
		imageInfo.context = this;
		imageInfo.imageView = mImageView;
		imageInfo.url = suiteInfo.themeImg;
		ImageLoaderFactory.createImageLoader().loadBanner(imageInfo);

		mPostion.setText(suiteInfo.postion);
		mEmployeeCode.setText(suiteInfo.employeeCode);
		setToolbarTitle(suiteInfo.brandName);
		// Clearing and refilling the existing list keeps the adapter's reference valid, and
		// notifyDataSetChanged then redraws the grid.
		suiteList.clear();
		suiteList.addAll(suiteInfo.suiteList);
		adapter.notifyDataSetChanged();
		// The loading view stays visible until this point, which is the only place in this class
		// that reveals mContentLayout.
		mLoadingView.setVisibility(View.GONE);
		mContentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideSuite() {

	}

	@Override
	protected void initData() {
		initToolbar(R.string.app_name);
		extras = getIntent().getExtras();
		// Without extras no load is requested, so showSuite never runs and the loading view stays
		// up.
		if (extras != null) {
			brandId = extras.getString("brandId");
			presenter.loadSuiteInfo(brandId);
		}
		suiteList = new ArrayList<SuiteList>();
		adapter = new SuiteGridAdapter(this, suiteList);
		mGridView.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		mGridView.setOnItemClickListener(this);

	}

	@Override
	protected void initPresenter() {
		presenter = new SuiteInfoPresenter(this, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid position indexes suiteList directly, because the adapter was built on this same
		// list.
		SuiteList item = suiteList.get(position);
		WebViewHelper.openPlugin(this, item.type, item.url,
				item.androidpackageName, item.version, brandId, item.code);
	}
}

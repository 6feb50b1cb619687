/*
 * Generated ButterKnife binder that fills CompanyBrandAct's six @Bind view fields from the layout
 * and clears them again on unbind.
 */
package com.syvevan.act;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;

public class CompanyBrandAct$$ViewBinder<T extends com.syvevan.act.CompanyBrandAct> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with the quoted field description when the id is missing from the
		// layout, and castView reports a view of the wrong type in the same way.
		target.mGridView = (GridView)finder.castView((View)finder.findRequiredView(source, R.id.company_brand_grid_view, "field 'mGridView'"), R.id.company_brand_grid_view, "field 'mGridView'");
		target.mImageView = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.company_brand_img, "field 'mImageView'"), R.id.company_brand_img, "field 'mImageView'");
		target.mPostion = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.company_brand_postion, "field 'mPostion'"), R.id.company_brand_postion, "field 'mPostion'");
		target.mEmployeeCode = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.company_brand_employeeCode, "field 'mEmployeeCode'"), R.id.company_brand_employeeCode, "field 'mEmployeeCode'");
		target.mContentLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.company_brand_content_layout, "field 'mContentLayout'"), R.id.company_brand_content_layout, "field 'mContentLayout'");
		target.mLoadingView = (LoadingView)finder.castView((View)finder.findRequiredView(source, R.id.company_brand_loading_view, "field 'mLoadingView'"), R.id.company_brand_loading_view, "field 'mLoadingView'");
	}

	@Override
	public void unbind(T target) {
		// Every field set in bind is nulled here, so the activity holds no views after
		// ButterKnife.unbind.
		target.mGridView = null;
		target.mImageView = null;
		target.mPostion = null;
		target.mEmployeeCode = null;
		target.mContentLayout = null;
		target.mLoadingView = null;
	}
}

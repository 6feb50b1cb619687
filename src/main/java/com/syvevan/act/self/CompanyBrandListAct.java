/*
 * Lists the company brands stored on the cached user, opens a brand's detail screen on tap, and
 * lets the user choose a default brand through the presenter. A choice records the position, shows
 * the loading overlay and sends the brand id. When the presenter confirms, the chosen brand is
 * marked default, moved to the front of the list, and the adapter redraws.
 */
package com.syvevan.act.self;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.act.CompanyBrandAct;
import com.syvevan.adapter.BaseAdapter;
import com.syvevan.adapter.CompanyBrandListAdapter;
import com.syvevan.manager.UserManager;
import com.syvevan.model.CompanyBrand;
import com.syvevan.presenter2.BrandPresenter;
import com.syvevan.util.XRecyclerViewUtils;
import com.syvevan.contract.invite.BrandListView;
import com.syvevan.widget.LoadingView;
import com.iShangGang.iShangGang.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 公司品牌页
 */

public class CompanyBrandListAct extends BaseAct<BrandPresenter> implements
        BaseAdapter.OnItemClickListener, CompanyBrandListAdapter.OnBrandSelectListener, BrandListView {

    @Bind(R.id.company_brand_list_recycler)
    XRecyclerView mXRecyclerView;
    @Bind(R.id.company_brand_list_loading)
    LoadingView mLoadingView;
    @Bind(R.id.list_empty)
    LinearLayout mNoData;

    private CompanyBrandListAdapter adapter;
    /**
     * Taken from the cached user; when it is null or empty only the empty view is shown and no
     * adapter is created.
     */
    private List<CompanyBrand> brands;
    /**
     * Set in onBrandSelected and read back in onDefaultBrandSet, so only one selection should be
     * in flight at a time.
     */
    private int selectedPosition;
    private boolean brandChanged;

    private void clearDefaultBrand() {
        for (CompanyBrand brand : brands) {
            brand.isDefault = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_brand_list;
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        CompanyBrand brand = brands.get(position);
        Bundle bundle = new Bundle();
        // The detail screen receives the brand id as a string.
        bundle.putString("brandId", String.valueOf(brand.brandId));
        startAct(CompanyBrandAct.class, bundle);
    }

    @Override
    protected void initData() {
        initToolbar(R.string.self_work);
        XRecyclerViewUtils.setupStatic(mXRecyclerView, new LinearLayoutManager(this));
        brands = UserManager.getInstance().getUser().companyBrands;
        if (brands != null && brands.size() > 0) {
            adapter = new CompanyBrandListAdapter(this, brands, R.layout.company_brand_item, this);
            mXRecyclerView.setAdapter(adapter);
            adapter.setItemClickListener(this);
        } else {
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBrandSelected(int position) {
        mLoadingView.setVisibility(View.VISIBLE);
        selectedPosition = position;
        presenter.selectBrand(brands.get(position).brandId);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {
        presenter = new BrandPresenter(this, this);
    }

    @Override
    public void finish() {
        super.finish();
        // When markChanged has been called, the closing transition is slide-in-from-right;
        // otherwise it is slide-out-right.
        if (brandChanged) {
            slideInFromRight();
        } else {
            finishSlideOutRight();
        }
    }

    public void markChanged() {
        brandChanged = true;
    }

    @Override
    public void onDefaultBrandSet() {
        mLoadingView.setVisibility(View.GONE);
        clearDefaultBrand();
        CompanyBrand brand = brands.get(selectedPosition);
        brands.remove(selectedPosition);
        brand.isDefault = true;
        brands.add(0, brand);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }
}

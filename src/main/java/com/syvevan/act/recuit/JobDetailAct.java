/*
 * Shows one job posting: it reads a job id from the launching intent, asks the presenter for the
 * details, and fills the bound views when the presenter calls showJobDetail back. Call order
 * matters: initData creates the welfare list and its adapter, and onCreateOptionsMenu stores the
 * favorite menu item before it starts the load; showJobDetail needs both. Clicks on the fold
 * icons, the address and the apply button go through RxView subscriptions set up in initListener,
 * while favorite and share come from the options menu. The apply and job-position screens are
 * opened with request code 0, and onActivityResult reacts to their result codes.
 */
package com.syvevan.act.recuit;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.syvevan.act.BaseAct;
import com.syvevan.act.self.info.MyResumeAct;
import com.syvevan.adapter.JobDetailAdapter;
import com.syvevan.image.ImageLoaderFactory;
import com.syvevan.manager.UserManager;
import com.syvevan.model.Company;
import com.syvevan.model.ImageInfo;
import com.syvevan.model.JobDetail;
import com.syvevan.model.PcaInfo;
import com.syvevan.model.ShareInfo;
import com.syvevan.model.User;
import com.syvevan.presenter.JobDetailPresenter;
import com.syvevan.util.StringUtils;
import com.syvevan.util.ToastUtils;
import com.syvevan.view.JobDetailView;
import com.syvevan.widget.LoadingView;
import com.syvevan.widget.TextLeftRightView;
import com.iShangGang.iShangGang.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;


/**
 * 职位详细信息
 */
public class JobDetailAct extends BaseAct<JobDetailPresenter> implements JobDetailView
{
    @Bind(R.id.jd_con) RelativeLayout mBaseCon;

    @Bind(R.id.jd_name) TextView mName;
    @Bind(R.id.jd_salary) TextView mSalary;
    @Bind(R.id.jd_update) TextLeftRightView mUpdate;
    @Bind(R.id.jd_base_salary) TextLeftRightView mBaseSalary;
    @Bind(R.id.jd_position) TextLeftRightView mPosition;
    @Bind(R.id.jd_apply) TextLeftRightView mApply;
    @Bind(R.id.jd_num) TextLeftRightView mPeopleNum;
    @Bind(R.id.jd_require) TextLeftRightView mRequire;
    @Bind(R.id.jd_welfare) TextLeftRightView mWelfare;
    @Bind(R.id.jd_time) TextLeftRightView mWorkTime;
    @Bind(R.id.jd_settle_account) TextView mSettleAccount;

    @Bind(R.id.jd_address) TextView mAddress;

    @Bind(R.id.jd_company) TextView mCompany;
    @Bind(R.id.jd_company_natrue) TextView mCompanyNature;
    @Bind(R.id.jd_company_industry) TextView mCompanyIndustry;
    @Bind(R.id.jd_company_people) TextView mCompanyPeople;
    @Bind(R.id.jd_company_introduce) TextView mCompanyIntroduce;
    @Bind(R.id.jd_company_address) TextView mCompanyAddress;

    @Bind(R.id.jd_desc_text) TextView mDescText;
    @Bind(R.id.jd_desc_con) LinearLayout mDescCon;
    @Bind(R.id.jd_desc) TextView mDesc;
    @Bind(R.id.jd_desc_tb) ImageView mDescTB;

    @Bind(R.id.jd_duty_text) TextView mDutyText;
    @Bind(R.id.jd_duty_con) LinearLayout mDutyCon;
    @Bind(R.id.jd_duty) TextView mDuty;
    @Bind(R.id.jd_duty_tb) ImageView mDutyTB;

    @Bind(R.id.jd_company_introduce_tb) ImageView mIntroduceTB;

    @Bind(R.id.jd_company_avatar) ImageView mCompanyAvatar;
    @Bind(R.id.jd_recycler) RecyclerView mRecycler;

    @Bind(R.id.jd_apply_submit) TextView mSubmit;

    @Bind(R.id.jd_apply_loading) LoadingView mLoading;

    /**
     * Click counters for the three fold icons. toggleExpand reads only their parity, so they are
     * never reset.
     */
    private int descClicks, introduceClicks, dutyClicks;
    private User user;
    private MenuItem favoriteItem;
    private JobDetail jobDetail;
    private Handler handler;
    /**
     * Loaded in initData; formatAddress leaves out any province, city or area that contains it.
     */
    private String choiceText;
    private List<String> items;
    private JobDetailAdapter adapter;
    /**
     * Number of lines a folded section shows. It is also the threshold the delayed check uses to
     * decide whether a fold icon appears.
     */
    private int maxLines = 3;
    /**
     * Read from the intent extra "id" in onCreateOptionsMenu, or -1 when the extra is absent. It
     * is copied into the loaded detail and sent with favorite and apply requests.
     */
    public int jobId;
    /**
     * Set only in showJobDetail and read by openJobPosition, so the address does not react to
     * clicks before data has loaded.
     */
    private boolean hasLocation;//是否包含有效的地理信息

    @Override protected int getLayoutId() { return R.layout.job_detail;}

    /**
     * Joins province, city and area with no separator and skips each part that contains
     * choiceText. For example, parts "P", "C" and "A" with no match give "PCA"; if only the area
     * matches, the result is "PC".
     */
    private String formatAddress(PcaInfo addr)
    {
        StringBuffer buffer = new StringBuffer();
        if(!addr.province.contains(choiceText))
            buffer.append(addr.province);
        if(!addr.city.contains(choiceText))
            buffer.append(addr.city);
        if(!addr.area.contains(choiceText))
            buffer.append(addr.area);
        return buffer.toString();
    }

    //切换内容展开或折叠状态
    private void toggleExpand(int clickCount, TextView tvText, ImageView ivTB)
    {
        // An odd count means expanded. The first click (1) lifts the line limit and shows the up
        // arrow, the second (2) restores maxLines and the down arrow, and so on.
        if(clickCount % 2 == 1)
        {
            tvText.setMaxLines(Integer.MAX_VALUE);
            ivTB.setImageResource(R.mipmap.jd_up);
        }
        else
        {
            tvText.setMaxLines(maxLines);
            ivTB.setImageResource(R.mipmap.jd_down);
        }
    }

    @Override
    public void showJobDetail(JobDetail detail)
    {
        mBaseCon.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
        jobDetail = detail;
        // The whole object is later passed to JobPositionAct, so it carries this id.
        jobDetail.id = jobId;

        mWelfare.setGravity(Gravity.TOP);
        mRequire.setGravity(Gravity.TOP);

        mName.setText(jobDetail.name);
        mSalary.setText(jobDetail.salary);

        // favoriteItem is assigned in onCreateOptionsMenu before the load starts, so it is
        // non-null here. This method only ever sets the filled icon.
        if(jobDetail.isFavorite)
        {
            favoriteItem.setIcon(R.mipmap.jd_favorite_);
        }

        final String peopleSuffix = getResources().getString(R.string.people);
        final String rbmSuffix = getResources().getString(R.string.rbm);

        //是否包含有底薪,当为全职工作才显示
        if(jobDetail.fullPartMark == 1 && !TextUtils.equals(jobDetail.basicSalary, ""))
        {
            mBaseSalary.setVisibility(View.VISIBLE);
            mBaseSalary.setRightText(StringUtils.concat(jobDetail.basicSalary, rbmSuffix));
        }

        //兼职工作
        if(jobDetail.fullPartMark == 2)
        {
            mSettleAccount.setVisibility(View.VISIBLE);
            mSettleAccount.setText(jobDetail.settleAccount);
            mWorkTime.setVisibility(View.VISIBLE);
            mWorkTime.setRightText(jobDetail.getTime());
        }

        mUpdate.setRightText(jobDetail.releaseTime);
        mApply.setRightText(StringUtils.concat(jobDetail.applyCount, peopleSuffix));
        mPosition.setRightText(jobDetail.position);
        mPeopleNum.setRightText(StringUtils.concat(jobDetail.recuitCount, peopleSuffix));
        mRequire.setRightText(jobDetail.requirement);

        // addrSize starts at 1, so a null address list still counts as one address for the
        // location check below. An empty list gives 0, which blocks the location.
        int addrSize = 1;
        List<PcaInfo> addrList = jobDetail.address.addr;
        if(addrList != null)
        {
            addrSize = addrList.size();
            StringBuffer buffer = new StringBuffer();

            // Addresses are joined one per line with no trailing newline; for example, two entries
            // give "first\nsecond".
            for(int i = 0; i < addrSize; i++)
            {
                PcaInfo addr = addrList.get(i);
                if(i == (addrSize - 1))
                    buffer.append(formatAddress(addr));
                else
                    buffer.append(formatAddress(addr)).append("\n");
            }
            // The free-text detail is appended only when there is exactly one address; with
            // several, it would stick to the last line only.
            if(addrSize == 1 && !TextUtils.isEmpty(jobDetail.addressInfo))
                buffer.append(jobDetail.addressInfo);
            mAddress.setText(buffer.toString());
        }
        else
        {
            mAddress.setText(StringUtils.concat(jobDetail.addressPCA, jobDetail.addressInfo));
        }

        // Description and duty are HTML. Their sections become visible only when the text is
        // non-empty; otherwise they keep the visibility set in the layout.
        if(jobDetail.desc != null && jobDetail.desc.length() > 0)
        {
            mDesc.setText(Html.fromHtml(jobDetail.desc));
            mDescCon.setVisibility(View.VISIBLE);
            mDescText.setVisibility(View.VISIBLE);
        }
        if(jobDetail.duty != null && jobDetail.duty.length() > 0)
        {
            mDuty.setText(Html.fromHtml(jobDetail.duty));
            mDutyCon.setVisibility(View.VISIBLE);
            mDutyText.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.equals(jobDetail.jobWelfare, "") && jobDetail.jobWelfare != null)
        {
            // the welfare grid, one cell per comma-separated item
            items.clear();
            // The list is changed in place because the adapter holds this same list from initData.
            // For example, "a,b" gives two cells in the five-column grid.
            items.addAll(Arrays.asList(jobDetail.jobWelfare.split(",")));
            adapter.notifyDataSetChanged();
        }
        // TextUtils.equals("", null) is false, so a null welfareTarget still reaches setRightText.
        if(!TextUtils.equals("", jobDetail.welfareTarget))
        {
            mWelfare.setRightText(jobDetail.welfareTarget);
        }

        /**
         * 公司信息
         */
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.context = this;
        imageInfo.imageView = mCompanyAvatar;
        imageInfo.url = jobDetail.logo;
        ImageLoaderFactory.createImageLoader().loadListImage(imageInfo);
        Company company = jobDetail.company;
        // The company introduction is HTML and is set only when non-empty; the other company
        // fields are set as they arrive.
        if(company.desc != null && company.desc.length() > 0)
        {
            mCompanyIntroduce.setText(Html.fromHtml(company.desc));
        }
        mCompany.setText(company.name);
        mCompanyNature.setText(company.type);
        mCompanyIndustry.setText(company.industry);
        mCompanyPeople.setText(company.scale);
        mCompanyAddress.setText(company.address);

        // Line counts are known only after layout, so the check runs 200 ms later on the main
        // thread. A fold icon appears only for text longer than maxLines. The mDesc null check
        // covers the views having been unbound before the delay ends.
        handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override public void run()
            {
                if(mDesc != null)
                {
                    if(mDesc.getLineCount() > maxLines)
                        mDescTB.setVisibility(View.VISIBLE);
                    if(mDuty.getLineCount() > maxLines)
                        mDutyTB.setVisibility(View.VISIBLE);
                    if(mCompanyIntroduce.getLineCount() > maxLines)
                        mIntroduceTB.setVisibility(View.VISIBLE);
                }
            }
        }, 200);

        // A non-negative applyStatus is treated as already applied. The button shows the submitted
        // text on gray but stays clickable; applyJob then only shows a toast.
        if(jobDetail.applyStatus >= 0)
        {
            mSubmit.setText(R.string.jd_submit_ed);
            mSubmit.setBackgroundResource(R.color.btn_gray);
        }
        mSubmit.setVisibility(View.VISIBLE);

        //地址是否为位置信息
        if(!TextUtils.isEmpty(jobDetail.latitude) && !TextUtils.isEmpty(jobDetail.longtitude) && addrSize > 0)
        {
            hasLocation = true;
            double lon = Double.parseDouble(jobDetail.longtitude);
            double lat = Double.parseDouble(jobDetail.latitude);
            if(lon != 0.0d && lat != 0.0d)
            {
                mAddress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jd_location, 0);
            }
        }
    }

    /**
     * Builds the state showJobDetail depends on: choiceText for formatAddress, and the items list
     * shared with the adapter in a five-column grid.
     */
    @Override protected void initData()
    {
        initToolbar(R.string.jd_title);
        user = UserManager.getInstance().getUser();
        choiceText = getString(R.string.choice);

        items = new ArrayList<>();
        adapter = new JobDetailAdapter(this, items, R.layout.job_detail_item);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        mRecycler.setAdapter(adapter);
    }

    @Override protected void initListener()
    {
        //内容展开折叠
        RxView.clicks(mDescTB).compose(bindToLifecycle()).subscribe(new Action1<Void>()
        {
            @Override public void call(Void aVoid)
            {
                descClicks += 1;
                toggleExpand(descClicks, mDesc, mDescTB);
            }
        });

        RxView.clicks(mDutyTB).compose(bindToLifecycle()).subscribe(new Action1<Void>()
        {
            @Override public void call(Void aVoid)
            {
                dutyClicks += 1;
                toggleExpand(dutyClicks, mDuty, mDutyTB);
            }
        });

        RxView.clicks(mIntroduceTB).compose(bindToLifecycle()).subscribe(new Action1<Void>()
        {
            @Override public void call(Void aVoid)
            {
                introduceClicks += 1;
                toggleExpand(introduceClicks, mCompanyIntroduce, mIntroduceTB);
            }
        });

        //查看工作位置
        RxView.clicks(mAddress).compose(bindToLifecycle()).subscribe(new Action1<Void>()
        {
            @Override public void call(Void aVoid)
            {
                openJobPosition();
            }
        });

        //申请
        RxView.clicks(mSubmit).throttleFirst(1L, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(new Action1<Void>()
        {
            @Override public void call(Void aVoid)
            {
                applyJob();
            }
        });
    }

    @Override protected void initPresenter()
    {
        presenter = new JobDetailPresenter(this, this);
    }

    @Override public void finish()
    {
        super.finish();
        finishSlideOutRight();
    }

    /**
     * 收藏提交成功
     */
    @Override public void onFavoriteChanged()
    {
        mLoading.setVisibility(View.GONE);
        if(!jobDetail.isFavorite)
        {
            jobDetail.isFavorite = true;
            ToastUtils.showToastRes(this, R.string.success_favorite, true);
            favoriteItem.setIcon(R.mipmap.jd_favorite_);
        }
        else
        {
            jobDetail.isFavorite = false;
            ToastUtils.showToastRes(this, R.string.success_favorite_cancel, true);
            favoriteItem.setIcon(R.mipmap.jd_favorite);
        }
    }

    @Override public void hideLoading()
    {
        mLoading.setVisibility(View.GONE);
    }

    /**
     * Request code 0 covers both the MyResumeAct and the JobPositionAct launches. Result 30
     * reloads the whole detail. Result 40 sets applyStatus to 0, which the >= 0 checks treat as
     * applied, and grays the button without a reload. Other codes are ignored.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 0)
        {
            switch(resultCode)
            {
                case 30:
                    presenter.loadJobDetail(jobId);
                    break;
                case 40:
                    jobDetail.applyStatus = 0;
                    mSubmit.setText(R.string.jd_submit_ed);
                    mSubmit.setBackgroundResource(R.color.btn_gray);
                    break;
            }
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.job_detail, menu);
        favoriteItem = menu.findItem(R.id.jd_menu_favorite);
        // The load starts only after favoriteItem is assigned, so showJobDetail can set its icon.
        // Only ids above 0 load, so a missing extra (-1) leaves the content unfilled.
        jobId = getIntent().getIntExtra("id", -1);
        if(jobId > 0)
            presenter.loadJobDetail(jobId);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        switch(menuItem.getItemId())
        {
            case R.id.jd_menu_favorite://收藏
                submitFavorite();
                break;
            case R.id.jd_menu_share://分享
                shareJob();
                break;
        }
        // Handled items are still passed on to the superclass.
        return super.onOptionsItemSelected(menuItem);
    }

    //提交收藏
    private void submitFavorite()
    {
        // Needs a logged-in user and loaded data. The loading text stays up until
        // onFavoriteChanged or hideLoading hides it.
        if(checkLogin() && jobDetail != null)
        {
            showLoadingText(R.string.ing_submit);
            presenter.toggleFavorite(jobId);
        }
    }

    private void showLoadingText(int resId)
    {
        mLoading.setVisibility(View.VISIBLE);
        mLoading.setText(resId);
    }

    //申请,去编辑简历
    private void applyJob()
    {
        if(checkLogin() && jobDetail != null)
        {
            // A job already applied for only gets a toast; otherwise the resume screen opens in
            // apply mode with the job id, and its result comes back through onActivityResult.
            if(jobDetail.applyStatus >= 0)
            {
                ToastUtils.showToastRes(this, R.string.jd_submit_ed, true);
            }
            else
            {
                Intent intent = new Intent(this, MyResumeAct.class);
                intent.putExtra("isApply", true);
                intent.putExtra("id", jobId);
                startActivityForResult(intent, 0);
                slideInFromRight();
            }
        }
    }

    //查看工作位置
    private void openJobPosition()
    {
        // Opens the position screen with the whole detail, including the copied jobId. Request
        // code 0 sends its result through the same switch as the apply screen.
        if(hasLocation)
        {
            Intent intent = new Intent(this, JobPositionAct.class);
            intent.putExtra("detail", jobDetail);
            startActivityForResult(intent, 0);
            animateTranslate();
        }
    }

    //分享
    private void shareJob()
    {
        // Shares the job's URL and name. No result is expected, so the plain startActivity is
        // used.
        if(jobDetail != null)
        {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.url = jobDetail.shareUrl;
            shareInfo.title = jobDetail.name;
            Intent intent = new Intent(this, JobShareAct.class);
            intent.putExtra("share", shareInfo);
            startActivity(intent);
            animateAlpha();
        }
    }
}

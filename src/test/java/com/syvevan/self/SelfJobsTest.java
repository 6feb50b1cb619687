/*
 * Walks the rest of the Me area against the test server: meTab() starts MainAct and switches to
 * the self tab, and each test logs in or out before starting the screen it checks. Screens are
 * opened from the intents others start, through nextStarted(), forResult() and open(), and results
 * go back with receiveResult, so a test follows one user's path across screens. Changes are
 * checked both on the views and on the server or on the user held by UserManager.
 */
package com.syvevan.self;

import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.iShangGang.iShangGang.R;
import com.syvevan.act.*;
import com.syvevan.act.login.LoginAct;
import com.syvevan.act.recuit.*;
import com.syvevan.act.self.*;
import com.syvevan.api.*;
import com.syvevan.manager.UserManager;
import com.syvevan.model.CompanyBrand;
import com.syvevan.model.Pager;
import com.syvevan.util.*;
import com.syvevan.widget.ImageTextLRView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The other "Me" jobs: the tab's header, settings, feedback, job settings, brands, lists and invites. */
public class SelfJobsTest extends SelfTestBase {

    private static MainAct meTab() throws Exception {
        MainAct main = start(MainAct.class);
        click(main, R.id.main_self);
        return main;
    }

    @Test
    public void meTabShowsTheUserOrAsksToLogIn() throws Exception {
        UserManager.getInstance().logout();
        MainAct out = meTab();
        // Logged out, the header shows the login prompt, its hint and a wallet of 0.00, and the
        // résumé entry starts the login screen.
        assertEquals(out.getString(R.string.self_login_txt) + out.getString(R.string.self_login_hint) + "0.00",
                text(out, R.id.self_username) + text(out, R.id.self_mobile) + text(out, R.id.self_wallet_amount));
        click(out, R.id.self_resume);
        assertEquals(LoginAct.class.getName(), started(out));

        login();
        MainAct main = meTab();
        until(() -> text(main, R.id.self_username).equals("张三"));
        // Logged in, the header shows SEED_MOBILE and the wallet's 520.00 from the server.
        assertEquals(SEED_MOBILE + "|520.00", text(main, R.id.self_mobile) + "|" + text(main, R.id.self_wallet_amount));
        assertEquals(View.VISIBLE, main.findViewById(R.id.self_company_brand_img).getVisibility());
        click(main, R.id.self_service);
        Intent dial = nextStarted(main);
        // The service row starts a dial intent with a tel: URI holding the service number, so the
        // number is shown rather than called.
        assertEquals(Intent.ACTION_DIAL + " tel:" + main.getString(R.string.self_service_num), dial.getAction() + " " + dial.getDataString());
    }

    @Test
    public void settingsCacheAboutQuestionsAndHelp() throws Exception {
        login();
        // The first SettingAct is started only to find the cache directory; writing 2048 bytes
        // there before the second start gives it a size to show.
        try (FileOutputStream out = new FileOutputStream(new File(start(SettingAct.class).getCacheDir(), "img.cache"))) {
            out.write(new byte[2048]);
        }
        SettingAct setting = start(SettingAct.class);
        ImageTextLRView cache = setting.findViewById(R.id.setting_cache);
        // 2048 bytes over 1024 is 2, shown with two decimals as 2.00KB.
        assertEquals("2.00KB", cache.getRightText());
        click(cache);
        // Clearing shows the success toast and resets the shown size to 0B.
        assertEquals(setting.getString(R.string.clear_cache_success) + "0B", ShadowToast.getTextOfLatestToast() + cache.getRightText());
        click(setting, R.id.setting_about);
        AboutAct about = open(AboutAct.class, nextStarted(setting));
        assertEquals(AppUtil.getAppVersion(about), text(about, R.id.about_version));
        HelpCenterAct help = start(HelpCenterAct.class);
        click(setting, R.id.setting_question);
        click(help, R.id.help_center_question);
        // Each screen's own queue of started intents is read, and both FAQ entries open the same
        // bundled asset page.
        for (Intent faq : new Intent[]{nextStarted(setting), nextStarted(help)}) {
            assertEquals("file:///android_asset/www/question.html", faq.getExtras().getString("url"));
        }
        click(help, R.id.help_center_feedback);
        assertEquals(FeedbackAct.class.getName(), started(help));
    }

    @Test
    public void feedbackWithTypeTextAndThreePictures() throws Exception {
        login();
        FeedbackAct feedback = start(FeedbackAct.class);
        click(feedback, R.id.feedback_submit);
        // Submit checks the type first and then the content, each with its own toast.
        assertEquals(feedback.getString(R.string.feedback_choose_type_hint), ShadowToast.getTextOfLatestToast());
        click(feedback, R.id.feedback_type);
        pick(0, 3);
        assertEquals("其他", ((ImageTextLRView) feedback.findViewById(R.id.feedback_type)).getLeftText());
        Thread.sleep(1000); // the button takes one tap a second
        click(feedback, R.id.feedback_submit);
        assertEquals(feedback.getString(R.string.feedback_content_hint), ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.feedback_content_ed, "页面打不开");
        for (int slot : new int[]{R.id.feedback_img_1, R.id.feedback_img_2, R.id.feedback_img_3}) {
            click(feedback, slot);
            takePhoto(feedback, 0);
            until(() -> !feedback.findViewById(slot).isClickable()); // uploaded
        }
        // Waits out the button's one-tap-a-second limit again after the last submit tap.
        Thread.sleep(1000);
        click(feedback, R.id.feedback_submit);
        // The screen finishes only once the submit is answered, so the success toast is read after
        // that.
        until(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
    }

    /** Picks the category on the categories screen that the job settings open, and hands it back. */
    private static void choose(JobSettingAct setting, String category) throws Exception {
        Thread.sleep(1000); // the button takes one tap a second
        click(setting, R.id.job_setting_choice);
        Intent started = forResult(setting);
        PostClassifyAct classify = open(PostClassifyAct.class, parceled(started));
        View categories = classify.findViewById(R.id.job_classify_recycler);
        until(() -> texts(categories, R.id.pci_item_content_).contains(category));
        // texts() and views() list the same items in the same order, so the index of the name
        // picks its view.
        views(categories, R.id.pci_item_content_).get(texts(categories, R.id.pci_item_content_).indexOf(category)).performClick();
        click(classify, R.id.job_setting_submit);
        // The chosen category goes back to the job settings as the classify screen's result.
        shadowOf(setting).receiveResult(started, shadowOf(classify).getResultCode(), parceled(shadowOf(classify).getResultIntent()));
    }

    @Test
    public void jobSettingsPickPostsByCategoryForEachType() throws Exception {
        login();
        JobSettingAct setting = start(JobSettingAct.class);
        View grid = setting.findViewById(R.id.job_setting_recycler);
        // A second of running lets the first load finish before the empty grid is checked.
        run(1000);
        assertEquals(0, texts(grid, R.id.js_item_name).size()); // none picked yet
        choose(setting, "零售");
        until(() -> texts(grid, R.id.js_item_name).equals(Arrays.asList("零售")));
        // The part-time tab keeps its own picks, so it shows only 推广 and not 零售.
        click(setting, R.id.job_setting_part);
        choose(setting, "推广");
        until(() -> texts(grid, R.id.js_item_name).equals(Arrays.asList("推广")));
        run(500);
        // Reopened, the screen shows 推广 on its opening tab and 零售 after switching to full time,
        // each type's picks kept as submitted.
        JobSettingAct again = start(JobSettingAct.class); // as submitted, each type's own
        View shown = again.findViewById(R.id.job_setting_recycler);
        until(() -> texts(shown, R.id.js_item_name).equals(Arrays.asList("推广")));
        click(again, R.id.job_setting_full);
        assertEquals(Arrays.asList("零售"), texts(shown, R.id.js_item_name));

        serverReachable(false); // a submit that keeps failing ends with the failure's toast
        choose(again, "零售");
        // Three retries five seconds apart take 15 seconds; the extra half second lets the last
        // one fail before the toast is awaited.
        Thread.sleep(15500); // three retries, five seconds apart
        until(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void brandsSetTheDefaultAndOpen() throws Exception {
        login(); // has joined a second brand, now the default
        // Selecting brand 2 makes it the default before the tab loads the user.
        ApiClient.createService(ApiService2.class).selectBrand(params("brandId", 2)).toBlocking().single();
        MainAct main = meTab(); // loads the user with the brands
        until(() -> UserManager.getInstance().getUser().companyBrands.size() == 2);
        click(main, R.id.self_company_brand);
        CompanyBrandListAct list = open(CompanyBrandListAct.class, nextStarted(main));
        View rows = list.findViewById(R.id.company_brand_list_recycler);
        views(rows, View.NO_ID);
        List<RadioButton> checks = new ArrayList<>();
        collect(rows, RadioButton.class, checks);
        // Finds the radio button for brand 1: index 0 when it is listed first, otherwise 1; as it
        // is not the default, its label is the set-default text.
        int first = UserManager.getInstance().getUser().companyBrands.get(0).brandId == 1 ? 0 : 1;
        assertEquals(list.getString(R.string.company_brand_setting_default), checks.get(first).getText().toString());
        click(checks.get(first));
        // The new default is listed first, and on the server only brand 1 is marked default.
        until(() -> UserManager.getInstance().getUser().companyBrands.get(0).brandId == 1);
        for (CompanyBrand b : serverUser().companyBrands) assertEquals(b.brandId == 1, b.isDefault);

        while (nextStarted(list) != null) ; // the permission requests of the screen's start
        // Brand 1 is now the first row, so tapping its image's row opens CompanyBrandAct with
        // brandId 1.
        click(row(rows, views(rows, R.id.company_brand_item_img).get(0)));
        Intent open = nextStarted(list);
        assertEquals(CompanyBrandAct.class.getName() + "1", open.getComponent().getClassName() + open.getExtras().getString("brandId"));
    }

    @Test
    public void applicationsByStatusAndFavouritesOpenTheJob() throws Exception {
        login();
        // Applying to jobs 5 and 6 gives two applications, and only 商场导购 is listed under the
        // second status tab.
        ApiClient.createService(HeadLineApi.class).applyJob(5).toBlocking().single();
        ApiClient.createService(HeadLineApi.class).applyJob(6).toBlocking().single();
        MyApplyWorkListAct applies = start(MyApplyWorkListAct.class);
        XRecyclerView rows = applies.findViewById(R.id.my_apply_work_recycler);
        until(() -> texts(rows, R.id.hi_name).size() == 2);
        click(applies, R.id.second_title);
        until(() -> texts(rows, R.id.hi_name).equals(Arrays.asList("商场导购")));
        click(applies, R.id.first_title); // pages of one row, paged again
        // The list's private pager is shrunk to one row per page through reflection, so a refresh
        // loads one row and a load-more adds the second.
        ReflectionHelpers.<Pager>getField(applies, "pager").pageSize = 1;
        rows.refresh();
        until(() -> texts(rows, R.id.hi_name).size() == 1);
        rows.checkLoadMore();
        until(() -> texts(rows, R.id.hi_name).size() == 2);
        click(applies, R.id.third_title);
        // The third status has no applications, so the empty view shows.
        until(() -> applies.findViewById(R.id.list_empty).getVisibility() == View.VISIBLE);
        click(applies, R.id.first_title);
        assertEquals(2, texts(rows, R.id.hi_name).size());
        rows.checkLoadMore(); // the first tab's third page: none, and no page again
        run(1000);
        assertEquals(2, texts(rows, R.id.hi_name).size());
        // The first tab's refresh is answered after the switch to the second tab, and its rows do
        // not replace the second tab's.
        rows.refresh(); // answered while the second tab shows
        applies.findViewById(R.id.second_title).performClick();
        run(1000);
        assertEquals(Arrays.asList("商场导购"), texts(rows, R.id.hi_name));
        click(applies, R.id.first_title);
        click(row(rows, views(rows, R.id.hi_name).get(0)));
        // The first row of the first tab is job 5, passed on as the id extra.
        assertEquals(5, nextStarted(applies).getIntExtra("id", 0));

        MyFavoriteListAct favorites = start(MyFavoriteListAct.class);
        View favs = favorites.findViewById(R.id.my_favorite_recycler);
        until(() -> texts(favs, R.id.hi_name).size() == 2);
        click(row(favs, views(favs, R.id.hi_name).get(1)));
        assertEquals(JobDetailAct.class.getName(), started(favorites));
    }

    @Test
    public void inviteFriendsBannersFriendsSharesAndList() throws Exception {
        login();
        InviteFriendAct invite = start(InviteFriendAct.class);
        until(() -> invite.findViewById(R.id.my_share_banner_layout).getVisibility() == View.VISIBLE);
        until(() -> texts(invite.findViewById(R.id.my_share_grid_view), R.id.image_text).size() == 4);
        click(invite, R.id.share_msg);
        // The SMS share's text carries the invite link with introducer_id=1.
        assertTrue(nextStarted(invite).getStringExtra("sms_body").contains("introducer_id=1"));
        for (int qq : new int[]{R.id.share_qq, R.id.share_qzone}) { // to the QQ app
            click(invite, qq);
            // The QQ shares start their target for result, so the wait watches that queue before
            // the intent is taken.
            until(() -> shadowOf(invite).peekNextStartedActivityForResult() != null);
            assertTrue(forResult(invite).getStringExtra(Intent.EXTRA_TEXT).contains("introducer_id=1"));
        }
        click(invite, R.id.share_wx); // no WeChat app here: the request goes nowhere
        click(invite, R.id.share_wx_circle);

        click(invite, R.id.my_share_more);
        InviteFriendListAct list = open(InviteFriendListAct.class, nextStarted(invite));
        // The count text ends with a full-width colon and the number of friends invited, 5 here,
        // matching the five grid items.
        until(() -> text(list, R.id.my_share_list_sum_tv).endsWith("：5"));
        assertEquals(5, texts(list.findViewById(R.id.my_share_list_grid_view), R.id.image_text).size());

        // A new account that has invited nobody shows the count 0.
        newAccount("13900000071"); // has invited nobody
        InviteFriendListAct none = start(InviteFriendListAct.class);
        until(() -> text(none, R.id.my_share_list_sum_tv).endsWith("：0"));
    }
}

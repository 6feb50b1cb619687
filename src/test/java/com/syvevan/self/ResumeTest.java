/*
 * Checks the résumé screen and its record lists against the test server. save() takes the intent a
 * screen started for result, opens the editor with it, fills it and taps its menu. It hands the
 * editor's answer back only when the editor finished. The résumé tests read the stored user
 * through serverUser() and reopen MyResumeAct to see the values come back, while records() runs
 * add, edit and delete on the training and work lists. The field resume is shared: openResume() or
 * start() sets it and right() and edit() read it, so it must be set before either is called.
 */
package com.syvevan.self;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.iShangGang.iShangGang.R;
import com.syvevan.act.self.*;
import com.syvevan.act.self.edit.*;
import com.syvevan.act.self.info.MyResumeAct;
import com.syvevan.act.self.wallet.MyWalletAct;
import com.syvevan.api.ApiService2;
import com.syvevan.model.User;
import com.syvevan.util.ApiClient;
import com.syvevan.widget.ImageTextLRView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The résumé's fields and the training and work records, saved to the server and shown again; the editors' checks. */
public class ResumeTest extends SelfTestBase {

    /**
     * Fills an opened editor; it is declared to throw so the lambdas passed to save() and
     * records() need no try blocks.
     */
    interface Fill {
        void in(Activity edit) throws Exception;
    }

    private MyResumeAct resume;

    @Before
    public void loggedIn() {
        login();
    }

    private String right(int id) {
        return ((ImageTextLRView) resume.findViewById(id)).getRightText();
    }

    /** Fills and saves the editor that the screen started; its answer goes back to the screen. */
    private static Activity save(Activity from, Class<? extends Activity> cls, Fill fill) throws Exception {
        Intent started = forResult(from);
        Activity edit = open(cls, started);
        fill.in(edit);
        menu(edit);
        // A refused save leaves the editor open, so nothing is handed back and the caller can
        // check isFinishing() and the toast on the returned editor.
        if (edit.isFinishing()) shadowOf(from).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        return edit;
    }

    private Activity edit(int row, String value) throws Exception {
        click(resume, row);
        // Every plain-text row of the résumé uses the same one-line editor and its edit_text_ed
        // field.
        return save(resume, EditTextAct.class, e -> type(e, R.id.edit_text_ed, value));
    }

    private MyResumeAct openResume(String name) throws Exception {
        resume = start(MyResumeAct.class);
        // Waiting for the expected name shows the user has been loaded from the server, not just
        // that the screen started.
        until(() -> right(R.id.my_resume_username).equals(name));
        return resume;
    }

    @Test
    public void resumeFieldsAreSavedAndShownAgain() throws Exception {
        openResume("张三");
        edit(R.id.my_resume_username, "李四");
        edit(R.id.my_resume_weixixn, "wx_lisi");
        edit(R.id.my_resume_e_mail, "lisi@example.com");
        edit(R.id.my_resume_address, "科技园1号");
        edit(R.id.my_resume_height, "170");
        edit(R.id.my_resume_weight, "60");
        edit(R.id.my_resume_qq, "123456789");
        click(resume, R.id.my_resume_boss);
        save(resume, EditMoreLineTextAct.class, e -> { // saved on the second try, the first without a server
            type(e, R.id.em_text_input, "能吃苦");
            // Port 1 on the loopback accepts no connection, so this first save fails with the
            // failure toast; restoring the server's address lets the menu tap that save() itself
            // makes go through.
            System.setProperty("api.baseUrl", "http://127.0.0.1:1/asg/");
            menu(e);
            until(() -> e.getString(R.string.failure_submit).equals(ShadowToast.getTextOfLatestToast()));
            System.setProperty("api.baseUrl", server.baseUrl());
        });
        // The four picker rows; education takes 0 as pick's first argument and the others -1, and
        // the assertions below expect education 本科 and a changed birth date.
        for (int row : new int[]{R.id.my_resume_date, R.id.my_resume_education, R.id.my_resume_city, R.id.my_resume_work_city}) {
            click(resume, row);
            pick(row == R.id.my_resume_education ? 0 : -1, 4);
        }
        click(resume, R.id.my_resume_woman);
        click(resume, R.id.my_resume_health_has);

        User u = serverUser();
        assertEquals("李四|wx_lisi|lisi@example.com|科技园1号|170|60|123456789|能吃苦|0|0|本科", String.join("|", u.nikeName,
                u.wechatId, u.email, u.address, u.height, u.weight, u.qq, u.sayToBoss, "" + u.sex, "" + u.health, u.education));
        // The picker rows show the server's date and its two province, city and region triples, so
        // comparing the joined strings checks all of them at once.
        assertEquals(u.birth + u.province + u.city + u.region + u.expectProvince + u.expectCity + u.expectRegion,
                right(R.id.my_resume_date) + right(R.id.my_resume_city) + right(R.id.my_resume_work_city));
        // The birth date is no longer 1995-06-01, so picking the date row really changed it.
        assertNotEquals("1995-06-01", u.birth);

        // Reopening waits for 李四, the saved name, before the other rows are read.
        openResume("李四"); // shown again
        assertEquals("wx_lisi|lisi@example.com|科技园1号|123456789|能吃苦|" + u.birth, String.join("|", right(R.id.my_resume_weixixn),
                right(R.id.my_resume_e_mail), right(R.id.my_resume_address), right(R.id.my_resume_qq),
                text(resume, R.id.my_resume_boss_content), right(R.id.my_resume_date)));
        click(resume, R.id.my_resume_mobile);
        // The mobile row does not edit in place; it starts ChangeMobileAct for result with the
        // current number as the mobile extra.
        Intent mobile = forResult(resume);
        assertEquals(ChangeMobileAct.class.getName() + SEED_MOBILE, mobile.getComponent().getClassName() + mobile.getStringExtra("mobile"));

        click(resume, R.id.my_resume_img_layout);
        takePhoto(resume, 1); // the camera: the second row under the title
        until(() -> resume.getString(R.string.photo_upload_success).equals(ShadowToast.getTextOfLatestToast()));
        // The stored image name must contain pic-, so the upload reached the user record.
        assertTrue(serverUser().nikeImg.contains("pic-"));
    }

    @Test
    public void resumeChecksLengthAndEmailFormat() throws Exception {
        openResume("张三");
        // Each refused value keeps the editor open with its own hint toast, and the server still
        // holds the earlier email and name afterwards, so nothing was saved.
        assertFalse(edit(R.id.my_resume_e_mail, "not-an-email").isFinishing());
        assertEquals(resume.getString(R.string.my_resume_ed_size_e_mail_error_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(edit(R.id.my_resume_username, "一二三四五六七八九十一").isFinishing());
        assertEquals(resume.getString(R.string.my_resume_ed_size_username_hint), ShadowToast.getTextOfLatestToast());
        User u = serverUser();
        assertEquals("zhangsan@mail.example|张三", u.email + "|" + u.nikeName);
    }

    @Test
    public void newAccountsResumeAndWalletShowNoValuesYet() throws Exception {
        newAccount("13900000072");
        resume = start(MyResumeAct.class);
        until(() -> right(R.id.my_resume_mobile).equals("13900000072"));
        // A new account's height, weight and work city rows are all empty, which leaves only the
        // two separators.
        assertEquals("||", right(R.id.my_resume_height) + "|" + right(R.id.my_resume_weight) + "|" + right(R.id.my_resume_work_city));
        View records = start(MyWalletAct.class).findViewById(R.id.my_wallet_right);
        // The wallet's wait header shows ￥0.00 for the new account.
        until(() -> texts(records, R.id.wallet_right_header_wait).equals(Arrays.asList("￥0.00")));
    }

    /** Start month 2, end month as given, of the same year. */
    private static void dates(Activity e, int start, int end, int endMonth) throws Exception {
        // pick() gets 1 and then the month for each field, so start month 2 with an end month of 1
        // puts the end before the start, which the learn editor refuses.
        click(e, start);
        pick(1, 2);
        click(e, end);
        pick(1, endMonth);
    }

    private static void learn(Activity e, String name, int endMonth) throws Exception {
        type(e, R.id.learn_type_name, name);
        type(e, R.id.learn_type_agency, "职业学校");
        type(e, R.id.learn_type_certificate, "厨师证");
        dates(e, R.id.learn_time_start, R.id.learn_time_end, endMonth);
    }

    private static void work(Activity e, String mobile) throws Exception {
        type(e, R.id.work_name, "新店");
        type(e, R.id.work_job, "收银员");
        dates(e, R.id.work_job_time_start, R.id.work_job_time_end, 6);
        click(e, R.id.work_address);
        pick(-1, 0);
        type(e, R.id.work_contact_mobile, mobile);
    }

    /** Added, the first edited, then the first deleted by its swiped-in button and the confirmation. */
    private static void records(Activity list, Class<? extends Activity> editor, Fill add, int row, Fill edit, int name,
                                int del, String edited, String left) throws Exception {
        // Each list starts with one record from the server, so two rows after the add and one
        // after the delete are exact counts.
        View rows = list.findViewById(R.id.list_recycler);
        until(() -> texts(rows, name).size() == 1);
        click(list, R.id.list_add_btn);
        save(list, editor, add);
        until(() -> texts(rows, name).size() == 2);
        assertEquals(list.getString(R.string.add_success_hint), ShadowToast.getTextOfLatestToast());
        // Edit and delete both act on the first row, so the record edited is the one removed and
        // only the row named by left remains.
        click(views(rows, row).get(0));
        save(list, editor, edit);
        until(() -> texts(rows, name).contains(edited));
        click(views(rows, del).get(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_btn).performClick();
        until(() -> texts(rows, name).equals(Arrays.asList(left)));
    }

    @Test
    public void trainingRecordsAddEditDelete() throws Exception {
        records(start(LearnListAct.class), EditLearnAct.class, e -> learn(e, "烹饪培训", 5), R.id.learn_list_item_layout,
                e -> type(e, R.id.learn_type_name, "餐饮进阶"), R.id.learn_list_item_name, R.id.learn_item_del, "餐饮进阶", "烹饪培训");
    }

    @Test
    public void workRecordsAddEditDelete() throws Exception {
        records(start(WorkListAct.class), EditWorkAct.class, e -> work(e, "13900000009"), R.id.work_list_item_layout,
                e -> type(e, R.id.work_job, "店长"), R.id.work_list_item_name, R.id.work_item_del, "店长", "收银员");
    }

    @Test
    public void recordEditorsCheckLengthDateOrderAndMobile() throws Exception {
        LearnListAct learns = start(LearnListAct.class);
        click(learns, R.id.list_add_btn);
        // Twenty-one characters in the name trip the length check; the editor stays open and is
        // filled again below.
        Activity e = save(learns, EditLearnAct.class, a -> learn(a, "一二三四五六七八九十一二三四五六七八九十一", 5));
        assertEquals(e.getString(R.string.edit_learn_type_name_out_error), ShadowToast.getTextOfLatestToast());
        Thread.sleep(1000); // the date fields take one tap a second
        learn(e, "烹饪培训", 1); // ends before it starts
        // The same editor is saved again with end month 1, before start month 2, and is refused
        // with the order hint.
        menu(e);
        assertEquals(e.getString(R.string.edit_learn_type_start_end_time_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());
        View learnRows = learns.findViewById(R.id.list_recycler);
        click(views(learnRows, R.id.learn_list_item_layout).get(0)); // the record from 2024-03: only its end picked, earlier
        Activity old = save(learns, EditLearnAct.class, a -> {
            click(a, R.id.learn_time_end);
            pick(-1, 0);
        });
        assertEquals(old.getString(R.string.edit_learn_type_start_end_time_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(old.isFinishing());
        // Passing null as the list answer empties the list instead of failing.
        learns.showLearns(null); // an answer without rows
        assertEquals(0, texts(learnRows, R.id.learn_list_item_name).size());

        WorkListAct works = start(WorkListAct.class);
        click(works, R.id.list_add_btn);
        // A five-digit contact number is refused, and the server still holds only one work record.
        Activity w = save(works, EditWorkAct.class, a -> work(a, "12345"));
        assertEquals(w.getString(R.string.mobile_input_error_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(w.isFinishing());
        assertEquals(1, ApiClient.createService(ApiService2.class).getWorks().toBlocking().single().data.rows.size());
        works.showWorks(null);
        assertEquals(0, texts(works.findViewById(R.id.list_recycler), R.id.work_list_item_name).size());
    }
}

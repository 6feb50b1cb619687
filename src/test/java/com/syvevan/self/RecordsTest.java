package com.syvevan.self;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.iShangGang.iShangGang.R;
import com.syvevan.act.self.LearnListAct;
import com.syvevan.act.self.WorkListAct;
import com.syvevan.act.self.edit.EditLearnAct;
import com.syvevan.act.self.edit.EditWorkAct;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Training and work records: listed, added, edited, deleted by swipe with a confirmation; the editors' checks. */
public class RecordsTest extends SelfTestBase {

    @Before
    public void loggedIn() {
        login();
    }

    /** Opens the editor the list started, lets fill it, saves, and hands its answer back to the list. */
    private Activity save(Activity list, Class<? extends Activity> cls, Filler fill) throws Exception {
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity edit = open(cls, started);
        fill.fill(edit);
        menu(edit, R.id.edit_text_save);
        run(500);
        if (edit.isFinishing()) shadowOf(list).receiveResult(started, shadowOf(edit).getResultCode(), null);
        return edit;
    }

    interface Filler {
        void fill(Activity edit) throws Exception;
    }

    private static void learn(Activity e, String name, int endMonth) throws Exception {
        typeIn(e.findViewById(R.id.learn_type_name), name);
        typeIn(e.findViewById(R.id.learn_type_agency), "职业学校");
        typeIn(e.findViewById(R.id.learn_type_certificate), "厨师证");
        click(e, R.id.learn_time_start);
        pick(1, 2);
        click(e, R.id.learn_time_end);
        pick(1, endMonth);
    }

    @Test
    public void learnRecordsAddEditDelete() throws Exception {
        LearnListAct list = start(LearnListAct.class);
        View rows = list.findViewById(R.id.list_recycler);
        until(() -> texts(rows, R.id.learn_list_item_name).equals(Arrays.asList("餐饮服务培训")));

        click(list, R.id.list_add_btn);
        save(list, EditLearnAct.class, e -> learn(e, "烹饪培训", 5));
        until(() -> texts(rows, R.id.learn_list_item_name).size() == 2);
        assertEquals(list.getString(R.string.add_success_hint), ShadowToast.getTextOfLatestToast());

        click(views(rows, R.id.learn_list_item_layout).get(0));
        save(list, EditLearnAct.class, e -> typeIn(e.findViewById(R.id.learn_type_name), "餐饮进阶培训"));
        until(() -> texts(rows, R.id.learn_list_item_name).contains("餐饮进阶培训"));

        click(views(rows, R.id.learn_item_del).get(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_btn).performClick();
        until(() -> texts(rows, R.id.learn_list_item_name).equals(Arrays.asList("烹饪培训")));
    }

    @Test
    public void workRecordsAddEditDelete() throws Exception {
        WorkListAct list = start(WorkListAct.class);
        View rows = list.findViewById(R.id.list_recycler);
        until(() -> texts(rows, R.id.work_list_item_name).size() == 1);

        click(list, R.id.list_add_btn);
        save(list, EditWorkAct.class, e -> {
            typeIn(e.findViewById(R.id.work_name), "新店");
            typeIn(e.findViewById(R.id.work_job), "收银员");
            click(e, R.id.work_job_time_start);
            pick(1, 2);
            click(e, R.id.work_job_time_end);
            pick(1, 6);
            click(e, R.id.work_address);
            pick(-1, 0);
            typeIn(e.findViewById(R.id.work_contact_mobile), "13900000009");
        });
        until(() -> texts(rows, R.id.work_list_item_name).contains("收银员"));

        click(views(rows, R.id.work_list_item_layout).get(1));
        save(list, EditWorkAct.class, e -> typeIn(e.findViewById(R.id.work_job), "店长"));
        until(() -> texts(rows, R.id.work_list_item_name).contains("店长"));

        click(views(rows, R.id.work_item_del).get(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_btn).performClick();
        until(() -> texts(rows, R.id.work_list_item_name).equals(Arrays.asList("店长")));
    }

    @Test
    public void editorsCheckLengthsDateOrderAndMobile() throws Exception {
        LearnListAct learns = start(LearnListAct.class);
        click(learns, R.id.list_add_btn);
        Activity e = save(learns, EditLearnAct.class, a -> learn(a, "一二三四五六七八九十一二三四五六七八九十一", 5));
        assertEquals(e.getString(R.string.edit_learn_type_name_out_error), ShadowToast.getTextOfLatestToast());
        learn(e, "烹饪培训", 1); // ends before it starts
        menu(e, R.id.edit_text_save);
        assertEquals(e.getString(R.string.edit_learn_type_start_end_time_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());

        WorkListAct works = start(WorkListAct.class);
        click(works, R.id.list_add_btn);
        Activity w = save(works, EditWorkAct.class, a -> {
            typeIn(a.findViewById(R.id.work_name), "新店");
            typeIn(a.findViewById(R.id.work_job), "收银员");
        });
        assertEquals(w.getString(R.string.work_time_null), ShadowToast.getTextOfLatestToast());
        click(w, R.id.work_job_time_start);
        pick(1, 2);
        click(w, R.id.work_job_time_end);
        pick(1, 6);
        click(w, R.id.work_address);
        pick(-1, 0);
        typeIn(w.findViewById(R.id.work_contact_mobile), "12345");
        menu(w, R.id.edit_text_save);
        assertEquals(w.getString(R.string.mobile_input_error_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(w.isFinishing());
        assertEquals(1, com.syvevan.util.ApiClient.createService(com.syvevan.api.ApiService2.class)
                .getWorks().toBlocking().single().data.rows.size());
    }
}

/*
 * Opens JobDetailAct for jobs by id and checks its sections, favourite toggling, the apply flow
 * through login and resume, sharing, and the route map. Each test starts as a guest, and tests
 * that need a session log in themselves. detail() always starts a fresh activity, so reopening a
 * job shows what the server now holds rather than the old activity's state.
 */
package com.syvevan.recruit;

import android.app.*;
import android.content.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.iShangGang.iShangGang.R;
import com.syvevan.AppTestBase;
import com.syvevan.act.login.LoginAct;
import com.syvevan.act.recuit.*;
import com.syvevan.act.self.info.MyResumeAct;
import com.syvevan.manager.UserManager;
import com.syvevan.model.ShareInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowToast;

import com.syvevan.model.JobDetail;
import org.robolectric.util.ReflectionHelpers;

import static com.syvevan.recruit.HomeRecruitTest.findText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job detail with its favourite, share, apply and map. */
public class JobDetailTest extends AppTestBase {

    @Before
    public void loggedOut() {
        // Logs out only when a session exists, so every test starts as a guest.
        if (UserManager.getInstance().isLoggedIn()) UserManager.getInstance().logout();
    }

    private static JobDetailAct detail(int id) throws InterruptedException {
        JobDetailAct act = start(JobDetailAct.class,
                new Intent(RuntimeEnvironment.getApplication(), JobDetailAct.class).putExtra("id", id));
        run(1000);
        return act;
    }

    @Test
    public void detailFillsEverySectionAndOpensTheMap() throws Exception {
        JobDetailAct act = detail(5);
        assertEquals("周末促销员", text(act, R.id.jd_name));
        // part-time: no base salary row
        assertEquals(View.GONE, act.findViewById(R.id.jd_base_salary).getVisibility());
        assertEquals("按要求完成促销员工作", text(act, R.id.jd_duty));
        assertEquals(View.VISIBLE, act.findViewById(R.id.jd_duty_con).getVisibility());
        assertNotNull(findText(act.findViewById(R.id.jd_welfare), "不限"));
        RecyclerView welfare = (RecyclerView) act.findViewById(R.id.jd_recycler);
        // This job has one welfare tag, shown as one item.
        assertEquals(1, welfare.getAdapter().getItemCount());
        assertNotNull(findText(welfare, "包午餐"));
        assertEquals(act.getString(R.string.jd_submit), text(act, R.id.jd_apply_submit));

        act.findViewById(R.id.jd_address).performClick();
        Intent map = nextStarted(act);
        assertEquals(JobPositionAct.class.getName(), map.getComponent().getClassName());
        // The map page receives the whole JobDetail serialized, not just its id.
        assertEquals(5, ((com.syvevan.model.JobDetail) map.getSerializableExtra("detail")).id);
    }

    @Test
    public void favouriteMarksTheJob() throws Exception {
        login();
        JobDetailAct act = detail(2);
        shadowOf(act).clickMenuItem(R.id.jd_menu_favorite);
        run(1500);
        assertEquals(act.getString(R.string.success_favorite), ShadowToast.getTextOfLatestToast());
        // Reopening the job reads the favourite flag back from the server, which shows the toggle
        // was stored and not only displayed.
        assertTrue(ReflectionHelpers.<JobDetail>getField(detail(2), "jobDetail").isFavorite);
        // A second menu click on the same activity cancels the favourite, so the menu item acts as
        // a toggle.
        shadowOf(act).clickMenuItem(R.id.jd_menu_favorite);
        run(1500);
        assertEquals(act.getString(R.string.success_favorite_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(ReflectionHelpers.<JobDetail>getField(detail(2), "jobDetail").isFavorite);
    }

    @Test
    public void applyLogsInFirstThenGoesThroughTheResumeToTheAppliedPage() throws Exception {
        JobDetailAct guest = detail(4);
        // As a guest, apply opens login instead of the resume.
        guest.findViewById(R.id.jd_apply_submit).performClick();
        run(300);
        assertEquals(LoginAct.class.getName(), nextStarted(guest).getComponent().getClassName());

        login();
        // the map page's apply: once its resume page has applied, a second tap opens it no more
        JobDetailAct withMap = detail(4);
        withMap.findViewById(R.id.jd_address).performClick();
        JobPositionAct map = start(JobPositionAct.class, nextStarted(withMap));
        while (nextStarted(map) != null) ; // the location permission request
        map.findViewById(R.id.job_position_apply).performClick();
        Intent fromMap = nextStarted(map);
        assertEquals(MyResumeAct.class.getName(), fromMap.getComponent().getClassName());
        // Result code 40 from the resume marks the job applied on the map page. Its next apply tap
        // only shows a toast and starts nothing.
        shadowOf(map).receiveResult(fromMap, 40, null);
        map.findViewById(R.id.job_position_apply).performClick();
        assertNull(nextStarted(map));
        assertEquals(map.getString(R.string.jd_submit_ed), ShadowToast.getTextOfLatestToast());
        JobDetailAct act = detail(4);
        act.findViewById(R.id.jd_apply_submit).performClick();
        run(300);
        Intent resume = nextStarted(act);
        assertEquals(MyResumeAct.class.getName(), resume.getComponent().getClassName());
        // isApply tells the resume page that it was opened to apply.
        assertTrue(resume.getBooleanExtra("isApply", false));
        MyResumeAct resumeAct = start(MyResumeAct.class, resume);
        run(1000);
        resumeAct.findViewById(R.id.my_resume_submit).performClick();
        run(1500);
        // Submitting sets result code 40 and then opens the applied page.
        assertEquals(40, shadowOf(resumeAct).getResultCode());
        assertEquals(JobApplyResultAct.class.getName(), nextStarted(resumeAct).getComponent().getClassName());
        // Once the result reaches the detail, its button reads applied. A freshly opened detail
        // agrees, so the state comes from the server.
        shadowOf(act).receiveResult(resume, 40, null);
        assertEquals(act.getString(R.string.jd_submit_ed), text(act, R.id.jd_apply_submit));
        assertEquals(act.getString(R.string.jd_submit_ed), text(detail(4), R.id.jd_apply_submit));
    }

    @Test
    public void shareGoesToWeChatOrToQqWhoseAnswerIsReported() throws Exception {
        JobDetailAct act = detail(1);
        shadowOf(act).clickMenuItem(R.id.jd_menu_share);
        Intent intent = nextStarted(act);
        assertEquals(JobShareAct.class.getName(), intent.getComponent().getClassName());
        // The share link is the job's page under files/, named after the job id.
        assertTrue(((ShareInfo) intent.getSerializableExtra("share")).url.endsWith("files/job-1.html"));

        JobShareAct qq = start(JobShareAct.class, intent);
        qq.findViewById(R.id.share_qq).performClick();
        run(1500);
        Intent toQq = nextStarted(qq);
        // QQ sharing goes as a text intent aimed at the QQ package and carries the link.
        assertEquals("com.tencent.mobileqq", toQq.getPackage());
        assertTrue(toQq.getStringExtra(Intent.EXTRA_TEXT).contains("files/job-1.html"));
        // RESULT_OK from QQ brings the success toast and closes the share page.
        shadowOf(qq).receiveResult(toQq, Activity.RESULT_OK, new Intent());
        assertEquals(qq.getString(R.string.success_share), ShadowToast.getTextOfLatestToast());
        assertTrue(qq.isFinishing());

        JobShareAct weChat = start(JobShareAct.class, intent);
        weChat.findViewById(R.id.share_wx_circle).performClick();
        run(500);
        // Sharing to WeChat moments closes the share page shortly after the tap.
        assertTrue(weChat.isFinishing());
    }

    @Test
    @Config(shadows = HomeRecruitTest.ShenzhenGeocoder.class)
    public void mapDrawsTheRoutesFromTheDeviceAndFallsBackWithoutAMapApp() throws Exception {
        // Location is granted so that the map has a device position to route from.
        HomeRecruitTest.placeDevice(true);
        JobDetailAct act = detail(1);
        // full-time: no settlement or working-time rows
        assertEquals(View.GONE, act.findViewById(R.id.jd_settle_account).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.jd_time).getVisibility());
        act.findViewById(R.id.jd_address).performClick();
        JobPositionAct map = start(JobPositionAct.class, nextStarted(act));
        run(1500);
        // the first route drawn is the walking one
        assertTrue(((RadioButton) map.findViewById(R.id.job_position_walk)).isChecked());
        com.baidu.mapapi.map.BaiduMap baiduMap = ((com.baidu.mapapi.map.MapView) map.findViewById(R.id.job_position_map)).getMap();
        assertNotNull(baiduMap.getLocationData());
        // The latest toast is used as the failure message, so a failed route search shows its own
        // text.
        assertFalse(ShadowToast.getTextOfLatestToast(), baiduMap.getOverlays().isEmpty());
        for (int id : new int[]{R.id.job_position_transit, R.id.job_position_driver}) {
            // Clears the overlays before each mode, so a non-empty map shows that this mode drew
            // its own route.
            baiduMap.clear();
            map.findViewById(id).performClick();
            run(800);
            assertFalse(id + " " + ShadowToast.getTextOfLatestToast(), baiduMap.getOverlays().isEmpty());
        }
        map.findViewById(R.id.job_position_go).performClick();
        run(300);
        // With no Baidu map app on the device, the navigation button only shows the no_baiduMap
        // toast.
        assertEquals(map.getString(R.string.no_baiduMap), ShadowToast.getTextOfLatestToast());
    }
}

package com.syvevan.recruit;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.iShangGang.iShangGang.R;
import com.syvevan.AppTestBase;
import com.syvevan.act.CompanyBrandAct;
import com.syvevan.act.MainAct;
import com.syvevan.act.SignAct;
import com.syvevan.act.msg.SpecialMsgAct;
import com.syvevan.act.msg.SystemMsgAct;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static com.syvevan.recruit.HomeRecruitTest.click;
import static com.syvevan.recruit.HomeRecruitTest.findText;
import static org.junit.Assert.*;

/** Messages tab, sign-in calendar and company brand page. */
public class MsgSignBrandTest extends AppTestBase {

    @Test
    public void messagesTabOpensSystemAndSpecialMessagesAndDialsTheServiceNumber() throws Exception {
        login();
        MainAct main = start(MainAct.class);
        main.findViewById(R.id.main_msg).performClick();
        run(800);
        click(main, main.getString(R.string.msg_system));
        Intent system = nextStarted(main);
        assertEquals(SystemMsgAct.class.getName(), system.getComponent().getClassName());
        SystemMsgAct messages = start(SystemMsgAct.class, system);
        run(800);
        assertNotNull(findText(messages.getWindow().getDecorView(), "兼职日结岗位安全提示"));

        click(main, main.getString(R.string.msg_special));
        Intent special = nextStarted(main);
        assertEquals(SpecialMsgAct.class.getName(), special.getComponent().getClassName());
        assertNotNull(start(SpecialMsgAct.class, special).findViewById(R.id.sm_image));

        click(main, main.getString(R.string.msg_online));
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + main.getString(R.string.self_service_num), dial.getDataString());
    }

    @Test
    public void signCalendarShowsTheCurrentMonth() throws Exception {
        SignAct sign = start(SignAct.class);
        RecyclerView days = (RecyclerView) sign.findViewById(R.id.sign_recycler);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cells = first.get(Calendar.DAY_OF_WEEK) - 1 + first.getActualMaximum(Calendar.DAY_OF_MONTH);
        assertEquals(cells, days.getAdapter().getItemCount());
    }

    @Test
    public void brandPageShowsTheSuiteAndItsPlugins() throws Exception {
        login();
        CompanyBrandAct brand = start(CompanyBrandAct.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyBrandAct.class).putExtra("brandId", "1"));
        run(800);
        assertEquals("服务员", ((TextView) brand.findViewById(R.id.company_brand_postion)).getText().toString());
        assertEquals("ASG1", ((TextView) brand.findViewById(R.id.company_brand_employeeCode)).getText().toString());
        GridView plugins = (GridView) brand.findViewById(R.id.company_brand_grid_view);
        assertTrue(plugins.getAdapter().getCount() > 0);
    }
}

package com.syvevan.self;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.iShangGang.iShangGang.R;
import com.syvevan.act.self.edit.ChangeMobileAct;
import com.syvevan.act.self.edit.EditMoreLineTextAct;
import com.syvevan.act.self.edit.EditTextAct;
import com.syvevan.act.self.info.MyResumeAct;
import com.syvevan.model.User;
import com.syvevan.widget.ImageTextLRView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The résumé: each field edited from its row, saved to the server and shown again. */
public class ResumeTest extends SelfTestBase {

    private MyResumeAct resume;

    @Before
    public void openResume() throws Exception {
        login();
        resume = start(MyResumeAct.class);
        until(() -> right(R.id.my_resume_username).equals("张三"));
    }

    private String right(int id) {
        return ((ImageTextLRView) resume.findViewById(id)).getRightText();
    }

    /** Opens the row's editor, types the value and saves; the editor's answer goes back to the résumé. */
    private EditTextAct edit(int row, String value) throws Exception {
        click(resume, row);
        Intent started = shadowOf(resume).getNextStartedActivityForResult().intent;
        EditTextAct edit = open(EditTextAct.class, started);
        type(edit, R.id.edit_text_ed, value);
        menu(edit, R.id.edit_text_save);
        run(500);
        if (edit.isFinishing()) {
            shadowOf(resume).receiveResult(started, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        }
        return edit;
    }

    @Test
    public void eachFieldIsSavedAndShownAgain() throws Exception {
        edit(R.id.my_resume_username, "李四");
        edit(R.id.my_resume_weixixn, "wx_lisi");
        edit(R.id.my_resume_e_mail, "lisi@example.com");
        edit(R.id.my_resume_address, "科技园1号");
        edit(R.id.my_resume_height, "170");
        edit(R.id.my_resume_weight, "60");
        edit(R.id.my_resume_qq, "123456789");
        click(resume, R.id.my_resume_boss);
        Intent started = shadowOf(resume).getNextStartedActivityForResult().intent;
        EditMoreLineTextAct boss = open(EditMoreLineTextAct.class, started);
        type(boss, R.id.em_text_input, "能吃苦");
        menu(boss, R.id.edit_text_save);
        until(boss::isFinishing);
        shadowOf(resume).receiveResult(started, Activity.RESULT_OK, shadowOf(boss).getResultIntent());

        click(resume, R.id.my_resume_date);
        pick(-1, 0);
        click(resume, R.id.my_resume_education);
        pick(-1, 0);
        click(resume, R.id.my_resume_city);
        pick(-1, 0);
        ShadowDialog.reset();
        click(resume, R.id.my_resume_work_city);
        pick(-1, 0);
        click(resume, R.id.my_resume_man);
        click(resume, R.id.my_resume_health_no);
        run(500);

        User u = serverUser();
        assertEquals("李四|wx_lisi|lisi@example.com|科技园1号|170|60|123456789|能吃苦|1|1", String.join("|", u.nikeName,
                u.wechatId, u.email, u.address, u.height, u.weight, u.qq, u.sayToBoss, "" + u.sex, "" + u.health));
        assertEquals(right(R.id.my_resume_date), u.birth);
        assertEquals(right(R.id.my_resume_education), u.education);
        assertEquals(right(R.id.my_resume_city), u.province + u.city + u.region);
        assertEquals(right(R.id.my_resume_work_city), u.expectProvince + u.expectCity + u.expectRegion);
        assertFalse(u.birth.isEmpty() || u.education.isEmpty() || u.city.isEmpty() || u.expectCity.isEmpty());

        // shown again when the résumé is opened anew
        resume = start(MyResumeAct.class);
        until(() -> right(R.id.my_resume_username).equals("李四"));
        assertEquals("170", right(R.id.my_resume_height).replaceAll("\\D", ""));
        assertEquals("wx_lisi|lisi@example.com|科技园1号|123456789|能吃苦", String.join("|", right(R.id.my_resume_weixixn),
                right(R.id.my_resume_e_mail), right(R.id.my_resume_address), right(R.id.my_resume_qq),
                text(resume, R.id.my_resume_boss_content)));
        assertEquals(u.birth, right(R.id.my_resume_date));
        assertTrue(((android.widget.RadioButton) resume.findViewById(R.id.my_resume_health_no)).isChecked());

        click(resume, R.id.my_resume_mobile);
        Intent mobile = shadowOf(resume).getNextStartedActivityForResult().intent;
        assertEquals(ChangeMobileAct.class.getName(), mobile.getComponent().getClassName());
        assertEquals(SEED_MOBILE, mobile.getStringExtra("mobile"));
    }

    @Test
    public void avatarTakenIsUploaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(resume, R.id.my_resume_img_layout);
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());
        // the camera: the second row under the title
        ((android.view.ViewGroup) options.findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
        run(500);
        Intent camera = shadowOf(resume).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        java.io.File dir = resume.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new java.io.File(dir, output.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(resume).receiveResult(camera, Activity.RESULT_OK, null);
        until(() -> serverUser().nikeImg != null && serverUser().nikeImg.contains("pic-"));
        until(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void fieldLengthAndEmailFormatAreChecked() throws Exception {
        String before = serverUser().email;
        EditTextAct email = edit(R.id.my_resume_e_mail, "not-an-email");
        assertFalse(email.isFinishing());
        assertEquals(resume.getString(R.string.my_resume_ed_size_e_mail_error_hint), ShadowToast.getTextOfLatestToast());
        EditTextAct name = edit(R.id.my_resume_username, "一二三四五六七八九十一");
        assertFalse(name.isFinishing());
        assertEquals(resume.getString(R.string.my_resume_ed_size_username_hint), ShadowToast.getTextOfLatestToast());
        EditTextAct height = edit(R.id.my_resume_height, "1800");
        assertFalse(height.isFinishing());
        User u = serverUser();
        assertEquals(before, u.email);
        assertEquals("张三", u.nikeName);
    }
}

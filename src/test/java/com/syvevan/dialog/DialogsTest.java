/*
 * Opens the update, alert, prompt, loading and bottom-sheet dialogs on a bare activity, finds each
 * shown dialog through ShadowDialog or its own reference, and checks its texts and what a tap
 * does. Taps are recorded as strings in calls, so the asserts can check both the order of
 * callbacks and that none fired. The update dialog is shown twice by one manager, and the second,
 * forced showing reuses the same Dialog object.
 */
package com.syvevan.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iShangGang.iShangGang.R;
import com.syvevan.callback.ItemCallback;
import com.syvevan.model.Version;
import com.syvevan.util.DialogUtil;
import com.syvevan.util.UpdateManager;
import com.syvevan.widget.LoadingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's dialogs show their texts and call back, opened the way the screens open them.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Recreated before each test by setUp, so that every dialog has a fresh, fully set-up
     * activity.
     */
    private Activity activity;
    /**
     * The name of every callback, in the order it fired; JUnit makes a new instance for each test,
     * so the list starts empty.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Assumes that the view with that id exists and is a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private View.OnClickListener record(final String name) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.add(name);
            }
        };
    }

    @Test
    public void updateDialogOffersADownloadAndForcedModeCannotBeLeft() {
        UpdateManager manager = new UpdateManager(activity);
        // The checker records that it was asked for permission and answers false.
        manager.setChecker(new UpdateManager.UpdateChecker() {
            @Override
            public boolean hasPermission() {
                calls.add("asked");
                return false;
            }
        });
        Version version = new Version();
        version.url = "http://127.0.0.1/app.apk";
        version.desc = "新版本";
        manager.showUpdateDialog(version);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本", text(dialog, R.id.confirm_content));
        assertEquals("立即下载", text(dialog, R.id.confirm_yes));
        // Cancelling a normal update closes the dialog without asking for permission.
        dialog.findViewById(R.id.confirm_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(calls.isEmpty());

        // Type 1 switches to forced mode on the same dialog object, which is why the old reference
        // is still the one being checked.
        version.type = 1;
        manager.showUpdateDialog(version);
        assertEquals(View.GONE, dialog.findViewById(R.id.confirm_btn_layout).getVisibility());
        assertEquals("立即下载", text(dialog, R.id.confirm_force));
        // onKeyUp returning true means the back key was handled, yet the dialog stays up: only the
        // force button closes it.
        assertTrue(dialog.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm_force).performClick();
        assertFalse(dialog.isShowing());
        // Only the force button reached the permission check.
        assertEquals("asked", calls.get(0));
    }

    @Test
    public void alertPromptAndLoadingDialogsShowTheirTexts() {
        // The right button both dismisses the alert and runs its listener.
        new CommonAlertDialog(activity).create().setContent(R.string.ui_delete)
                .setLeftButton(R.string.cancel, record("left"))
                .setRightButton(R.string.download, record("right")).show();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("删除", text(alert, R.id.common_dialog_content));
        alert.findViewById(R.id.common_dialog_right_btn).performClick();
        assertFalse(alert.isShowing());
        assertEquals("right", calls.get(0));

        PromptDialog prompt = new PromptDialog(activity, R.style.alert_dialog_style);
        prompt.setTitle(R.string.download_failure);
        prompt.setContent(R.string.http_reload);
        prompt.show();
        assertEquals("下载失败", text(prompt, R.id.pd_title));
        assertEquals("加载失败，点击重新加载", text(prompt, R.id.pd_content));
        prompt.findViewById(R.id.pd_submit).performClick();
        assertFalse(prompt.isShowing());

        LoadingDialog loading = new LoadingDialog(activity, R.style.alert_dialog_style);
        loading.show();
        // The loading dialog's content holds a LoadingView; its first child is a row whose second
        // child is the text label.
        ViewGroup content = (ViewGroup) loading.findViewById(android.R.id.content);
        LoadingView view = (LoadingView) content.getChildAt(0);
        LinearLayout box = (LinearLayout) view.getChildAt(0);
        assertEquals("加载中…", ((TextView) box.getChildAt(1)).getText().toString());
    }

    @Test
    public void bottomSheetReportsTheTappedItemCountingItsTitle() {
        ItemCallback callback = new ItemCallback() {
            @Override
            public void onItemSelected(int position) {
                calls.add("item " + position);
            }
        };
        int[] labels = {R.string.nearby_act_create_shoot, R.string.nearby_act_create_choose};
        // When a title is given, it is the sheet's first row and counts as position 1: child 0 is
        // the title and child 2 is the second label, which is reported as item 3.
        DialogUtil.showBottomItemsDialog(activity, labels, callback, "上传照片");
        Dialog sheet = ShadowDialog.getLatestDialog();
        LinearLayout items = (LinearLayout) sheet.findViewById(R.id.lLayout_content);
        assertEquals("上传照片", ((TextView) items.getChildAt(0)).getText().toString());
        assertEquals("从相册选择", ((TextView) items.getChildAt(2)).getText().toString());
        items.getChildAt(2).performClick();
        assertFalse(sheet.isShowing());

        // Without a title, the first label is child 0 and is reported as item 1.
        DialogUtil.showBottomItemsDialog(activity, labels, callback, null);
        items = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
        assertEquals("拍照", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();
        assertEquals("[item 3, item 1]", calls.toString());
    }
}

/*
 * Tests of the main screen's update check at start and of its bind-phone dialog, run against the
 * test server. restartServerWith rebuilds the server from the seed file with one key changed and
 * repoints the API clients at the new instance. archiveSignedBy makes the package manager report
 * signatures for both the installed app and the downloaded update file, so a download either
 * passes the signature check and is installed or fails it and is deleted. Tests that keep the
 * default seed rely on it offering a newer version.
 */
package com.syvevan.start;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iShangGang.iShangGang.R;
import com.syvevan.AppTestBase;
import com.syvevan.act.MainAct;
import com.syvevan.api.ApiService2;
import com.syvevan.manager.UserManager;
import com.syvevan.model.HttpResult;
import com.syvevan.model.User;
import com.syvevan.server.ReplacementServer;
import com.syvevan.util.ApiClient;
import com.syvevan.util.SdCardUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's update check at start and its bind-phone dialog. */
public class UpdateBindTest extends AppTestBase {

    @Before
    public void withPermissions() {
        grantStorageAndLocation();
    }

    /** Starts the server again from the seed with the given JSON merged in at the top (the server's server.seed option). */
    private void restartServerWith(String key, String json) throws Exception {
        // The running server is stopped before a new one is built from the changed seed.
        server.stop();
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // "accounts" is an array in the seed, so the given account is appended; any other key is
        // replaced as a whole.
        if (key.equals("accounts")) seed.getAsJsonArray(key).add(new JsonParser().parse(json));
        else seed.add(key, new JsonParser().parse(json));
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        // The seed path is handed over through a system property and cleared in finally, so a
        // later start in the same JVM does not pick it up, even if this start throws.
        System.setProperty("server.seed", file.getPath());
        try {
            server = ReplacementServer.start(0);
        } finally {
            System.clearProperty("server.seed");
        }
        // The new server's base URL can differ from the old one, so the property is updated and
        // ApiClient's cache dropped before any service is created again.
        System.setProperty("api.baseUrl", server.baseUrl());
        ApiClient.clearCache();
    }

    /** Lets the package manager read the file UpdateManager downloads to as an APK of this app, signed as given. */
    private static File archiveSignedBy(String archiveSigner) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        String name = RuntimeEnvironment.getApplication().getPackageName();
        // The installed app's signature is set to a fixed value; an archive signed with the same
        // value counts as this app's, any other value does not.
        pm.getInternalMutablePackageInfo(name).signatures = new Signature[]{new Signature("0a0b0c")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = name;
        archive.signatures = new Signature[]{new Signature(archiveSigner)};
        // The path comes from the same SdCardUtil call as the download target, so the archive info
        // registered below applies to the downloaded file.
        File apk = SdCardUtil.createSdFile(RuntimeEnvironment.getApplication(), "app_update");
        // Registering the info for that path is what lets getPackageArchiveInfo report a package
        // name and signer for the file.
        pm.setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        return apk;
    }

    @Test
    public void newerVersionShowsUpdateDialogAndItsDownloadIsInstalled() throws Exception {
        // Same signer as the installed app, so the download should be installed.
        File apk = archiveSignedBy("0a0b0c");
        MainAct main = start(MainAct.class);
        run(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复已知问题，提升稳定性。", StartJobsTest.texts(dialog.findViewById(R.id.confirm_content)).replace("|", ""));
        assertTrue(StartJobsTest.texts(dialog.getWindow().getDecorView()).contains("取消|立即下载|"));
        dialog.findViewById(R.id.confirm_yes).performClick();
        Intent install = null;
        // The download runs asynchronously, so this polls up to 40 times 100 ms for the install
        // intent.
        for (int i = 0; i < 40 && install == null; i++) {
            run(100);
            install = nextStarted(main);
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString(), install.getData().toString()
                .matches("content://com\\.iShangGang\\.iShangGang\\.provider/\\w+/app_update"));
        // "PK" is the start of every ZIP file, and so of an APK, proving the served file was
        // actually written to disk.
        assertEquals("PK", new String(Files.readAllBytes(apk.toPath()), 0, 2, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void currentVersionStartsWithNoDialogAndNoToast() throws Exception {
        // With the reported version equal to the app's and type 0, the start shows neither a
        // dialog nor a toast.
        restartServerWith("version", "{\"versionName\":\"1.0.0\",\"type\":0}");
        start(MainAct.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void forcedUpdateLeavesOnlyTheDownloadButton() throws Exception {
        // Type 1 marks the update as forced.
        restartServerWith("version", "{\"versionName\":\"2.0\",\"type\":1,\"updateUrl\":\"" + server.baseUrl()
                + "files/app.apk\",\"updateDesc\":\"必须更新\"}");
        start(MainAct.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The cancel/confirm buttons are hidden; only the force download button remains.
        assertEquals(android.view.View.GONE, dialog.findViewById(R.id.confirm_btn_layout).getVisibility());
        assertEquals("立即下载", StartJobsTest.texts(dialog.findViewById(R.id.confirm_force)).replace("|", ""));
        // Back does not close a forced update dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void downloadSignedByAnotherIsDeletedAndNotInstalled() throws Exception {
        // Different signer from the installed app, so the check after download must fail.
        File apk = archiveSignedBy("0d0e0f");
        MainAct main = start(MainAct.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_yes).performClick();
        // Polls up to 4 s for the failure toast, since the download and check finish
        // asynchronously.
        for (int i = 0; i < 40 && !ShadowToast.showedToast("下载失败"); i++) run(100);
        assertTrue(ShadowToast.showedToast("下载失败"));
        assertFalse(apk.exists());
        assertNull(nextStarted(main));
    }

    @Test
    public void userWithoutPhoneBindsOneWithTheSmsCode() throws Exception {
        // The added account has no mobile, which should make MainAct ask for one.
        restartServerWith("accounts", "{\"password\":\"123456\",\"user\":{\"userId\":2,\"username\":\"wx_lisi\",\"nikeName\":\"李四\"}}");
        HttpResult<User> login = ApiClient.createService(ApiService2.class)
                .login(params("username", "wx_lisi", "password", "123456")).toBlocking().single();
        // The login goes straight through the API and is stored, so MainAct starts already holding
        // this user.
        UserManager.getInstance().saveUser(login.data);
        start(MainAct.class);
        Dialog bind = null;
        // Other dialogs may be showing, so the bind dialog is picked by its phone input; the last
        // match wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.bind_phone_input_ed) != null) bind = d;
        assertTrue(bind.isShowing());
        EditText phone = (EditText) bind.findViewById(R.id.bind_phone_input_ed);

        // Seven digits fail the phone check locally: a toast shows and the server never records a
        // code.
        phone.setText("1390000");
        bind.findViewById(R.id.bind_phone_ver_btn).performClick();
        run(300);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.smsCode("1390000"));

        phone.setText("13900000009");
        Thread.sleep(1100); // the button's throttle counts on the wall clock
        bind.findViewById(R.id.bind_phone_ver_btn).performClick();
        run(500);
        // The code the server recorded for the valid number is typed in, as a user would copy it
        // from the SMS.
        String code = server.smsCode("13900000009");
        ((EditText) bind.findViewById(R.id.bind_phone_ver_ed)).setText(code);
        bind.findViewById(R.id.bind_phone_submit).performClick();
        run(500);
        assertFalse(bind.isShowing());
        // Both the local user flag and the server's profile must show the bound number.
        assertTrue(UserManager.getInstance().getUser().bindPhoneFlag);
        User info = ApiClient.createService(ApiService2.class).getUserInfo().toBlocking().single().data;
        assertEquals("13900000009", info.mobile);
    }
}

/*
 * Shows a splash screen that, one second after creation, opens either the guide or the main screen
 * and closes itself. The choice compares guideNum in the guide_info preferences with guideVersion,
 * and the guide path records the new number first.
 */
package com.syvevan.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.syvevan.manager.UserManager;
import com.syvevan.util.ActivityUtil;
import com.syvevan.util.PrefsHelper;
import com.iShangGang.iShangGang.R;

import java.util.Map;

public class WelcomeAct extends AppCompatActivity {

    private Handler splashHandler;

    /**
     * Raising this value shows the guide once more to every user whose stored guideNum is lower.
     */
    private int guideVersion = 1;

    private int initialGuideVersion = 1;

    private void navigateNext() {

        Intent intent = new Intent();

        Map prefs = PrefsHelper.getAllPrefs(this, "guide_info");

        // Example: a first launch has no guideNum, so 1 is saved and GuideAct opens. The next
        // launch reads 1, and 1 >= 1 opens MainAct.
        if (prefs.containsKey("guideNum") && Integer.parseInt(prefs.get("guideNum").toString()) >= guideVersion) {
            intent.setClass(this, MainAct.class);
            startActivity(intent);
            finish();
        } else {

            prefs.put("guideNum", guideVersion);
            PrefsHelper.savePrefs(prefs, this, "guide_info");

            intent.setClass(this, GuideAct.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the slide animation on every finish, including the one in navigateNext.
        overridePendingTransition(R.anim.start_in_from_right, R.anim.start_out_from_left);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserManager.getInstance().refreshUser();
        ActivityUtil.setup(this);

        // The Handler belongs to the thread running onCreate, so navigateNext runs there after the
        // delay.
        splashHandler = new Handler();
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WelcomeAct.this.navigateNext();
            }
        }, 1000L);
    }
}

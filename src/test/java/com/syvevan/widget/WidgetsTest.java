/*
 * Robolectric tests for widgets of this package: LetterView's row-to-letter reporting while
 * touched, ZoomScrollView's stretch of its content's image on a pull and its restore after a
 * cancel, and four views that read custom layout attributes into their child views. Every test
 * builds its views on the Activity that setUp creates before each test. Nothing attaches them to a
 * window, so each test measures or lays them out by hand and feeds synthetic MotionEvents straight
 * into onTouchEvent. The assertions reach child views by index, so they depend on the child order
 * each widget builds.
 */
package com.syvevan.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iShangGang.iShangGang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the views get a themed
        // context whose resources resolve the custom attributes.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The cast also checks the child's type: a child that is not a TextView fails with
     * ClassCastException, not with a wrong text.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void letterIndexReportsTheTouchedRowOnce() {
        LetterView view = new LetterView(activity);
        final List<String> seen = new ArrayList<>();
        view.setOnLetterListener(new LetterView.OnLetterListener() {
            @Override
            public void onTouchReleased() {
                seen.add("up");
            }

            @Override
            public void onLetterChanged(String letter) {
                seen.add(letter);
            }
        });
        // 29 entries of 20px each.
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(580, View.MeasureSpec.EXACTLY));
        // the first touch on the top row, and a later gesture on the row the last one ended on
        for (float[] touch : new float[][]{{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 45},
                {MotionEvent.ACTION_MOVE, 55}, {MotionEvent.ACTION_MOVE, 265}, {MotionEvent.ACTION_UP, 265},
                {MotionEvent.ACTION_DOWN, 265}, {MotionEvent.ACTION_UP, 265}}) {
            // With 20px rows, the events trace as follows. y 5 lies in row 0 and gives 当前. y 45
            // and y 55 both lie in row 2 (40 to 60px), so 热门 is reported once. y 265 lies in row
            // 13 (260 to 280px) and gives K.
            view.onTouchEvent(MotionEvent.obtain(0, 0, (int) touch[0], 20, touch[1], 0));
        }
        // The first K shows that the listener hears a row once while the finger stays in it. The
        // second K shows that this filter does not carry over into a new gesture, even one that
        // lands on the same row.
        assertEquals("[当前, 热门, K, up, K, up]", seen.toString());
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Exact 480 by 800 specs fix the size whatever the children ask for.
        v.layout(0, 0, 480, 800);
    }

    @Test
    public void zoomViewScrollsPlainContentAndRestoresItsImageAfterACancelledPull() {
        ZoomScrollView plain = new ZoomScrollView(activity);
        plain.addView(new View(activity));
        // Only inflation calls onFinishInflate, and these views are built in code, so the test
        // calls it itself.
        plain.onFinishInflate();
        // No assertion follows for this view. It passes as long as set-up and layout do not throw
        // when the only child is not a ViewGroup.
        layout(plain);

        ZoomScrollView zoom = new ZoomScrollView(activity);
        LinearLayout content = new LinearLayout(activity);
        View image = new View(activity);
        content.addView(image, new LinearLayout.LayoutParams(100, 50));
        zoom.addView(content);
        zoom.onFinishInflate();
        layout(zoom);
        // Starting at y 0, the moves add up to a 40px downward pull, which takes the 100px-wide
        // image to a measured width of 145px.
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 10}, {MotionEvent.ACTION_MOVE, 40}}) {
            zoom.onTouchEvent(MotionEvent.obtain(0, 0, touch[0], 20, touch[1], 0));
        }
        // Measured sizes change only on a new measure pass, so the view is laid out again before
        // the width is read.
        layout(zoom);
        assertEquals(145, image.getMeasuredWidth());
        // a parent takes the touch over mid-pull
        zoom.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 20, 40, 0));
        // Robolectric's main looper does not move time on its own. Idling it for a second lets
        // whatever the cancel scheduled run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No layout pass follows the cancel, so the test checks the layout params, not the
        // measured width.
        assertEquals(100, image.getLayoutParams().width);
    }

    @Test
    public void widgetsReadTheirLayoutAttributes() {
        // One attribute set serves all four widgets. Each widget reads the attributes it uses, and
        // the assertions below show which ones those are.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemTitle, "@string/download")
                .addAttribute(R.attr.itemDesc, "@string/http_reload")
                .addAttribute(R.attr.itemIcon, "@mipmap/default_avatar")
                .addAttribute(R.attr.itemImage, "@mipmap/list_image_empty")
                .addAttribute(R.attr.leftText, "@string/ui_delete")
                .addAttribute(R.attr.rightText, "@string/cancel")
                .addAttribute(R.attr.rightTextSize, "20px")
                .addAttribute(R.attr.loadingText, "@string/ui_downloading")
                .build();

        HomeGetMoneyView money = new HomeGetMoneyView(activity, attrs);
        ViewGroup texts = (ViewGroup) money.getChildAt(1);
        assertEquals("立即下载", text(texts.getChildAt(0)));
        assertEquals("加载失败，点击重新加载", text(texts.getChildAt(1)));
        // A Drawable cannot be compared by value, so the shadow reports the resource id it was
        // created from.
        assertEquals(R.mipmap.default_avatar, shadowOf(((ImageView) money.getChildAt(0)).getDrawable()).getCreatedFromResId());

        HomeJobView job = new HomeJobView(activity, attrs);
        assertEquals("立即下载", text(job.getChildAt(0)));
        assertEquals(R.mipmap.list_image_empty, shadowOf(((ImageView) job.getChildAt(1)).getDrawable()).getCreatedFromResId());

        ImageTextLRView row = new ImageTextLRView(activity, attrs);
        assertEquals("删除", row.getLeftText());
        assertEquals("取消", row.getRightText());
        // px values are raw pixels whatever the screen density, so 20px reads back as a text size
        // of exactly 20.
        assertEquals(20f, ((TextView) row.getChildAt(1)).getTextSize(), 0.01f);

        LoadingView loading = new LoadingView(activity, attrs);
        assertEquals("正在下载…", text(((ViewGroup) loading.getChildAt(0)).getChildAt(1)));
    }
}

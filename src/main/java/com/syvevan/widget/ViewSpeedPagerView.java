/*
 * A ViewPager whose page scrolls always run with deceleration for a fixed duration, whatever
 * duration the pager asks for. Both constructors use reflection to replace the pager's private
 * scroller field with a SpeedScroller. SpeedScroller overrides both startScroll overloads so that
 * every scroll uses its own duration field. If the field cannot be found or set, the stack trace
 * is printed and the default scroller stays in place.
 */
package com.syvevan.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class ViewSpeedPagerView extends ViewPager {
    public ViewSpeedPagerView(Context context) {
        this(context, null);
    }

    public ViewSpeedPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        replaceScroller(context);
    }

    private void replaceScroller(Context context) {
        try {
            // The lookup depends on the support library's ViewPager declaring a private field with
            // exactly this name.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new SpeedScroller(context, new DecelerateInterpolator()));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    static class SpeedScroller extends Scroller {
        /**
         * Fixed scroll duration in milliseconds, used for every scroll this scroller starts.
         */
        private int duration = 600;

        public SpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // The four-argument form would otherwise use Scroller's default duration; routing it
            // through the fixed value keeps all scrolls at the same speed.
            super.startScroll(startX, startY, dx, dy, duration);
        }

        // 忽略传入的时长，始终使用固定时长
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}

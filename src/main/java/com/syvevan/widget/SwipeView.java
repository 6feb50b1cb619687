/*
 * Lays its children out in one horizontal strip and scrolls itself, not the children, between
 * screen 0 (scrollX 0) and screen 1 (scrollX equal to the second child's width).
 * onInterceptTouchEvent asks the listener first and starts a drag once horizontal movement passes
 * the touch slop. onTouchEvent then follows the finger within those bounds, and on release
 * snapToScreen starts a Scroller animation that computeScroll advances frame by frame.
 */
package com.syvevan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A row of two screens side by side: screen 0 is the first child at the full width, screen 1
 * reveals the second child (e.g. a delete button) by swiping left. The listener hears which row
 * opened or closed (by the view's tag) and may claim a touch before the row handles it.
 */
public class SwipeView extends ViewGroup {
    private Scroller scroller;
    private ScreenListener screenListener;
    /**
     * Only 0 or 1 is set here, and it changes when a snap starts, before the animation ends.
     */
    private int currentScreen;
    private int touchSlop;
    /**
     * downX and downY mark where the gesture began, for the slop test; lastX is the previous x,
     * for incremental scrolling.
     */
    private float downX, downY, lastX;
    /**
     * blocked is decided on ACTION_DOWN and holds for the rest of that gesture.
     */
    private boolean dragging, blocked;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScreenListener(ScreenListener listener) {
        this.screenListener = listener;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    /**
     * The open distance is the second child's measured width, or 0 with a single child, which
     * keeps the row closed.
     */
    private int actionWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    private String tag() {
        return String.valueOf(getTag());
    }

    public void snapToScreen(int screen) {
        int target = screen == 1 ? actionWidth() : 0;
        // The animation starts from the current offset, so a half-dragged row finishes from where
        // the finger left it. For example, scrollX 30 with a 120-wide action scrolls by +90 over
        // 200 ms.
        scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 200);
        invalidate();
        int old = currentScreen;
        currentScreen = screen;
        if (screenListener != null) {
            // Opening always notifies, even when the row is already open. Closing notifies only if
            // the row was open, so snapping a closed row to 0 stays silent.
            if (screen == 1) {
                screenListener.onSwipeTagChanged(screen, tag());
            } else if (old == 1) {
                screenListener.onSwipeReset(true);
            }
        }
    }

    @Override
    public void computeScroll() {
        // Called while drawing. Each step scrolls and asks for another draw until the Scroller
        // reports it is done.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // The first child is forced to this view's full width, while the others keep their own
            // layout width. The strip is therefore wider than the view, and the action starts off
            // screen to the right.
            int childWidth = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
            child.measure(childWidth, getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The height is that of the tallest child, resolved against the parent's spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child spans the full measured height and starts where the previous one ended.
            // With width 480, for example, the action starts at x 480.
            child.layout(left, 0, left + child.getMeasuredWidth(), getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // The listener is asked again for every new gesture. Returning true routes the
                // whole gesture to onTouchEvent, which consumes it without moving the row.
                blocked = screenListener != null && screenListener.onSwipeIntercept(tag());
                return blocked;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Only a mostly horizontal move past the slop counts as a swipe. From then on the
                // parent is told not to intercept, so a scrolling list can't take the gesture
                // away.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (blocked) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left by d scrolls right by d. The result is clamped to
                // 0..actionWidth, so the row never overshoots either end.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(actionWidth(), x)), 0);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half the action width the row opens, otherwise it closes. With a 120-wide
                // action, for example, scrollX 61 opens and 60 closes.
                snapToScreen(getScrollX() > actionWidth() / 2 ? 1 : 0);
                break;
            default:
                break;
        }
        return true;
    }

    public interface ScreenListener {
        /** A row opened (screen 1); tag is the row's tag. */
        void onSwipeTagChanged(int screen, String tag);

        /** The open row closed again. */
        void onSwipeReset(boolean closed);

        /** Asked on each touch of a row; true keeps the touch from the row. */
        boolean onSwipeIntercept(String tag);
    }
}

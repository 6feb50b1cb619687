/*
 * A ScrollView that enlarges an inner view when the user pulls down while scrolled to the top,
 * then animates it back on release. onFinishInflate finds the view, and onSizeChanged records its
 * original size. onInterceptTouchEvent claims downward drags that pass a small threshold, and
 * onTouchEvent turns the pull distance into a width increase handled by setZoom. setZoom widens
 * the view, keeps its aspect ratio, and shifts it left to stay centered. resetZoom animates the
 * increase back to zero, and scroll changes are forwarded to an optional listener.
 */
package com.syvevan.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.syvevan.util.DensityUtil;

public class ZoomScrollView extends ScrollView {
    /**
     * 拖动的速率
     */
    private float dragRatio = 1.5f;
    /**
     * 放大的最大倍数
     */
    private float maxZoom = 10f;
    /**
     * 恢复时耗时的速率，越大恢复的越慢
     */
    private float restoreSpeed = 0.2f;
    // 按下点的y坐标
    private float downY;
    // 按下后计算的y坐标
    private int startY;
    /**
     * Downward distance from the press point; it is used only to decide whether to intercept the
     * gesture.
     */
    private float deltaY;
    // 最小拖动的距离
    private float minDragDistance;
    // 需要放大的图片
    private View imageView;
    // 图片的宽高
    private int originalWidth, originalHeight;
    // 是否处于放大状态
    private boolean zooming;
    // 恢复放大的动画
    private ValueAnimator restoreAnimator;
    /**
     * Optional; while it is null, scroll changes are not forwarded.
     */
    private OnScrollListener scrollListener;

    public ZoomScrollView(Context context) {
        this(context, null);
    }

    public ZoomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A threshold of 2 dp converted to pixels, so the drag needed to start intercepting is the
        // same physical distance on every screen density.
        minDragDistance = DensityUtil.dpToPx(getContext(), 2.0f);
    }

    /**
     * 恢复放大
     */
    private void resetZoom() {
        // The animation runs from the current extra width down to 0 over width times restoreSpeed
        // milliseconds; for example, 300 px extra gives 60 ms, and an unzoomed view gives a
        // zero-length animation.
        float width = imageView.getMeasuredWidth() - originalWidth;
        ValueAnimator animator = ObjectAnimator.ofFloat(width, 0F).setDuration((long) (width * restoreSpeed));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame re-applies the shrinking increase, so the last frame, at 0, restores
                // the original size.
                setZoom((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
        // Kept so that a new pull at the top can cancel a restore that is still running.
        restoreAnimator = animator;
    }

    /**
     * 设置放大的区域
     *
     * @param increase 放大的增量
     */
    private void setZoom(float increase) {
        // 达到最大倍数
        if ((float) ((originalWidth + increase) / (originalWidth * 1.0)) > maxZoom) {
            // Increases beyond the limit are dropped and the view keeps its last size; for
            // example, with an original width of 400, increases up to 3600 are accepted.
            return;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = (int) (originalWidth + increase);
        // 保持宽高的比例
        params.height = (int) ((originalWidth + increase) / originalWidth * originalHeight);
        ((ViewGroup.MarginLayoutParams) params).setMargins(-(params.width - originalWidth) / 2, 0, 0, 0);// 居中
        imageView.setLayoutParams(params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOverScrollMode(OVER_SCROLL_NEVER);
        View child = getChildAt(0);
        // Only the first child of the first child is zoomed; if the first child is not a
        // ViewGroup, imageView stays null and touches fall back to plain scrolling.
        if (child != null && child instanceof ViewGroup) {
            imageView = ((ViewGroup) child).getChildAt(0);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward movement past the threshold is claimed; upward drags are left to
                // ScrollView's own interception.
                deltaY = ev.getY() - downY;
                // 达到最小拖动距离，拦截这个事件
                if (deltaY > minDragDistance) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (imageView == null) {
            return;
        }
        // The size measured here is the base for both the zoom ratio and the restore, and it is
        // read again each time this view's size changes.
        originalWidth = imageView.getMeasuredWidth();
        originalHeight = imageView.getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (imageView == null) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 当图片正在放大或ScrollView滚动到顶部时，处理图片放大事件
                if (zooming || getScrollY() == 0) {
                    if (!zooming) {
                        // The zoom is measured from where the pull starts at the top, not from the
                        // down point. A restore still running stops here.
                        startY = (int) ev.getY();
                        if (restoreAnimator != null) {
                            restoreAnimator.cancel();
                        }
                    }
                    // Dragging back above the start point passes the event to normal scrolling,
                    // while zooming stays true.
                    if (ev.getY() - startY < 0) {
                        return super.onTouchEvent(ev);
                    }
                    // 随着手指滑动，增量越来越大，叠加拖动效果
                    int increase = (int) ((ev.getY() - startY) * dragRatio);
                    zooming = true;
                    setZoom(increase);
                    // Consuming the move keeps the ScrollView from scrolling while the view is
                    // being enlarged.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_UP or ACTION_CANCEL ends zooming and starts the shrink animation.
                zooming = false;

                // The restore runs on every release or cancel, even when no zoom happened.
                resetZoom();
                break;
        }
        // Release events still reach ScrollView, so its normal fling and touch-state handling
        // finish as usual.
        return super.onTouchEvent(ev);
    }

    /**
     * Passing null stops forwarding scroll changes.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public static interface OnScrollListener {

        void onScrolled(int l, int t, int oldl, int oldt);
    }
}

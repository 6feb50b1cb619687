/*
 * Draws a circular progress ring in three layers on each draw: a filled background disc, a stroked
 * arc whose length comes from setProgress, and a white inner disc that hides the middle of the
 * arc. Radii and stroke width are fixed dp values. The centers and the arc bounds come from the
 * measured size that onMeasure stores.
 */
package com.syvevan.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.syvevan.util.DensityUtil;
import com.iShangGang.iShangGang.R;

public class CircleProgress extends View {

    private Paint paint;

    private int viewWidth;
    private int viewHeight;

    private int outerRadius, innerRadius;
    private float sweepAngle;

    private int strokeWidth;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        paint = new Paint();

        outerRadius = DensityUtil.dpToPx(context, 40);
        innerRadius = DensityUtil.dpToPx(context, 35);
        strokeWidth = DensityUtil.dpToPx(context, 5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Resources resources = getResources();

        paint.reset();
        // 绘制背景
        {
            paint.setAntiAlias(true);
            paint.setColor(resources.getColor(R.color.main_bg));

            int centerX = viewWidth / 2;
            int centerY = viewHeight / 2;
            canvas.drawCircle(centerX, centerY, outerRadius, paint);
        }

        paint.reset();
        // 绘制进度
        {
            paint.setColor(resources.getColor(R.color.colorAccent));
            paint.setAntiAlias(true);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);

            // Insetting by half the stroke keeps the arc inside the view. With an 80dp view the
            // stroke spans radius 35dp to 40dp, which is exactly the band between the inner disc
            // and the background edge.
            int offset = strokeWidth / 2;
            RectF rectF = new RectF(offset, offset, viewWidth - offset, viewHeight - offset);
            // Angle 90 points straight down, so progress grows clockwise from the bottom.
            canvas.drawArc(rectF, 90, sweepAngle, false, paint);
        }

        // Without this reset, the stroke style left by the arc would draw the inner disc as an
        // outline instead of a fill.
        paint.reset();
        // 绘制内圆
        {
            paint.setAntiAlias(true);
            paint.setColor(resources.getColor(R.color.white));

            int centerX = viewWidth / 2;
            int centerY = viewHeight / 2;
            canvas.drawCircle(centerX, centerY, innerRadius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setProgress(int progress) {
        // Maps percent to degrees: 25 gives 90, and 100 gives a full circle.
        sweepAngle = (float) (progress * 3.6);
        invalidate();
    }
}

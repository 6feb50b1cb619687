/*
 * Vertical index bar that draws 29 labels, three words followed by A to Z, in equal slices of its
 * height. onMeasure sets the slice height, and draw centers each label in its slice. Touch
 * handling turns the y position into a slice index and calls the listener when the index changes
 * and again on release.
 */
package com.syvevan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvevan.util.DensityUtil;
import com.iShangGang.iShangGang.R;

public class LetterView extends View {
    private Paint paint;

    private int viewWidth;
    private int viewHeight;

    // 每个字母所占的高度
    private int itemHeight;
    // 当前索引
    private int currentIndex = -1;
    // 文本x坐标
    private float textX;
    // 文本y坐标
    private float textY;
    // 监听器
    private OnLetterListener letterListener;

    /**
     * 字符数组
     */
    private String[] letters = {"当前", "历史", "热门", "A", "B", "C", "D",
            "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.colorAccent));
        paint.setTextSize(DensityUtil.spToPx(context, 12));
    }

    private void setLetter(float y) {
        // Example: a height of 580 gives 20px slices, so y = 65 floors to index 3, which is label
        // A.
        int index = (int) Math.floor(y / itemHeight);
        // The listener fires only when the index changes. An out-of-range index is still stored,
        // so moving back into range fires again.
        if (index != currentIndex) {
            currentIndex = index;
            if (currentIndex < letters.length && currentIndex >= 0) {
                if (null != letterListener) {
                    letterListener.onLetterChanged(letters[currentIndex]);
                }
            }
        }
    }

    // 计算字符串的宽
    public int measureTextWidth(String text) {
        int count = text.length();
        float[] widths = new float[count];
        paint.getTextWidths(text, widths);
        int textWidth = 0;
        for (int i = 0; i < count; i++) {
            // Each glyph width is rounded up before summing, so the total can be slightly wider
            // than the drawn text.
            textWidth += (int) Math.ceil(widths[i]);
        }
        return textWidth;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        for (int i = 0; i < letters.length; ++i) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // ascent is negative, so this centers the ascent-to-descent box in the slice. For
            // example, with a 40px slice, ascent -28 and descent 7, the baseline falls 30.5px
            // below the slice top.
            textY = itemHeight * i + (itemHeight - fontMetrics.ascent - fontMetrics.descent) / 2;
            textX = (viewWidth - this.measureTextWidth(letters[i])) * 1.0f / 2.0f;
            canvas.drawText(letters[i], textX, textY, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Integer division can leave unused pixels at the bottom: a height of 600 gives 20px
        // slices with 20px left over.
        itemHeight = viewHeight / letters.length;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setLetter(event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                setLetter(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 makes the next touch report its label, even if it is the same
                // label as before.
                currentIndex = -1;
                if (null != letterListener) {
                    letterListener.onTouchReleased();
                }
                break;
        }
        // Returning true claims the gesture, so move and up events keep arriving.
        return true;
    }

    public void setOnLetterListener(OnLetterListener listener) {
        this.letterListener = listener;
    }

    public interface OnLetterListener {
        void onTouchReleased();

        void onLetterChanged(String letter);
    }

}

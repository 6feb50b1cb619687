/*
 * Builds a one-row label pair from XML attributes. The left text wraps its content. The right text
 * fills the rest of the row, aligned right, kept to one line and cut with an ellipsis. Each side
 * can have text, size, color, an outer margin, and a drawable on its own outer side with its own
 * padding. The getters return trimmed text, the setters replace it, and a click listener can be
 * attached to the right text.
 */
package com.syvevan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvevan.util.DensityUtil;
import com.iShangGang.iShangGang.R;

public class ImageTextLRView extends RelativeLayout {
    private TextView leftTextView, rightTextView;
    private OnMoreClickListener moreClickListener;
    private int leftTextViewId = R.id.image_text_lr_id;
    /**
     * These hold the raw attribute values, with -1 meaning absent for ids, colors and sizes.
     */
    private int leftTextResId, leftTextColor, leftDrawableResId;
    private int rightTextColor, rightTextResId, rightDrawableResId;
    private float leftTextSize, rightTextSize;
    private float leftMargin, rightMargin;
    private float leftDrawablePadding, rightDrawablePadding;

    public ImageTextLRView(Context context) {
        this(context, null);
    }

    public ImageTextLRView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextLRView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImageTextLRView);

        leftTextResId = array.getResourceId(R.styleable.ImageTextLRView_leftText, -1);
        // Dimensions come back already in pixels, which is why they are applied below with
        // COMPLEX_UNIT_PX rather than sp.
        leftTextSize = array.getDimension(R.styleable.ImageTextLRView_leftTextSize, -1);
        // -1 is also the int value of opaque white, so a color set to exactly opaque white is
        // treated as absent and the default text color stays.
        leftTextColor = array.getColor(R.styleable.ImageTextLRView_leftTextColor, -1);
        leftMargin = array.getDimension(R.styleable.ImageTextLRView_leftMargin, 0);
        leftDrawablePadding = array.getDimension(R.styleable.ImageTextLRView_leftPadding, 0);
        leftDrawableResId = array.getResourceId(R.styleable.ImageTextLRView_leftSrc, -1);

        rightTextResId = array.getResourceId(R.styleable.ImageTextLRView_rightText, -1);
        rightTextSize = array.getDimension(R.styleable.ImageTextLRView_rightTextSize, -1);
        rightTextColor = array.getColor(R.styleable.ImageTextLRView_rightTextColor, -1);
        rightDrawablePadding = array.getDimension(R.styleable.ImageTextLRView_rightPadding, 0);
        rightMargin = array.getDimension(R.styleable.ImageTextLRView_rightMargin, 0);
        rightDrawableResId = array.getResourceId(R.styleable.ImageTextLRView_rightSrc, -1);

        array.recycle();

        leftTextView = new TextView(context);
        leftTextView.setId(leftTextViewId);
        LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.leftMargin = (int) leftMargin;
        // The fixed 10dp right margin keeps a gap between the left label and the right text.
        layoutParams1.rightMargin = DensityUtil.dpToPx(context, 10);
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        leftTextView.setLayoutParams(layoutParams1);
        if (leftTextResId != -1) {
            leftTextView.setText(leftTextResId);
        }
        if (leftTextSize != -1) {
            leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        }
        if (leftTextColor != -1) {
            leftTextView.setTextColor(leftTextColor);
        }
        // Padding is applied only together with a drawable, so a padding attribute without a
        // drawable has no effect.
        if (leftDrawableResId != -1) {
            leftTextView.setCompoundDrawablePadding((int) leftDrawablePadding);
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(leftDrawableResId, 0, 0, 0);
        }


        rightTextView = new TextView(context);
        // MATCH_PARENT together with RIGHT_OF stretches this view from the left label to the row's
        // right edge, minus rightMargin. Its right gravity then pins the text to that edge.
        LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams4.rightMargin = (int) rightMargin;
        layoutParams4.addRule(RelativeLayout.RIGHT_OF, leftTextViewId);
        rightTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        rightTextView.setLayoutParams(layoutParams4);
        rightTextView.setLines(1);
        // The text stays on one line and at most 15 ems wide, with an ellipsis at the end when it
        // is longer.
        rightTextView.setMaxEms(15);
        rightTextView.setEllipsize(TextUtils.TruncateAt.END);
        if (rightTextResId != -1) {
            rightTextView.setText(rightTextResId);
        }
        if (rightTextSize != -1) {
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        }
        if (rightTextColor != -1) {
            rightTextView.setTextColor(rightTextColor);
        }
        if (rightDrawableResId != -1) {
            rightTextView.setCompoundDrawablePadding((int) rightDrawablePadding);
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightDrawableResId, 0);
        }

        addView(leftTextView);
        addView(rightTextView);
    }

    public String getLeftText() {
        // The text is trimmed, so leading or trailing spaces set on the view are not returned.
        return leftTextView.getText().toString().trim();
    }

    public String getRightText() {
        return rightTextView.getText().toString().trim();
    }

    public void setLeftText(String text) {
        leftTextView.setText(text);
    }

    public void setOnMoreClickListener(final OnMoreClickListener listener) {
        this.moreClickListener = listener;

        // Only a non-null listener is attached to the right text. Passing null leaves any earlier
        // click handler in place.
        if (null != listener) {
            rightTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMoreClick();
                }
            });
        }
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }

    /**
     * Callback for taps on the right text.
     */
    public interface OnMoreClickListener {
        void onMoreClick();
    }
}

/*
 * Squeezes a view horizontally toward its outer edge: at position -0.25 or 0.25 the scale is 0.75.
 */
package com.syvevan.transformer;

import android.view.View;

public class AccordionTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0 ? 0 : view.getWidth());
        float scale = position < 0 ? 1f + position : 1f - position;

        view.setScaleX(scale);
    }
}

/*
 * transformPage passes each page and its offset straight to onTransform, so the whole visual
 * effect lives in the subclass.
 */
package com.syvevan.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the pager transformers: subclasses change a page for its position, -1 (one page to the
 * left) through 0 (centred) to 1 (one page to the right).
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    /**
     * ViewPager also passes positions below -1 and above 1 for pages further away.
     */
    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View page, float position) {
        onTransform(page, position);
    }
}

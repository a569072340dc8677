/*
 * Lets a caller stop this ScrollView from taking over a touch gesture. SetScrollState(false) makes
 * the next onInterceptTouchEvent return false, and that same call sets the flag back to true.
 */
package com.pridero.math.course.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class UnScrolledScrollView extends ScrollView {
    boolean CanScroll = true;

    public UnScrolledScrollView(Context context) {
        super(context);
    }

    public UnScrolledScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetScrollState(boolean b) {
        CanScroll = b;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A disable lasts for exactly one intercept call, so the flag must be cleared again before
        // each event that should reach the children unintercepted.
        if (CanScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            CanScroll = true;
            return false;
        }
    }
}

/*
 * An abstract span for text that reacts to touch: subclasses implement onTouch, whose boolean
 * reports whether the touch was handled. By default it leaves the text's drawing unchanged.
 */
package com.pridero.math.course.Activity;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.view.MotionEvent;
import android.view.View;

public abstract class TouchableSpan extends CharacterStyle implements
        UpdateAppearance {
    public abstract boolean onTouch(View textView,MotionEvent e);

    @Override
    public void updateDrawState(TextPaint tp) {
        // no default drawing changes
    }
}

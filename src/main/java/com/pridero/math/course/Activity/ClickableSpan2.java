/*
 * An abstract text span whose subclasses handle a click together with its MotionEvent; by default
 * it draws the text it covers underlined, in the paint's link colour.
 */
package com.pridero.math.course.Activity;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.view.MotionEvent;
import android.view.View;

public abstract class ClickableSpan2 extends CharacterStyle implements UpdateAppearance {
    public abstract void onClick(View wiget, MotionEvent event);

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor( ds.linkColor);
        ds.setUnderlineText(true);
    }
}

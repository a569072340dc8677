/*
 * Maps a touch point to a character offset in the text layout and, when a TouchableSpan covers
 * that offset, returns that span's onTouch result in place of the default link handling.
 */
package com.pridero.math.course.Activity;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Hands a touch to the TouchableSpan under it, with the event unchanged; touches elsewhere get
 * LinkMovementMethod's handling.
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Removing padding and adding scroll turns view coordinates into layout coordinates, so a
        // padded or scrolled TextView still hits the right character.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout != null) {
            int line = layout.getLineForVertical(y);
            // This check skips touches in the blank space past a line's ends, where
            // getOffsetForHorizontal would still give the nearest offset.
            if (x >= layout.getLineLeft(line) && x <= layout.getLineRight(line)) {
                int off = layout.getOffsetForHorizontal(line, x);
                TouchableSpan[] spans = buffer.getSpans(off, off, TouchableSpan.class);
                // If spans overlap, only the first one returned gets the event.
                if (spans.length > 0) {
                    return spans[0].onTouch(widget, event);
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}

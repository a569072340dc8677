package com.pridero.math.course.InterFace;

/**
 * Told when a keypad popup is dismissed.
 */
public interface PopupWindowDismis {
    void dismiss();
}

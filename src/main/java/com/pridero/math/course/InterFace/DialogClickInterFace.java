/*
 * Implemented by a dialog's owner to receive each button press separately.
 */
package com.pridero.math.course.InterFace;

/**
 * ConfirmDialog's two buttons.
 */
public interface DialogClickInterFace {
    void Positive();

    void Negative();
}

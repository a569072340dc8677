package com.pridero.math.course.InterFace;

import android.view.View;

/**
 * RL_TextView2 asks its fragment for the keypad of a tapped blank (tag = blank code).
 */
public interface View2FragShowPopup {
    void showPopup(String tag, int ID, View view);
}

package com.pridero.math.course.InterFace;

/**
 * Click on HomeTitleView's skip label.
 */
public interface HomeTitleViewSkipInf {
    void onclick();
}

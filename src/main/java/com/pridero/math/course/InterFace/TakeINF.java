package com.pridero.math.course.InterFace;

/**
 * Told after BaseFragment has saved a screenshot.
 */
public interface TakeINF {
    void take();
}

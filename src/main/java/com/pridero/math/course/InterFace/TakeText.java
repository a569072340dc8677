package com.pridero.math.course.InterFace;

/**
 * Told when title's text is finished.
 */
public interface TakeText {
    void finish();
}

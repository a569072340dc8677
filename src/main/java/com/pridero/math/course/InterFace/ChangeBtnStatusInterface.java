package com.pridero.math.course.InterFace;

/**
 * Lets a fragment enable the submit button, or set it on or off.
 */
public interface ChangeBtnStatusInterface {
    void BtnStatusChange();

    void BtnStatusChange(boolean change);
}

package com.pridero.math.course.InterFace;

/**
 * Lets a fragment enable the submit button; type is not used by title.
 */
public interface ChangeBtnStatusInterface2 {
    void BtnStatusChange(int type);
}

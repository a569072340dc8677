package com.pridero.math.course.InterFace;

/**
 * Click on title's "其他分类" button: the fragment moves to its next step.
 */
public interface Btn3ClickInterface {
    void btn3Click();
}

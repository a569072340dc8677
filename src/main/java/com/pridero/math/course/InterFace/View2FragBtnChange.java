package com.pridero.math.course.InterFace;

/**
 * RL_TextView2 reports after each fill whether all blanks are filled, and the answers.
 */
public interface View2FragBtnChange {
    void changeSubmitStatus(boolean changestatus, String[] answers);
}

package com.pridero.math.course.InterFace;

/**
 * RL_TextView2 tells its fragment that its rows are laid out.
 */
public interface View2FragViewLoaded {
    void viewLoaded();
}

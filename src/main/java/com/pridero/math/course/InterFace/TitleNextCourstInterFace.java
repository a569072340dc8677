package com.pridero.math.course.InterFace;

/**
 * Asks for the next course from CompleteUnit.
 */
public interface TitleNextCourstInterFace {
    void nextcours();
}

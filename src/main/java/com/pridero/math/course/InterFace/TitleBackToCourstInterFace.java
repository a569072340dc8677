package com.pridero.math.course.InterFace;

/**
 * CompleteUnit's "返回目录": back to the catalogue at the unit uid.
 */
public interface TitleBackToCourstInterFace {
    void backToTitle(String uid);
}

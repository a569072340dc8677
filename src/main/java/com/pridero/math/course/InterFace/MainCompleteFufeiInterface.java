package com.pridero.math.course.InterFace;

import com.pridero.math.index.bean.ClassBeans;

/**
 * CompleteUnit goes on to a free next unit, or to payment for a paid one.
 */
public interface MainCompleteFufeiInterface {
    void nextPage();

    void fufei(ClassBeans.DetailClassBean next);
}

package com.pridero.math.course.InterFace;

/**
 * Reports a question's verdict to title: type 1 judged, 2 done (b ignored), 3 judged with "其他分类" next.
 */
public interface CalculationInterface {
    void Calculation(boolean b, int type);
}

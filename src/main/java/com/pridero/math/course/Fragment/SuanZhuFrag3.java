package com.pridero.math.course.Fragment;

/**
 * 算珠Fragment: the board of SuanZhuFrag4 graded against compRequire (S2), the number of beads
 * that must stay on the left.
 */
public class SuanZhuFrag3 extends SuanZhuFrag4 {
    String compRequire;

    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        super.sendData(S1, S2, S3, S4, S5, S6, S7, S8, S9, S10, S11, S12);
        compRequire = S2;
    }

    /**
     * num is the count of beads left on the left after the last move. SuanZhuFrag2's makeCalculate
     * reports (true,2), so BaseFragment's part of it, isSubmit = false, is done here.
     */
    @Override
    public void makeCalculate() {
        isSubmit = false;
        mCalculationInterface.Calculation((num + "").equals(compRequire), 1);
    }
}

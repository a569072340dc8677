package com.pridero.math.course.Fragment;

/**
 * 算珠Fragment: the graded board with a tool image (compType 4, detailType "6"); its arguments
 * are in SuanZhuFrag3's order.
 */
public class SuanZhuFrag5 extends SuanZhuFrag3 {
}

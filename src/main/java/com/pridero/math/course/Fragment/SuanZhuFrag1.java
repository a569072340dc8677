package com.pridero.math.course.Fragment;

/**
 * 算珠Fragment: bead counting sized by range (S1), with the question text in S3. The board is
 * SuanZhuFrag2's, with every split of the bead count N as its equations; moving beads is free and
 * reports (true,2).
 */
public class SuanZhuFrag1 extends SuanZhuFrag2 {

    /**
     * N is the last number in range, so "10" and "1-10" both give 10. For k = 1..N the equations
     * are N-k and (N-k)+k, the pair SuanZhuFrag2 lights up when N-k beads stay on the left.
     */
    @Override
    public void sendData(String S1, String S2, String S3, String S4, String S5, String S6, String S7, String S8, String S9, String S10, String S11, String S12) {
        String[] nums = S1.split("\\D+");
        int n = Integer.parseInt(nums[nums.length - 1]);
        StringBuilder texts = new StringBuilder();
        for (int k = 1; k <= n; k++) {
            if (k > 1) {
                texts.append(",");
            }
            texts.append(n).append("-").append(k).append(",").append(n - k).append("+").append(k);
        }
        super.sendData(S1, S2, n + ":" + texts, S3, S5, S6, S7, S8, S9, S10, S11, S12);
    }
}

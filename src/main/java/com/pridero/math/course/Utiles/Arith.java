package com.pridero.math.course.Utiles;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on operands given as decimal strings, so that 0.1 + 0.2 gives 0.3.
 */
public class Arith {

    public static double add(String v1, String v2) {
        return new BigDecimal(v1).add(new BigDecimal(v2)).doubleValue();
    }

    public static double sub(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).doubleValue();
    }

    public static double mul(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).doubleValue();
    }

    /**
     * v1 / v2 rounded half up to scale decimal places. A negative scale or a zero divisor throws
     * IllegalAccessException.
     */
    public static double div(String v1, String v2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("The scale must be a positive integer or zero");
        }
        BigDecimal b2 = new BigDecimal(v2);
        if (b2.signum() == 0) {
            throw new IllegalAccessException("Division by zero");
        }
        return new BigDecimal(v1).divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}

/*
 * Adds and subtracts doubles through BigDecimal.valueOf, which works from each double's shortest
 * decimal string, so add(0.1, 0.2) returns 0.3.
 */
package com.gt.utils;

import java.math.BigDecimal;

/**
 * 精确的小数加减（BigDecimal 计算，避免 0.1 + 0.2 = 0.30000000000000004）
 */
public class ComputeUtils {

    /**
     * 相加，没有参数时为 0
     */
    public static double add(double... values) {
        BigDecimal sum = BigDecimal.ZERO;
        // Null or empty input returns 0.
        if (values != null) {
            for (double v : values) {
                sum = sum.add(BigDecimal.valueOf(v));
            }
        }
        return sum.doubleValue();
    }

    /**
     * 相减：a - b
     */
    public static double del(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }
}

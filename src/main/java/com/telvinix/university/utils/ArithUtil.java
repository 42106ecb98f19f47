/*
 * Does decimal arithmetic through BigDecimal values built from the numbers' shortest string forms.
 */
package com.telvinix.university.utils;

import java.math.BigDecimal;

/**
 * 精确的十进制运算，避免浮点误差
 */
public class ArithUtil {

    public static double sub(double v1, double v2) {
        // Going through Double.toString keeps short decimals exact: sub(0.3, 0.1) gives 0.2, where
        // plain subtraction gives 0.19999999999999998.
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /** 三项扣分之和（调用处显示为“共扣…分”） */
    public static double sub(float v1, float v2, float v3) {
        // Float.toString avoids widening error: 0.1f becomes 0.1, not 0.10000000149011612.
        return new BigDecimal(Float.toString(v1)).add(new BigDecimal(Float.toString(v2)))
                .add(new BigDecimal(Float.toString(v3))).doubleValue();
    }
}

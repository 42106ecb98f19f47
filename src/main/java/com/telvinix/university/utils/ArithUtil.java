package com.telvinix.university.utils;

import java.math.BigDecimal;

/**
 * 精确的十进制运算，避免浮点误差
 */
public class ArithUtil {

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(float v1, float v2, float v3) {
        return new BigDecimal(Float.toString(v1)).subtract(new BigDecimal(Float.toString(v2)))
                .subtract(new BigDecimal(Float.toString(v3))).doubleValue();
    }
}

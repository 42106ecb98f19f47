/*
 * Read-only pair of doubles on top of BaseResult; both default to 0.0 when absent.
 */
package com.telvinix.university.bean;

/**
 * 课程支付情况：已付 paid / 总价 total
 */
public class HasPayInfo extends BaseResult {
    private double paid;
    private double total;

    public double getPaid() {
        return paid;
    }

    public double getTotal() {
        return total;
    }
}

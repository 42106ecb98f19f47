/*
 * Plain holder pairing a spend label with a float amount.
 */
package com.telvinix.university.sijiao.bean;

public class SjSpendBean {


    /**
     * spend : 消耗水滴
     * spendnum : 10
     */

    public String spend;
    public float spendnum;

}

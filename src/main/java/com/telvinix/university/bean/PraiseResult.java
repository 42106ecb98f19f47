/*
 * Adds a public count, num, to the fields of the base result.
 */
package com.telvinix.university.bean;

public class PraiseResult extends BaseResult{
    public int num;
}

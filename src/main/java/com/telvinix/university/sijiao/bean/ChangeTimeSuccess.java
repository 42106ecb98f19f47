/*
 * Response carrying the can_change_num count, which stays 0 until it is set.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;

public class ChangeTimeSuccess extends BaseResult {

    int can_change_num;

    public int getCan_change_num() {
        return can_change_num;
    }

    public void setCan_change_num(int can_change_num) {
        this.can_change_num = can_change_num;
    }
}

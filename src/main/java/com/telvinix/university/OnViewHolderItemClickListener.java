/*
 * Callback receiving a clicked item's type id and its position.
 */
package com.telvinix.university;

/**
 * 因为按钮触发事件不同，比较混乱，所有同一由这个接口来处理监听
 * 点击后根据不同的type类型
 */
public interface OnViewHolderItemClickListener {
    void onTypeClick(int Typeid, int pos);
}

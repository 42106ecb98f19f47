/*
 * Callback that hands a clicked item to its receiver as a plain Object.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

public interface ItemOnclickListener {
    void onItemClick(Object object);
}

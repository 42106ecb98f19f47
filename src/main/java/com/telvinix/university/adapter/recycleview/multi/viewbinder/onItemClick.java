/*
 * Callback that receives a clicked object together with its position.
 */
package com.telvinix.university.adapter.recycleview.multi.viewbinder;

public interface onItemClick {
    public void itemClick(Object obj, int position);
}

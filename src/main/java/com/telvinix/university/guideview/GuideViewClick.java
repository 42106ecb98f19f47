/*
 * Single-method callback interface, so any implementation, including a lambda, can be passed where
 * it is expected.
 */
package com.telvinix.university.guideview;

public interface GuideViewClick {
    //点击引导图时回调
    public void glideViewClick();
}

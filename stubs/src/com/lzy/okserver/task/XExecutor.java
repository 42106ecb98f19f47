// Stand-in for okserver's XExecutor (library not served): only its nested listener type is used.
package com.lzy.okserver.task;

public class XExecutor {
    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}

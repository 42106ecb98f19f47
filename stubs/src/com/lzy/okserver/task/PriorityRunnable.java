// Stand-in for okserver's PriorityRunnable (library not served): a Runnable carrying a priority.
package com.lzy.okserver.task;

public class PriorityRunnable implements Runnable {
    public final int priority;
    private final Runnable runnable;

    public PriorityRunnable(int priority, Runnable runnable) {
        this.priority = priority;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}

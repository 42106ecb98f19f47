/*
 * Thread pool that counts tasks currently inside run, counting up in beforeExecute and down in
 * afterExecute. When the count reaches zero and the queue is empty, it posts one callback to the
 * main looper that calls onAllTaskUploadFinish on every registered listener. This can fire again
 * each time the pool drains after new submissions.
 */
package com.telvinix.university.qiniu.upload;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 上传线程池：最后一个任务执行完（无活动任务且队列为空）时在主线程通知全部结束
 */
public class XExecutor extends ThreadPoolExecutor {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<IAllTaskListener> allTaskListeners = new ArrayList<>();
    private final AtomicInteger runningCount = new AtomicInteger();

    public XExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                     BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    public void addAllTaskEndListener(IAllTaskListener listener) {
        allTaskListeners.add(listener);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        runningCount.incrementAndGet();
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        // afterExecute runs whether the task returned or threw, so a failed upload still counts
        // down.
        super.afterExecute(r, t);
        if (runningCount.decrementAndGet() == 0 && getQueue().isEmpty()) {
            // Posting to the main looper runs the listeners on the UI thread rather than on the
            // worker.
            mHandler.post(() -> {
                for (IAllTaskListener listener : allTaskListeners) {
                    listener.onAllTaskUploadFinish();
                }
            });
        }
    }
}

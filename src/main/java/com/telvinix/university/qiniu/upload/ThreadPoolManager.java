/*
 * Holds one process-wide pool of 4 core and 10 maximum threads with a 10-slot queue, plus an
 * unbounded holding queue for work that does not fit. Work the pool rejects, and work passed to
 * add(), goes into the holding queue. A dispatcher thread started by the constructor takes from
 * that queue forever and executes each entry on the pool. Example: with 10 threads busy and 10
 * tasks queued, the 21st submission is rejected and parked. The dispatcher then retries it, and it
 * can be rejected and parked again until a slot frees.
 */
package com.telvinix.university.qiniu.upload;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 *
 * 描述:
 * 线程池管理
 *
 *
 */
public class ThreadPoolManager {
    private static final String TAG = "ThreadPoolManager";

    //阻塞的任务队列
    private LinkedBlockingQueue<Future<?>> service = new LinkedBlockingQueue<>();

    //线程池
    private XExecutor threadPoolExecutor;

    //全部任务的监听
    private IAllTaskListener mListener;

    //单例的持有者
    private static class Holder{
        /**
         * Built on the first getInstance() call, which therefore also starts the dispatcher
         * thread.
         */
        private static ThreadPoolManager threadPoolManager = new ThreadPoolManager();
    }

    //单例类
    public static ThreadPoolManager getInstance(){
        return Holder.threadPoolManager;
    }

    //核心线程池大小 ：4
    //最大线程池大小 ：10
    //线程池等待任务存活时间：60秒
    //线程池等待队列：10
    //拒绝任务的处理方式：放入阻塞的任务队列
    private ThreadPoolManager() {
        // The rejection handler and the dispatcher runnable are instance field initializers, so
        // they are already set when this body runs, even though they are declared further down.
        threadPoolExecutor = new XExecutor(
                4,10,60,
                TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(10),
                rejectedExecutionHandler);
        if (mListener!=null){
            threadPoolExecutor.addAllTaskEndListener(mListener);
        }
        new Thread(runnable).start();
    }

    //获取线程池
    public XExecutor getThreadPoolExecutor() {
        return threadPoolExecutor;
    }

    //添加任务
    public <T> void add(FutureTask<T> task){
        if (task != null){
            Log.e(TAG, "add() task -->" + task.toString());
            try {
                service.put(task);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // An interrupted take() leaves task null, so that pass is skipped and the loop waits
            // on the queue again.
            while (true){
                FutureTask task = null;
                try {
                    //任务列表获取任务 阻塞的
                    task = (FutureTask) service.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (task != null){
                    //执行任务
                    threadPoolExecutor.execute(task);
                    Log.e("keeper","threadPoolExecutor  getLargestPoolSize: " + threadPoolExecutor.getLargestPoolSize());
                    Log.e("keeper","threadPoolExecutor  getTaskCount: " + threadPoolExecutor.getTaskCount());
                    Log.e("keeper","threadPoolExecutor  getPoolSize: " + threadPoolExecutor.getPoolSize());
                    Log.e("keeper","threadPoolExecutor  getQueue size: " + threadPoolExecutor.getQueue().size());
                }
            }

        }
    };

    //拒绝处理类
    private RejectedExecutionHandler rejectedExecutionHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            try {
                Log.e("keeper","rejectedExecution");
                // Wrapped as a FutureTask because the holding queue stores Futures and the
                // dispatcher casts each entry back to FutureTask; the null is the unused result
                // value.
                service.put(new FutureTask(r, null));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

}

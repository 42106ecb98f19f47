/*
 * Tracks how many uploads under one tag have succeeded or failed, through a static map of Counters
 * shared by every listener with that tag. Each onFinish or onError bumps one count. Once success
 * plus failed equals the counter's all, the counter is taken out of the map and onAllTaskFinished
 * runs with it. Callers set the expected count first with getCounter(tag).setAll(n).
 */
package com.telvinix.university.qiniu.upload;

import com.telvinix.university.utils.MyLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 描述:
 * 上传监听
 */
public class UploadListener implements IUploadListener<Entity> {

    /**
     * Entries leave the map when their group completes, so the next getCounter for that tag starts
     * a fresh Counter.
     */
    private static ConcurrentHashMap<String, Counter> counterMap = new ConcurrentHashMap<>();

    String tag;

    public UploadListener(String tag) {
        this.tag = tag;
    }

    @Override
    public void onProgress(Entity entity, int progress) {
    }

    @Override
    public void onFinish(Entity entity) {

        Counter counter = getCounter(tag);
        counter.markFinish();
        try {
            // This throws while all is still 0, so setAll must be called on the tag's counter
            // before uploads report. Otherwise the group end is never signalled, only printed.
            //移除组中对应的key-value
            if (counter.isAllTaskFinished() && counterMap.remove(tag, counter)) {
                onAllTaskFinished(counter);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // The message is overwritten, so only the latest error is kept.
        Counter counter = getCounter(tag);
        counter.setErrorMsg(throwable.getMessage());
        counter.markFailed();
        try {
            if (counter.isAllTaskFinished() && counterMap.remove(tag, counter)) {
                onAllTaskFinished(counter);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //全部任务完成
    public void onAllTaskFinished(Counter c) {}


    /**
     * Synchronized so that two threads asking for a missing key cannot each put their own Counter.
     */
    public static synchronized Counter getCounter(String key) {
        Counter counter = counterMap.get(key);
        if (counter == null) {
            counter = new Counter();
            counterMap.put(key, counter);
        }
        MyLog.print("counter --> "+counter.toString());
        return counter;
    }


    public static class Counter {

        public int all;//总的任务数量
        public volatile int success;//成功多少
        public volatile int failed;//失败的任务计数

        //获取已经完成的任务计数
        public int getTotal() {
            return success + failed;
        }

        private String errorMsg;//错误

        public synchronized boolean isAllTaskFinished() throws Throwable {
            if (all == 0)
                throw new Throwable("未设置该参数");

            boolean isAllTaskFinished = (all == getTotal());
            MyLog.print("isAllTaskFinished = "+isAllTaskFinished);
            return isAllTaskFinished;
        }
        public String getErrorMsg() {
            return errorMsg;
        }
        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
        //是否全部成功
        public boolean isAllSuccessful() {
            // False whenever any task failed: with all 4 and success 3, it stays false even after
            // the fourth task fails.
            return all == success;
        }

        /**
         * 初始化
         *
         * @param all 队列总的任务数据
         */
        public void setAll(int all) {
            // Also clears success and failed, so any results counted before this call are lost.
            reset();
            this.all = all;
        }

        //成功多少
        public synchronized void markFinish() {
            success++;
        }
        //失败多少
        public synchronized void markFailed() {
            failed++;
        }

        @Override
        public String toString() {
            return "Counter{" +
                    "all=" + all +
                    ", success=" + success +
                    ", failed=" + failed +
                    ", errorMsg='" + errorMsg + '\'' +
                    '}';
        }

        //清空计数器
        public void reset() {
            success = 0;
            failed = 0;
            all = 0;
        }
    }

}

/*
 * Runs one upload of an Entity on the shared pool from ThreadPoolManager. start() wraps this
 * object in a PriorityRunnable carrying the entity's priority and submits it to the executor. A
 * pool thread then calls run(), which hands the entity to the UploadClient. registerListener only
 * forwards to that client, so listeners are held there, not here.
 */
package com.telvinix.university.qiniu.upload;

import com.telvinix.university.utils.MyLog;
import com.lzy.okserver.task.PriorityRunnable;

import java.util.concurrent.ThreadPoolExecutor;

/**
 *
 * 描述:
 * 任务的封装，
 * 和具体的事件绑定，开始等
 *
 */
public class Task implements Runnable{
    private ThreadPoolExecutor mExecutor;
    private PriorityRunnable priorityRunnable;
    private Entity entity;
    private UploadClient client;
    private IErrorHandler mErrorHandler;

    private String taskTag;
    private String tag;

    public Task(Entity entity,UploadClient client) {
        this.entity = entity;
        // Both tags are copied once here; a later setTag changes only this copy, never the entity.
        this.taskTag = entity.getTaskTag();
        this.tag = entity.getTag();
        this.client = client;
        this.mExecutor = ThreadPoolManager.getInstance().getThreadPoolExecutor();
    }



    public void registerListener(IUploadListener<Entity> listener) {
        MyLog.print("registerListener() " + listener.getClass().getName());
        client.registerListener(listener);
    }

    public void start() {
        priorityRunnable = new PriorityRunnable(entity.getPriority(), this);
        mExecutor.execute(priorityRunnable);
    }

    @Override
    public void run() {
        client.uploadData(entity);
    }



    public  String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTaskGroupTag() {
        return taskTag;
    }

}

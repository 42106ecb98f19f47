/*
 * Mutable record for one file upload: local path, server path, group tag, position in the group,
 * state and priority. getTag builds the per-task key from the group tag and index, while
 * getTaskTag gives the shared group tag.
 */
package com.telvinix.university.qiniu.upload;

/**
 * 一个待上传文件。tag 为同一批上传的组标记，单个任务以 "组标记_序号" 区分。
 * taskState：1 成功，2 上传中，3 失败，4 网络异常
 */
public class Entity {
    /**
     * Has only a setter; it is read through getTag and toString.
     */
    private int index;
    private String localFile;
    private String serverFile;
    private String taskTag;
    private int taskState;
    private int priority;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLocalFile() {
        return localFile;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public String getServerFile() {
        return serverFile;
    }

    public void setServerFile(String serverFile) {
        this.serverFile = serverFile;
    }

    public void setTag(String tag) {
        this.taskTag = tag;
    }

    public String getTag() {
        // Group "batch" with index 3 gives "batch_3"; an unset group gives "null_3".
        return taskTag + "_" + index;
    }

    public String getTaskTag() {
        return taskTag;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return "Entity{index=" + index + ", localFile='" + localFile + "', serverFile='" + serverFile
                + "', taskTag='" + taskTag + "', taskState=" + taskState + ", priority=" + priority + '}';
    }
}

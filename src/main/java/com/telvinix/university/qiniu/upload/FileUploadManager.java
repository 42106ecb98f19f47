/*
 * Builds and starts a batch of file uploads. The Builder gathers an application context, the local
 * paths, an UploadClient class, an optional compressor, a group tag and a listener. The
 * constructor turns each path into an Entity paired with a new client instance, wraps the pair in
 * a Task and keeps the tasks in insertion order. start notifies the listener, then starts each
 * task in that order.
 */
package com.telvinix.university.qiniu.upload;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.telvinix.university.utils.MyLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class FileUploadManager {
  private static final String TAG = "FileUploadManager";

  private Context mContext;
  private LinkedHashMap<String, Task> mTasks;
  private String taskTag;
  private ICompress compressor;
  private Class<? extends UploadClient<Entity>> clientClass;
  private IAllTaskListener listener;

  /**
   * addAll must be called before build, because the constructor reads the size of the builder's
   * path list.
   */
  private FileUploadManager(Builder builder) {
    Log.e(TAG, "FileUploadManager() -- >" + builder.mTasks.size());
    mTasks = new LinkedHashMap<>(10);
    mContext = builder.mContext;
    taskTag = builder.tag;
    compressor = builder.compressor;
    clientClass = builder.clientCls;
    listener = builder.listener;
    List<String> pathList = builder.mTasks;
    for (int i = 0; i < pathList.size(); i++) {
      Task task = generateTask(i, pathList.get(i), clientClass);
      // Keys come from Task.getTag. A task whose tag already exists replaces the earlier entry but
      // keeps that entry's place in the order.
      mTasks.put(task.getTag(), task);  //添加请求
    }
  }

  /**
   * 构建请求任务
   *
   * @param index    当前文件位置
   * @param path     本地路径
   * @param clientCls 客户端类型
   */
  private Task generateTask(int index, String path,
      Class<? extends UploadClient<Entity>> clientCls) {
    // The Entity gets the path's position in the list and the group tag shared by all tasks here;
    // for example, the third path gets index 2.
    Entity data = new Entity();
    data.setIndex(index);
    data.setLocalFile(path);
    data.setTag(taskTag);
    Task task = null;
    // newInstance needs an accessible no-argument constructor. If it or the compressor setup
    // throws, the exception is only printed and null is returned.
    try {
      // 配置Client
      UploadClient<Entity> client = clientCls.newInstance();
      client.compressor(mContext, compressor);
      task = new Task(data, client);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return task;
  }

  public List<Task> getAllUploading() {
    List<Task> tasks = new ArrayList<>();
    for (Map.Entry<String, Task> item : mTasks.entrySet()) {
      tasks.add(item.getValue());
    }
    return tasks;
  }

  public List<Task> getAllUploading(String taskTag) {
    MyLog.e(TAG, "getAllUploading() "+taskTag);
    List<Task> tasks = new ArrayList<>();
    for(Map.Entry<String,Task> item : mTasks.entrySet()) {
    	// taskTag is the receiver of equals, so it must not be null. Tasks whose group tag is null
    	// are simply skipped.
    	if (!taskTag.equals(item.getValue().getTaskGroupTag())) continue;
        tasks.add(item.getValue());
    }
    MyLog.e(TAG, "getAllUploading() task size =="+tasks.size());
    return tasks;
  }

  public void start() {
    Log.e(TAG, "uploadManager start");
    if (listener != null) {
      listener.onAllTaskUploadStart();
    }
    startService();
  }

  private void startService() {
    for (Map.Entry<String, Task> entry : mTasks.entrySet()) {
      Task task = entry.getValue();
      task.start();
    }
  }

  public static class Builder {
    String tag;
    private Context mContext;
    private ICompress compressor;
    private List<String> mTasks; //需要上传的文件
    private Class<? extends UploadClient<Entity>> clientCls;
    private IAllTaskListener listener;

    // 是否压缩
    boolean needZip = true;

    public Builder with(@NotNull Context context) {
      mContext = context.getApplicationContext();
      return this;
    }

    /**
     * Order matters. needZip(false) drops any compressor set so far, and asAudio or asPicture
     * called afterwards add none. Calling needZip(false) after them still removes theirs.
     */
    public Builder needZip(boolean needZip) {
      this.needZip = needZip;
      if (!this.needZip) {
        compressor = null;
      }
      return this;
    }

    public Builder addAll(List<String> tasks) {
      mTasks = tasks;
      return this;
    }

    public Builder client(Class<? extends UploadClient<Entity>> cls){
      clientCls = cls;
      return this;
    }

    /**
     * with must come first, because a compressor created or already set here is configured with
     * mContext. A compressor passed later through compressor(...) is not configured by the
     * builder.
     */
    public Builder asAudio(){
      clientCls = QiniuAudioClient.class;
      if (needZip) {
        if (compressor == null) compressor = new AudioFormatCompress();
        compressor.config(mContext);
      }
      return this;
    }

    public Builder asPicture(){
      clientCls = QiniuPictureClient.class;
      if (needZip) {
        if (compressor == null) compressor = new LubanCompress();
        compressor.config(mContext);
      }
      return this;
    }

    public Builder tag(String tag){
      this.tag = tag;
      return this;
    }

    public Builder listener(IAllTaskListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder compressor(ICompress c){
      this.compressor = c;
      return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public FileUploadManager build(){
      return new FileUploadManager(this);
    }
  }
}

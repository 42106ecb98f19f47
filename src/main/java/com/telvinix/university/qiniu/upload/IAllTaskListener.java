/*
 * Callbacks for when a batch of uploads starts and when it finishes.
 */
package com.telvinix.university.qiniu.upload;

/**
 * Function: 批量上传任务的开始、结束回调
 */
public interface IAllTaskListener {

  void onAllTaskUploadStart();

  void onAllTaskUploadFinish();
}

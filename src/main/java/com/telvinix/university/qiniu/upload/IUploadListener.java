/*
 * Receives an upload's progress, its finished data, or its error.
 */
package com.telvinix.university.qiniu.upload;

/**
 * Function: 上传回调接口
 */
public interface IUploadListener<T> {

  void onFinish(T data);

  void onProgress(T data, int progress);

  void onError(Throwable throwable);

}

package com.telvinix.university.qiniu.upload;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 错误上传异常处理接口.
 **/
public interface IErrorHandler<T> {
  /**
   * 处理上传失败的任务。
   *
   * @param client 上传客户端
   * @param data   待上传任务信息
   */
  void handleFailedTask(UploadClient<T> client, Entity data);

  /**
   * Interface fields are implicitly static and final, so all implementors share this one counter.
   */
  AtomicInteger mRetryCounter = new AtomicInteger(0);

  enum UploadError {
    /**
     * 网络问题，包括网络断开，或者超时等
     */
    NO_NETWORK,

    /**
     * 服务端上传token无效
     */
    INVALIDE_TOKEN,
  }
}

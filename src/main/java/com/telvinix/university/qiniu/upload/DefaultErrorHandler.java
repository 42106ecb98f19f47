package com.telvinix.university.qiniu.upload;

/**
 * Function: 默认错误上传处理器
 */
public class DefaultErrorHandler implements IErrorHandler<Entity> {
  String taskTag;

  /**
   * mRetryCounter is static and shared, so failures from every task and handler add to one count.
   */
  @Override
  public void handleFailedTask(UploadClient client, Entity data) {
    // 失败超过三次后上报错误
    if (mRetryCounter.incrementAndGet() > 3) {
      client.reportError(data);
    }
  }
}

package com.telvinix.university.qiniu.upload;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Function: 默认错误上传处理器
 */
public class DefaultErrorHandler implements IErrorHandler<Entity> {
  String taskTag;

  private final AtomicInteger mRetryCounter = new AtomicInteger();

  /**
   * mRetryCounter belongs to this handler, so only failures handled here add to its count.
   */
  @Override
  public void handleFailedTask(UploadClient client, Entity data) {
    // 失败超过三次后上报错误
    if (mRetryCounter.incrementAndGet() > 3) {
      client.reportError(data);
    }
  }
}

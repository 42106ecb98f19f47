package com.telvinix.university.qiniu.upload;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

@Deprecated
public class SingleThreadService extends IntentService {
  /**
   * creator && type key.
   */
  public static final String KEY_TYPE =  "key_type";
  /**
   * type value.
   */
  public static final int VALUE_TYPE_NONE = 0;//无任务
  public static final int VALUE_TYPE_START = 1;//开始
  public static final int VALUE_TYPE_STOP = 2;//暂停

  public static final String TAG = "SingleThreadService";



  /**
   * A no-argument constructor lets the system create the service. The name only labels the worker
   * thread.
   */
  public SingleThreadService() {
    this(TAG);
  }

  /**
   * Creates an IntentService.  Invoked by your subclass's constructor.
   *
   * @param name Used to name the worker thread, important only for debugging.
   */
  public SingleThreadService(String name) {
    super(name);
  }


  /**
   * Runs on the single worker thread, one intent at a time. A null intent or a missing type
   * returns at once.
   */
  @Override
  protected void onHandleIntent(@Nullable Intent intent) {
    if (intent == null) return;
    int type = intent.getIntExtra(KEY_TYPE, VALUE_TYPE_NONE);
    if (type == VALUE_TYPE_NONE) return;

  }



}

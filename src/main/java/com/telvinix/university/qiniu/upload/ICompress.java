/*
 * Compresses a file for upload; config supplies the context compress uses.
 */
package com.telvinix.university.qiniu.upload;

import android.content.Context;

import com.telvinix.university.qiniu.ZipCallBack;

public interface ICompress<T> {
  void config(Context context);
  void compress(String data, ZipCallBack<T> callback);
}

/*
 * Compresses an image with Luban into the image folder under the SD root path. It reports the new
 * file's absolute path, or the error's text, through a ZipCallBack. The context must be set
 * through config or setContext before compress is called.
 */
package com.telvinix.university.qiniu.upload;

import android.content.Context;

import com.telvinix.university.TheValueOnAll;
import com.telvinix.university.qiniu.ZipCallBack;
import com.telvinix.university.utils.Utils;
import com.commonlibrary.imageloader.luban.Luban;
import com.commonlibrary.imageloader.luban.OnCompressListener;

import java.io.File;

public class LubanCompress implements ICompress<String> {
  private Context context;

  public Context getContext() {
    return context;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  @Override
  public void config(Context c) {
    this.context = c;
  }

  @Override
  public void compress(String data, final ZipCallBack<String> callback) {
    Utils.initFileDirs(TheValueOnAll.SD_ROOT_PATH, "image");
    Luban.with(context)
        .load(data)
        .ignoreBy(200)
        .setTargetDir(TheValueOnAll.SD_ROOT_PATH + "image")
        .setCompressListener(new OnCompressListener() {
          @Override
          public void onStart() {
          }

          @Override
          public void onSuccess(File file) {
            callback.onFinish(file.getAbsolutePath());
          }

          @Override
          public void onError(Throwable e) {
            // e.toString() includes the exception class name, unlike the getMessage text the audio
            // compressor passes on.
            callback.onError(e.toString());
          }
        }).launch();
  }
}

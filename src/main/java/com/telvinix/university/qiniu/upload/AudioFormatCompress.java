/*
 * Converts a local audio file to MP3 and reports the outcome through a ZipCallBack. config must
 * run before compress, because its context is passed to both FFmpeg and the converter. compress
 * checks the path, waits for any FFmpeg command already running, then converts. Success yields the
 * new file's absolute path and failure yields the exception message.
 */
package com.telvinix.university.qiniu.upload;

import android.content.Context;
import android.text.TextUtils;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.telvinix.university.TheValueOnAll;
import com.telvinix.university.qiniu.ZipCallBack;
import com.telvinix.university.utils.Utils;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.TimeoutException;

/**
 * Function: 音频格式压缩
 */
public class AudioFormatCompress implements ICompress<String> {

  private Context mContext;


  @Override
  public void config(Context context) {
    this.mContext = context;
  }

  @Override
  public void compress(String filePath, final ZipCallBack<String> zipResult) {
    Utils.initFileDirs(TheValueOnAll.SD_ROOT_PATH, "audio");
    this.convertAudioFormat(filePath, new IConvertCallback() {
      @Override
      public void onSuccess(File convertedFile) {
        zipResult.onFinish(convertedFile.getAbsolutePath());
      }

      @Override
      public void onFailure(Exception error) {
        // The FileNotFoundException and TimeoutException raised below are built without a message,
        // so in those cases onError receives null.
        zipResult.onError(error.getMessage());
      }
    });
  }

  private void convertAudioFormat(String srcFilePath, IConvertCallback callback) {
    if (TextUtils.isEmpty(srcFilePath)) {
      callback.onFailure(new FileNotFoundException());
      return;
    }

    File srcFile = new File(srcFilePath);
    if (!srcFile.exists()) {
      callback.onFailure(new FileNotFoundException());
      return;
    }

    // 等待正在执行的FFmpeg命令结束，超时则回调失败
    int i = 0;
    // This blocks the caller. It sleeps one second each at i = 0, 1, 2 and 3, so after about four
    // seconds a still-busy FFmpeg reaches i = 4 and fails with a timeout. An interrupt is only
    // logged, and the wait goes on.
    while (FFmpeg.getInstance(mContext).isFFmpegCommandRunning()) {
      try {
        if (i > 3) {
          callback.onFailure(new TimeoutException());
          return;
        }
        i++;
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    AndroidAudioConverter.with(mContext)
        .setFile(srcFile)
            .setFormat(AudioFormat.MP3)
            .setCallback(callback)
        .convert();
  }
}

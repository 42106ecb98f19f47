/*
 * Uploads one audio Entity at a time to Qiniu and passes each event to the registered listeners.
 * uploadData stores the entity, converts it through the compressor, and then upload assigns a
 * server key and sends the file with the saved audio token. On success the server file becomes the
 * bucket URL plus the returned key. A first token rejection triggers refreshToken, which fetches
 * and decrypts a new token and repeats upload. The task state is 2 while sending, 1 on success,
 * and 3 or 4 on failure.
 */
package com.telvinix.university.qiniu.upload;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.telvinix.university.BbylApplication;
import com.telvinix.university.bean.TokenResultBean;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.qiniu.ZipCallBack;
import com.telvinix.university.utils.AesUtils;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QiniuAudioClient implements UploadClient<Entity> {

  private static final String TAG = "QiniuAudioClient";
  /**
   * Listeners are keyed by class name, so registering a second listener of the same class replaces
   * the first.
   */
  private ConcurrentHashMap<String, IUploadListener> mListenerMap = new ConcurrentHashMap();
  private ICompress<String> compressor;
  private Entity mEntity;
  /**
   * Limits token refresh to once per uploadData call. The flag is set before refreshing and reset
   * only in uploadData, so a second rejection falls through to the error branch.
   */
  private boolean mTokenRefreshed;

  @Override
  public void registerListener(IUploadListener listener) {
    mListenerMap.put(listener.getClass().getName(), listener);
    MyLog.print("registerListener() mListenerMap" + mListenerMap.size());
  }

  @Override
  public void compressor(Context context, ICompress<String> c) {
    compressor = c;
    if (compressor == null){
      compressor = new AudioFormatCompress();
      compressor.config(context);
    }
  }

  @Override
  public void uploadData(Entity data) {
    MyLog.print(" uploadData() -->" + data.toString());
    MyLog.print(" uploadData() mListenerMap" + mListenerMap.size());
    // Every callback below reads mEntity. If uploadData is called again before the previous upload
    // ends, that upload's callbacks act on the new entity.
    mEntity = data;
    mTokenRefreshed = false;

    if (compressor != null) {
      compressor.compress(mEntity.getLocalFile(), new ZipCallBack<String>() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onFinish(String localFile) {
          mEntity.setLocalFile(localFile);
          MyLog.print("mEntity local --> " + mEntity.getLocalFile());
          upload(mEntity);
        }

        @Override
        public void onError(String msg) {
          MyLog.print("compressor errorMsg " + mListenerMap.size());
          if (mListenerMap.size() > 0) {
            for (Map.Entry<String, IUploadListener> item : mListenerMap.entrySet()) {
              item.getValue().onError(new Throwable(msg));
            }
          }
        }
      });
    } else {
      upload(mEntity);
    }
  }

  private void upload(final Entity data){
    // A new key is made on every call, including the retry after a token refresh; for example,
    // nanoTime 5000 and millis 7000 give 5000_7000.
    data.setServerFile(System.nanoTime() + "_" + System.currentTimeMillis());
    MyLog.e(TAG, "mEntity server --> " + mEntity.getServerFile());

    uploadFileToQiniu(
            mEntity.getLocalFile(),
            mEntity.getServerFile(),
            SpManager.getSavedQiniuUploadTokenAudio(), new UpProgressHandler() {
              @Override
              public void progress(String key, double percent) {//上传进度
                mEntity.setTaskState(2);
                // Qiniu reports progress from 0.0 to 1.0; the value is scaled and truncated, so
                // 0.456 becomes 45.
                int percentInt = (int) (percent * 100);
                if (mListenerMap.size() > 0) {
                  for (Map.Entry<String, IUploadListener> lis : mListenerMap.entrySet()) {
                    lis.getValue().onProgress(mEntity, percentInt);
                  }
                }
              }
            },
            new UpCompletionHandler() {  //上传结果回调
              @Override
              public void complete(String key, ResponseInfo info, JSONObject response) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                if (info.isOK()) {
                  mEntity.setTaskState(1);
                  String bucketName = "buckets_audio";
                  try {
                    mEntity.setServerFile(SpManager.getSavedBucketUrl(bucketName) + response.getString("key"));
                  } catch (JSONException e) {
                    e.printStackTrace();
                    // A response without a key marks the task failed with state 3 and returns
                    // before onFinish is sent.
                    mEntity.setTaskState(3);
                    if (mListenerMap.size() > 0) {
                      for (Map.Entry<String, IUploadListener> lis : mListenerMap.entrySet()) {
                        lis.getValue().onError(e);
                      }
                    }
                    return;
                  }

                  if (mListenerMap.size() > 0) {
                    for (Map.Entry<String, IUploadListener> lis : mListenerMap.entrySet()) {
                      lis.getValue().onFinish(mEntity);
                    }
                  }
                } else if ((401 == info.statusCode || ResponseInfo.InvalidToken == info.statusCode || ResponseInfo.InvalidArgument == info.statusCode) && !mTokenRefreshed) { //上传凭证无效
                  // This branch is reached for status 401 or Qiniu's invalid-token or
                  // invalid-argument code, and only while no refresh has run yet for this entity.
                  mTokenRefreshed = true;
                  refreshToken();
                } else {
                  if (info.isNetworkBroken()) { //网络异常
                    mEntity.setTaskState(4);
                  } else {
                    mEntity.setTaskState(3);
                  }
                  // The message joins Qiniu's error text and the status code; for example, text E
                  // with code 500 gives "E 状态码:500".
                  StringBuilder sb = new StringBuilder();
                  sb.append(info.error).append(" 状态码:").append(info.statusCode);
                  Throwable throwable = new Throwable(sb.toString());
                  if (mListenerMap.size() > 0) {
                    for (Map.Entry<String, IUploadListener> lis : mListenerMap.entrySet()) {
                      lis.getValue().onError(throwable);
                    }
                  }
                }
              }
            });
  }

  @Override
  public void reportError(Entity data) {
    if (mListenerMap.size() > 0) {
      for (Map.Entry<String, IUploadListener> lis : mListenerMap.entrySet()) {
        lis.getValue().onError(new Throwable("failed"));
      }
      mListenerMap.clear();
    }
  }

  private void refreshToken() {
    LyApiHelper.getInstance().getQiniuuploadtoken(
            "audio",//空间类型
            new Callback<TokenResultBean>() {
              @Override
              public void onResponse(Call<TokenResultBean> call, Response<TokenResultBean> response) {
                TokenResultBean bean = response.body();
                if (bean != null) {
                  String data = bean.getData();
                  try {
                    AesUtils aesUtil = new AesUtils();
                    // The token arrives encrypted in the bean's data field. It is decrypted and
                    // saved for later uploads, and then the stored entity is uploaded again with a
                    // fresh key.
                    String decryptData = aesUtil.decrypt(data);
                    SpManager.saveQiniuUploadTokenAudio(decryptData);
                    upload(mEntity);
                  } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while decrypting, saving or re-uploading, like an empty body,
                    // ends in onFailure. onFailure only passes the error to the listeners and does
                    // not retry.
                    this.onFailure(call, e);
                  }
                } else {
                  onFailure(call, new Throwable("unknown error"));
                }
              }

              @Override
              public void onFailure(Call<TokenResultBean> call, Throwable t) {
                MyLog.e(TAG, "ChatActivity---getQiniuUploadByType() onFailure()---->" + t.toString());
                if (mListenerMap.size() > 0) {
                  for (Map.Entry<String, IUploadListener> lis : mListenerMap.entrySet()) {
                    lis.getValue().onError(t);
                  }
                }
              }
            });
  }

  private void uploadFileToQiniu(String data
          , String severFileName
          , String token
          , final UpProgressHandler progressHandler
          , UpCompletionHandler handler) {
    // The options carry no custom params or MIME type, no CRC check and no cancellation signal;
    // only progress is forwarded to the given handler.
    BbylApplication.uploadManager.put(data, severFileName, token, handler, new UploadOptions(null, null, false, new UpProgressHandler() {
      @Override
      public void progress(String key, double percent) {
        progressHandler.progress(key, percent);
      }
    }, null));
  }
}

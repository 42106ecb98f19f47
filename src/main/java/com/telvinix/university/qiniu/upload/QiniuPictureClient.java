/*
 * Uploads one image Entity at a time to Qiniu and forwards progress, success and errors to the
 * registered listeners. uploadData keeps the entity in mEntity and runs the compressor when one is
 * set. upload then assigns a server key and sends the file with the saved image token. On success
 * the server file becomes the image bucket URL plus the returned key. A first token rejection
 * calls refreshToken, which fetches and decrypts a new image token and calls upload again.
 */
package com.telvinix.university.qiniu.upload;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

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

public class QiniuPictureClient implements UploadClient<Entity> {
  private static final String TAG = "QiniuPictureClient";
  /**
   * Keyed by listener class name, so a second listener of the same class replaces the first.
   */
  private ConcurrentHashMap<String, IUploadListener> mListenerMap = new ConcurrentHashMap();
  private IErrorHandler mErrorHandler;
  private ICompress<String> compressor;
  private Entity mEntity;
  private boolean mTokenRefreshed;

  @Override
  public void registerListener(IUploadListener listener) {
    mListenerMap.put(listener.getClass().getName(), listener);
  }

  /**
   * Unlike the audio client, this client keeps a null compressor, so uploadData sends the original
   * file.
   */
  @Override
  public void compressor(Context context, ICompress<String> c) {
    compressor = c;
  }

  @Override
  public void uploadData(Entity data) {
    Log.e(TAG, " uploadData() -->" + data.toString());
    // Every later callback reads mEntity, so starting another uploadData before this one ends
    // redirects those callbacks to the new entity.
    mEntity = data;
    mTokenRefreshed = false;

    if (compressor != null) {
      compressor.compress(mEntity.getLocalFile(), new ZipCallBack<String>() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onFinish(String localFile) {
          // The compressed file replaces the local path, so both the upload and any retry after a
          // token refresh send the compressed copy.
          mEntity.setLocalFile(localFile);
          MyLog.e(TAG, "mEntity local --> " + mEntity.getLocalFile());
          upload();
        }

        @Override
        public void onError(String msg) {
          if (mListenerMap.size() > 0) {
            for (Map.Entry<String, IUploadListener> item : mListenerMap.entrySet()) {
              item.getValue().onError(new Throwable(msg));
            }
          }
        }
      });
    } else {
      upload();
    }
  }

  @Override
  public void reportError(Entity data) {

  }

  void upload(){
    // A new key is made on every call, including the retry after a token refresh; for example,
    // nanoTime 5000 and millis 7000 give 5000_7000.
    mEntity.setServerFile(System.nanoTime() + "_" + System.currentTimeMillis());
    MyLog.e(TAG, "mEntity server --> " + mEntity.getServerFile());

    uploadFileToQiniu(
            mEntity.getLocalFile(),
            mEntity.getServerFile(),
            SpManager.getSavedQiniuUploadTokenImage(), new UpProgressHandler() {
              @Override
              public void progress(String key, double percent) {//上传进度
                mEntity.setTaskState(2);
                // Qiniu reports progress from 0.0 to 1.0; the value is scaled and truncated, so
                // 0.999 becomes 99 and only 1.0 gives 100.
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
                  String bucketName = "buckets_image";
                  try {
                    // The saved URL for the image bucket is prefixed to the key in Qiniu's
                    // response, giving the address passed to onFinish.
                    mEntity.setServerFile(SpManager.getSavedBucketUrl(bucketName) + response.getString("key"));
                  } catch (JSONException e) {
                    e.printStackTrace();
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
                  // invalid-argument code, once per uploadData call. The flag is set before the
                  // request, so a second rejection goes to the error branch.
                  mTokenRefreshed = true;
                  refreshToken();
                } else {
                  // A broken network sets state 4, any other failure 3; listeners hear of both.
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

  private void refreshToken() {
    LyApiHelper.getInstance().getQiniuuploadtoken(
            "image",//空间类型
            new Callback<TokenResultBean>() {
              @Override
              public void onResponse(Call<TokenResultBean> call, Response<TokenResultBean> response) {
                TokenResultBean bean = response.body();
                if (bean != null) {
                  String data = bean.getData();
                  try {
                    AesUtils aesUtil = new AesUtils();
                    // The token arrives encrypted in the bean's data field. Once decrypted it is
                    // saved for later uploads, and upload runs again on mEntity.
                    String decryptData = aesUtil.decrypt(data);
                    SpManager.saveQiniuUploadTokenImage(decryptData);
                    upload();
                  } catch (Exception e) {
                    e.printStackTrace();
                    this.onFailure(call, e);
                  }
                } else {
                  // An empty body, like any exception while decrypting, saving or re-uploading,
                  // ends in onFailure. onFailure tells the listeners and does not retry.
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
    // No custom params or MIME type, the CRC check is off and there is no cancellation signal;
    // only progress is forwarded to the given handler.
    BbylApplication.uploadManager.put(data, severFileName, token, handler, new UploadOptions(null, null, false, new UpProgressHandler() {
      @Override
      public void progress(String key, double percent) {
        progressHandler.progress(key, percent);
      }
    }, null));
  }
}

/*
 * Uploads a batch of local files to Qiniu storage for one media type and reports the resulting
 * file URLs through an UploadFileListResultCallback. start() picks a route by type: images are
 * compressed first, audio files are converted to MP3, and log files go straight to upload. The
 * image, audio and log routes all end in uploadFileList. It fetches an upload token from the app
 * API, decrypts it with AesUtils and stores it in SpManager under the type, then calls uploadFile
 * for each path, which reads that stored token back. mType selects the token slot, the remote name
 * and the bucket URL at every step, so it must stay fixed while a batch runs.
 */
package com.telvinix.university.qiniu;

import android.content.Context;
import android.text.TextUtils;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.telvinix.university.BbylApplication;
import com.telvinix.university.TheValueOnAll;
import com.telvinix.university.bean.TokenResultBean;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.utils.AesUtils;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.Utils;
import com.commonlibrary.imageloader.luban.Checker;
import com.commonlibrary.imageloader.luban.Luban;
import com.commonlibrary.imageloader.luban.OnCompressListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileUploadManager {

    /**
     * Media type of the batch; the constructor overwrites this image default, and every later step
     * branches on it.
     */
    private String mType = MEDIA_TYPE_IMAGE;
    public static final String MEDIA_TYPE_IMAGE = "image";
    public static final String MEDIA_TYPE_AUDIO = "audio";
    public static final String MEDIA_TYPE_VIDEO = "video";
    public static final String MEDIA_TYPE_APPLOG = "applog";
    /**
     * Receives onStart, progress, the final URL list or failures; one batch can report onFailure
     * more than once, because each failing conversion or file reports its own.
     */
    private UploadFileListResultCallback<List<String>> mResultCallback = null;
    private Context mContext;
    public static final String TAG = "FileUploadManager";

    /**
     * Result codes passed as errorCode to onFailure; TOKEN_ERROR is also sent for upload failures
     * that are not retried, and FILE_NOT_FOUND comes only from the audio route.
     */
    public static final int SUCCESS = 0;
    public static final int NO_DATA = -1;
    public static final int IMAGE_UPLOAD_FAILED = -2;
    public static final int AUDIO_UPLOAD_FAILED = -3;
    public static final int VIDEO_UPLOAD_FAILED = -4;
    public static final int UNSUPPORTED_FILE_TYPE = -5;
    public static final int FILE_NOT_FOUND = -100;
    public static final int TOKEN_ERROR = -6;
    /**
     * Local paths from the caller; the audio and image completion checks compare their counters
     * against this list's size.
     */
    private List<String> mPaths;


    public FileUploadManager(Context context, List<String> mPaths, String mType, UploadFileListResultCallback<List<String>> resultCallback) {
        this.mContext = context;
        this.mPaths = mPaths;
        this.mType = mType;
        this.mResultCallback = resultCallback;
    }

    /**
     * Runs the batch. A null or empty list fails with NO_DATA before onStart, while an unknown
     * type fails with UNSUPPORTED_FILE_TYPE after onStart has already fired.
     */
    public void start() {
        if (mPaths == null || mPaths.size() == 0) {
            MyLog.e(TAG, "invalid ,file list null");
            mResultCallback.onFailure("invalid ,file list null", NO_DATA);
            return;
        }
        mResultCallback.onStart();
        if (MEDIA_TYPE_IMAGE.equals(mType)) {
            handleImageType();
        } else if (MEDIA_TYPE_AUDIO.equals(mType)) {
            handleAudioType();
        } else if (MEDIA_TYPE_VIDEO.equals(mType)) {
            handleVideoType();
        } else if (MEDIA_TYPE_APPLOG.equals(mType)) {
            handleLogFileType();
        } else {
            mResultCallback.onFailure("unsupported file type", UNSUPPORTED_FILE_TYPE);
        }
    }

    private void handleVideoType() {

    }

    /**
     * Log files skip preprocessing, and uploadFile uses their local path as the remote key.
     */
    private void handleLogFileType() {
        uploadFileList(mPaths, mResultCallback);
    }

    /**
     * Converts every path to MP3 and uploads the converted set only once the number of converted
     * files equals the number of input paths. A single failed conversion reports onFailure, and
     * the counter then never reaches the total, so no upload starts.
     */
    private void handleAudioType() {
        if (mPaths == null || mPaths.size() <= 0) {
            mResultCallback.onFailure("path list is null", NO_DATA);
            return;
        }
        // Filled in completion order, not input order; its size is the counter, so with 3 paths
        // the upload runs on the third success.
        final ArrayList<String> audioList = new ArrayList<>(mPaths.size());
        for (int i = 0; i < mPaths.size(); i++) {
            convertAudioFormat(mPaths.get(i), new IConvertCallback() {
                @Override
                public void onSuccess(File convertedFile) {
                    audioList.add(convertedFile.getAbsolutePath());
                    // upload once every file has been converted
                    if (audioList.size() == mPaths.size()) {
                        uploadFileList(audioList, mResultCallback);
                    }
                }

                @Override
                public void onFailure(Exception error) {
                    // An empty path or missing file arrives here as FileNotFoundException from
                    // convertAudioFormat and maps to FILE_NOT_FOUND; any other converter error
                    // maps to AUDIO_UPLOAD_FAILED.
                    if (error instanceof FileNotFoundException) {
                        mResultCallback.onFailure(error.toString(), FILE_NOT_FOUND);
                    } else {
                        mResultCallback.onFailure(error.toString(), AUDIO_UPLOAD_FAILED);
                    }

                }
            });
        }
    }

    /**
     * Checks the path before handing the file to AndroidAudioConverter, so a bad path fails
     * through the same callback the converter itself would use.
     */
    private void convertAudioFormat(String path, IConvertCallback callback) {
        if (TextUtils.isEmpty(path)) {
            callback.onFailure(new FileNotFoundException());
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            callback.onFailure(new FileNotFoundException());
            return;
        }
        // The MP3 result arrives later through callback.onSuccess.
        AndroidAudioConverter.with(mContext).setFile(file).setFormat(AudioFormat.MP3).setCallback(callback).convert();
    }

    /**
     * Compresses the selected photos, then uploads the compressed copies; a compression error ends
     * the batch with IMAGE_UPLOAD_FAILED.
     */
    private void handleImageType() {
        zipSelectPhotos(mPaths, new ZipCallBack<List<String>>() {
            @Override
            public void onFinish(List<String> result) {
                uploadFileList(result, mResultCallback);
            }

            @Override
            public void onError(String msg) {
                mResultCallback.onFailure(msg, IMAGE_UPLOAD_FAILED);
            }
        });
    }

    /**
     * 压缩入口
     */
    private void zipSelectPhotos(List<String> uriList, ZipCallBack zipResult) {
        // Collects the output paths of the compressor writing into the image folder under
        // SD_ROOT_PATH. zipResult.onFinish runs once the output count equals the input count, so 4
        // inputs finish on the fourth onSuccess. Each error is forwarded to onError on its own.
        List<String> zipUriList = new ArrayList<>();
        Utils.initFileDirs(TheValueOnAll.SD_ROOT_PATH, MEDIA_TYPE_IMAGE);
        Luban.with(mContext)
                .load(uriList)
                .ignoreBy(200)
                .setTargetDir(TheValueOnAll.SD_ROOT_PATH + MEDIA_TYPE_IMAGE)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        MyLog.e(TAG, "zipSelectPhotos() ---- onStart()----");
                    }

                    @Override
                    public void onSuccess(File file) {
                        zipUriList.add(file.getAbsolutePath());
                        MyLog.e(TAG, "zipSelectPhotos() onSuccess()---- file :::" + file.getAbsolutePath());
                        if (zipUriList.size() == uriList.size()) {
                            zipResult.onFinish(zipUriList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyLog.e(TAG, e);
                        zipResult.onError(e.toString());
                    }
                }).launch();
    }

    /**
     * 获取七牛token
     *
     * @param type
     * @param tokenCallBack
     */
    private void getQiniuUploadTokenByType(final String type, final TokenCallBack tokenCallBack) {
        // Always answers through tokenCallBack.getUploadTypeToken: with the decrypted data on
        // success, or with an empty token when the body is null, decryption throws or the request
        // fails. On the success path the requested type is passed back; on failure paths it is
        // mType, which matches because both callers request mType.
        LyApiHelper.getInstance().getQiniuuploadtoken(type, new Callback<TokenResultBean>() {
            @Override
            public void onResponse(Call<TokenResultBean> call, Response<TokenResultBean> response) {
                final TokenResultBean result = response.body();
                // Empty token handed back on the failure branches; callers treat an empty token as
                // failure.
                final String key = "";
                if (result != null) {
                    final String data = result.getData();
                    try {
                        final AesUtils aesUtils = new AesUtils();
                        tokenCallBack.getUploadTypeToken(type, aesUtils.decrypt(data));
                    } catch (Exception e) {
                        e.printStackTrace();
                        tokenCallBack.getUploadTypeToken(mType, key);
                    }
                } else {
                    tokenCallBack.getUploadTypeToken(mType, key);
                }
            }

            @Override
            public void onFailure(Call<TokenResultBean> call, Throwable t) {
                MyLog.e(TAG, "ChatActivity---getQiniuUploadByType() onFailure()---->" + t.toString());
                tokenCallBack.getUploadTypeToken(mType, "");
            }
        });
    }

    /**
     * @param imgPathList    压缩后 图片的地址
     * @param resultCallBack getUploadTypeToken() 返回上传结果
     */
    private void uploadFileList(final List<String> imgPathList, UploadFileListResultCallback resultCallBack) {
        // Gets one bucket URL per uploaded file; its size is both the finished-file counter and
        // the pos value in progress reports.
        final List<String> mUriList = new ArrayList<>();
        // The token must be fetched and stored first, because uploadFile reads it from SpManager
        // instead of taking it as an argument.
        getQiniuUploadTokenByType(mType, new TokenCallBack() {
            @Override
            public void getMsgDownLoadToken(Object imgMsg, String urlToken) {
            }

            @Override
            public void getUploadTypeToken(String type, String urlToken) {
                // An empty token fails the whole batch with NO_DATA, and no file is sent.
                if (!TextUtils.isEmpty(urlToken)) {
                    /**
                     * 保存Qiniuupload所需的token
                     */
                    if (MEDIA_TYPE_IMAGE.equals(type)) {
                        // Saving into the type's slot has to happen before the loop below, since
                        // each uploadFile call reads this slot.
                        SpManager.saveQiniuUploadTokenImage(urlToken);
                    } else if (MEDIA_TYPE_AUDIO.equals(type)) {
                        SpManager.saveQiniuUploadTokenAudio(urlToken);
                    } else if (MEDIA_TYPE_VIDEO.equals(type)) {
                        SpManager.saveQiniuUploadTokenVideo(urlToken);
                    } else if (MEDIA_TYPE_APPLOG.equals(type)) {
                        SpManager.saveQiniuUploadTokenLogFile(urlToken);
                    }
                    // Starts all uploads without waiting for one another, each with its own
                    // callback instance so retry state is per file.
                    for (int i = 0; i < imgPathList.size(); i++) {
                        final String tempUri = imgPathList.get(i);
                        MyLog.e(TAG, "tempUri(" + i + ") = " + tempUri);
                        uploadFile(tempUri, new UploadFileResultCallback() {
                            // Limits the token refresh to one retry per file; it stays set because
                            // the same callback object is reused for the re-send.
                            private boolean retried;

                            @Override
                            public void onSuccess(Object obj, String token) {
                                // The key returned by Qiniu is appended to the base URL saved for
                                // this type's bucket; for example, that base URL plus the key
                                // ab12.jpg gives the stored URL.
                                String bucketName = "buckets_image";
                                if (MEDIA_TYPE_IMAGE.equals(mType)) {
                                    bucketName = "buckets_image";
                                } else if (MEDIA_TYPE_AUDIO.equals(mType)) {
                                    bucketName = "buckets_audio";
                                } else if (MEDIA_TYPE_VIDEO.equals(mType)) {
                                    bucketName = "buckets_video";
                                } else if (MEDIA_TYPE_APPLOG.equals(mType)) {
                                    bucketName = "buckets_applog";
                                }
                                mUriList.add(SpManager.getSavedBucketUrl(bucketName) + token);
                                // 图片上传全部完毕
                                if (mUriList.size() == imgPathList.size()) {
                                    // Reached only when every file has added an entry; entries are
                                    // in completion order, so URLs cannot be matched to input
                                    // paths by index.
                                    if (isAllFileUploadSuccess(mUriList)) {
                                        resultCallBack.onSuccess(mUriList);
                                    } else {
                                        resultCallBack.onFailure("no data ", NO_DATA);
                                    }
                                }
                            }

                            @Override
                            public void onProgress(int progress) {
                                // pos is the number of files already finished; progress from any
                                // file after two have completed carries pos 2.
                                resultCallBack.onProgress(progress, mUriList.size());
                            }

                            @Override
                            public void onFailure(String errorMsg, int errorCode) {
                                //若果意外  返回错误码401  或者token 过期再去获取一次
                                MyLog.e(TAG, "FileUpLoadCallBack --- onFileUploadFailed()---->errorMsg" + errorMsg + " errorCode=" + errorCode);
                                // Status 401, or Qiniu's InvalidArgument (-4),
                                // refreshes the stored token and re-sends this file once.
                                if (!retried && (401 == errorCode || ResponseInfo.InvalidArgument == errorCode)) {
                                    retried = true;
                                    // Captured so the refresh callback re-sends with this same
                                    // instance, keeping retried set and sharing mUriList.
                                    final UploadFileResultCallback self = this;
                                    MyLog.e(TAG, "FileUpLoadCallBack --- onFileUploadFailed()---->onFailure() 401 == errorCode || -4 == errorCode");
                                    getQiniuUploadTokenByType(mType, new TokenCallBack() {
                                        @Override
                                        public void getMsgDownLoadToken(Object imgMsg, String urlToken) {

                                        }

                                        @Override
                                        public void getUploadTypeToken(String type, String urlToken) {
                                            // An empty refreshed token ends the batch with
                                            // TOKEN_ERROR and the original upload error message.
                                            if (!TextUtils.isEmpty(urlToken)) {
                                                /**
                                                 * 保存Qiniuupload所需的token
                                                 */
                                                if (MEDIA_TYPE_IMAGE.equals(mType)) {
                                                    SpManager.saveQiniuUploadTokenImage(urlToken);
                                                } else if (MEDIA_TYPE_AUDIO.equals(mType)) {
                                                    SpManager.saveQiniuUploadTokenAudio(urlToken);
                                                } else if (MEDIA_TYPE_VIDEO.equals(mType)) {
                                                    SpManager.saveQiniuUploadTokenVideo(urlToken);
                                                } else if (MEDIA_TYPE_APPLOG.equals(mType)) {
                                                    SpManager.saveQiniuUploadTokenLogFile(urlToken);
                                                }
                                                MyLog.e(TAG, "FileUpLoadCallBack --- onFileUploadFailed()---->onFailure() 401 == errorCode || -4 == errorCode token refreshed");
                                                // Re-sends the same local file; uploadFile builds a
                                                // new random remote name and reads the token just
                                                // saved.
                                                uploadFile(tempUri, self);
                                            } else {
                                                IToast.showShortToast("getMsgDownLoadToken failed");
                                                resultCallBack.onFailure(errorMsg, TOKEN_ERROR);
                                            }
                                        }
                                    });
                                } else {
                                    MyLog.e(TAG, "onFileUploadFailed()---->onFailure() unknown--->" + Thread.currentThread().getName());
                                    // Any other status, or a second failure after the retry,
                                    // reports TOKEN_ERROR with the upload's error text.
                                    resultCallBack.onFailure(errorMsg, TOKEN_ERROR);
                                }
                            }
                        });
                    }
                } else {
                    resultCallBack.onFailure("", NO_DATA);
                }
            }
        });
    }

    /**
     * Returns false for a null or empty list or for any empty entry, otherwise true; for example
     * ["u1", ""] gives false.
     */
    private boolean isAllFileUploadSuccess(List<String> list) {
        boolean isSuccess = true;
        if (list != null && list.size() > 0) {
            for (String s : list) {
                if (TextUtils.isEmpty(s)) {
                    isSuccess = false;
                }
            }
            MyLog.e(TAG, "isAllFileUploadSuccess() ---->" + isSuccess);
            return isSuccess;
        } else {
            MyLog.e(TAG, "isAllFileUploadSuccess() ---->list==null");
            return false;
        }
    }


    /**
     * 上传图片到七牛
     *
     * @param imageFile path
     * @param callBack
     */
    private void uploadFile(final String imageFile, final UploadFileResultCallback callBack) {
        // The remote name ends in a random UUID, so every upload gets its own name.
        String temp = Utils.generateMd5FileName(UUID.randomUUID().toString());
        // Builds the remote name and reads the stored token for mType, then turns the Qiniu result
        // into onSuccess with the returned key or into onFailure with the status code.
        String tempToken = "";
        if (MEDIA_TYPE_IMAGE.equals(mType)) {
            tempToken = SpManager.getSavedQiniuUploadTokenImage();
            // Only images get the local file's suffix added to the random name; audio and video
            // keep the bare name.
            temp = temp + Checker.checkSuffix(imageFile);
        } else if (MEDIA_TYPE_AUDIO.equals(mType)) {
            tempToken = SpManager.getSavedQiniuUploadTokenAudio();
        } else if (MEDIA_TYPE_VIDEO.equals(mType)) {
            tempToken = SpManager.getSavedQiniuUploadTokenVideo();
        } else if (MEDIA_TYPE_APPLOG.equals(mType)) {
            tempToken = SpManager.getSavedQiniuUploadTokenLogFile();
            // Log files replace the random name with the local path itself, so the remote key
            // mirrors that path.
            temp = imageFile;
        }
        uploadFileToQiniu(imageFile, temp, tempToken, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // Qiniu reports a fraction from 0 to 1; 0.457 becomes 45 after scaling and
                // truncation.
                callBack.onProgress((int) (100.0 * percent));
            }
        }, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // If the response has no "key" field, getString throws and the file fails with the
                // OK status code, which is neither 401 nor InvalidArgument, so no token retry
                // happens.
                if (info.isOK()) {
                    MyLog.e(TAG, "Upload Success ----》info：：：" + info.toString() + " JSONObject:::" + response.toString());
                    try {
                        // Token 是正确的
                        if (!TextUtils.isEmpty(response.getString("key"))) {
                            //返回了服务器的图片地址
                            callBack.onSuccess(imageFile, response.getString("key"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.onFailure(response.toString(), info.statusCode);
                        MyLog.e(TAG, "uploadFile() ----> JSONException：：：" + e.toString());
                    }
                } else {
                    MyLog.e(TAG, "Upload Fail ----》info：：：" + info.toString());
                    // Passes Qiniu's error text and status code; the caller checks that code for
                    // 401 or InvalidArgument to decide on a token refresh.
                    callBack.onFailure(info.error, info.statusCode);
                }
            }
        });
    }

    /**
     * 上传到七牛
     *
     * @param data            local filePath
     * @param severFileName   server file 名称
     * @param token
     * @param progressHandler
     * @param handler
     */
    private void uploadFileToQiniu(String data, String severFileName, String token, final UpProgressHandler progressHandler, UpCompletionHandler handler) {
        // Sends through the application-wide Qiniu upload manager, with no extra params, no mime
        // type, CRC checking off and no cancellation signal. The only option set is a progress
        // handler that logs each step before forwarding it.
        BbylApplication.uploadManager.put(data, severFileName, token, handler, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                MyLog.e(TAG, key + ": " + percent);
                progressHandler.progress(key, percent);
            }
        }, null));
    }
}

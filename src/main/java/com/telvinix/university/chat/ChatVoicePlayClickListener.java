/*
 * Click handler for a single voice message. A click either stops the clip this listener last
 * played, or fetches a download token for its URL, saves the file under a time-stamped name in the
 * audio directory and plays it. Subclasses supply showAnimation and stopAnimation, which bracket
 * each playback. The playing flag is static and shared by all instances, while the URL, context,
 * tokens and last played path belong to each listener.
 */
package com.telvinix.university.chat;

import android.content.Context;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;

import com.telvinix.university.TheValueOnAll;
import com.telvinix.university.audioutils.AudioPlayManager;
import com.telvinix.university.audioutils.IAudioPlayListener;
import com.telvinix.university.bean.TokenResultBean;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.utils.AesUtils;
import com.telvinix.university.utils.CommonUtils;
import com.telvinix.university.utils.MyLog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 点击语音消息播放图标播放语音
 **/
@Deprecated
public abstract class ChatVoicePlayClickListener implements View.OnClickListener {
    private String voiceBody;
    /**
     * Because it is static, any instance's onStart sets it; onClick therefore also compares URIs
     * to tell this listener's clip apart from others.
     */
    private static boolean isPlaying = false;
    private Context mContext;
    private List<String> voiceDownTokens;
    /**
     * Path of the file this listener last started; onClick compares it with the manager's playing
     * URI.
     */
    private String voicePlayPath;


    public ChatVoicePlayClickListener(String url, Context context) {
        voiceBody = url;
        mContext = context;
    }

    /**
     * 停止播放语音
     */
    public void stopPlayVoice() {
        isPlaying = false;
        AudioPlayManager.getInstance().stopPlay();
    }

    /**
     * 播放语音
     */
    public void playVoice(String uri) {
        // The animation starts before playback is requested and is stopped only from onStop or
        // onComplete.
        showAnimation();
        voicePlayPath = uri;
        AudioPlayManager.getInstance().startPlay(mContext.getApplicationContext(), Uri.parse(uri), new IAudioPlayListener() {
            @Override
            public void onStart(Uri var1) {
                MyLog.print("AudioPlayManager---onStart()---->" + var1.toString());
                isPlaying = true;
            }

            @Override
            public void onStop(Uri var1) {
                MyLog.print("AudioPlayManager---onStop()---->" + var1.toString());
                stopAnimation();
                isPlaying = false;
            }

            @Override
            public void onComplete(Uri var1) {
                MyLog.print("AudioPlayManager---onComplete()---->" + var1.toString());
                stopAnimation();
                isPlaying = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A click stops playback only when the playing URI equals the file this listener last played. Any other
        // click requests a token, downloads and plays.
        if (isPlaying && voicePlayPath != null && Uri.parse(voicePlayPath).equals(AudioPlayManager.getInstance().getPlayingUri())) {
            stopPlayVoice();
            return;
        }
        getDownLoadTokenFromServer(voiceBody);

    }


    private void getDownLoadTokenFromServer(final String urlStrs) {
        // An empty URL ends here, with no request and no animation.
        if (TextUtils.isEmpty(urlStrs)) return;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The URL goes as a one-element list, and only the first returned token is used.
        LyApiHelper.getInstance().getQiniuDownloadtoken(Arrays.asList(urlStrs), new Callback<TokenResultBean>() {
            @Override
            public void onResponse(Call<TokenResultBean> call, Response<TokenResultBean> response) {
                final TokenResultBean result = response.body();
                if (result != null) {
                    String data = result.getData();
                    MyLog.e("zhx", "VoicePlayClickListener getQiniuDownloadtoken() ---- >data:::" + data);
                    try {
                        AesUtils aesUtils = new AesUtils();
                        Gson gson = new Gson();
                        JsonParser parser = new JsonParser();
                        JsonArray jsonObject = (JsonArray) parser.parse(aesUtils.decrypt(data));
                        MyLog.e("zhx", "VoicePlayClickListener getQiniuDownloadtoken() ---- >JsonArray:::" + jsonObject.toString());
                        Type urlArrayType = new TypeToken<List<String>>() {}.getType();
                        voiceDownTokens = gson.fromJson(jsonObject, urlArrayType);
                        MyLog.e("zhx", "VoicePlayClickListener getQiniuDownloadtoken() ---- >bucketToken:::" + voiceDownTokens.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any decrypt or parse failure nulls the tokens, and the size check below
                        // then ends the flow without a download.
                        voiceDownTokens = null;
                    }
                    if (voiceDownTokens == null || voiceDownTokens.size() == 0) return;
                    downLoadFileToSDCardWithToken(voiceDownTokens.get(0));
                }
            }

            @Override
            public void onFailure(Call<TokenResultBean> call, Throwable t) {
                MyLog.e("zhx", "ChatActivity---getDownLoadTokenFromServer() onFailure()---->" + t.toString());
            }
        });

    }

    /**
     * 根据服务器token下载文件到本地
     *
     * @param audioDownloadToken 下载token
     */
    private void downLoadFileToSDCardWithToken(String audioDownloadToken) {
        LyApiHelper.getInstance().downloadFileFromServer(audioDownloadToken, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String path = TheValueOnAll.SD_ROOT_PATH + "audio";
                // The name comes from the current millisecond time, so each click writes a new
                // file and earlier downloads of the same message are not reused.
                String fileName = System.currentTimeMillis() + ".mp3";
                String voiceMsgPath = path + File.separator + fileName;
                // A null body ends silently, with no playback and no animation.
                if (response.body() == null) return;
                MyLog.print("downloadFileFromServer() ----> response.body().contentLength() == " + response.body().contentLength());
                boolean result = CommonUtils.writeFileToSDCard(voiceMsgPath, response.body());
                // When the write fails nothing is played and the animation never starts.
                if (result == true) {
                    //保存完成以后播放缓存的语音
                    playVoice(voiceMsgPath);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MyLog.e("zhx", "VoicePlayClickListener getQiniuDownloadtoken() ---- >onFailure:::" + t.toString());
            }
        });
    }

    public abstract void showAnimation();

    public abstract void stopAnimation();
}

/*
 * Click handler for one voice chat message: a click marks the message read, stops it if it is the
 * one already playing, and otherwise plays its local audio file, downloading it first when there
 * is no local copy. Playback runs through the AudioPlayManager singleton. Its callbacks drive the
 * frame animation on the bound icon and update two static fields, so every listener instance
 * shares one view of which message is playing. After a download, the file path is written back
 * into the message and the message is saved through DbManager, keyed by its message id.
 */
package com.telvinix.university.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.telvinix.university.R;
import com.telvinix.university.TheValueOnAll;
import com.telvinix.university.audioutils.AudioPlayManager;
import com.telvinix.university.audioutils.IAudioPlayListener;
import com.telvinix.university.bean.TokenResultBean;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.utils.AesUtils;
import com.telvinix.university.utils.CommonUtils;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoicePlayClickListener implements View.OnClickListener {
    private ChatMessage voiceBody;
    private ImageView voiceIconView;
    /**
     * Held softly so the listener does not keep the view's context alive; if the reference has
     * been cleared, playback is started with a null context.
     */
    private SoftReference<Context> mContext;

    /**
     * Set by showAnimation when the icon's drawable is an AnimationDrawable; it stays null until
     * the first playback on this instance.
     */
    private AnimationDrawable voiceAnimation = null;
    /**
     * Static, so it is shared by all listeners: true from the player's onStart callback until
     * onStop, onComplete or stopPlayVoice.
     */
    private static boolean isPlaying = false;
    /**
     * Static id of the message now playing, empty when none; onClick compares it with its own
     * message id to choose between stop and play.
     */
    private static String mPlayingMsgId = "";
    private List<String> voiceDownTokens;

    public VoicePlayClickListener(ChatMessage voiceMsg, ImageView imageView) {
        voiceBody = voiceMsg;
        voiceIconView = imageView;
        mContext = new SoftReference<>(imageView.getContext());
    }

    /**
     * Stops this instance's animation if it is running, clears the shared playing flag and asks
     * the player to stop; mPlayingMsgId is cleared only by the onStop or onComplete callbacks.
     */
    public void stopPlayVoice() {
        if (voiceAnimation != null && voiceAnimation.isRunning()) {
            voiceAnimation.stop();
        }
        isPlaying = false;
        AudioPlayManager.getInstance().stopPlay();
    }

    /**
     * An empty path shows a toast, a path with no file on disk returns silently, and otherwise the
     * icon animation starts before playback is requested.
     */
    public void playVoice(String localUrl) {
        if (TextUtils.isEmpty(localUrl)) {
            IToast.showShortToast("无效链接，无法播放");
            return;
        }
        final File file = new File(localUrl);
        if (!file.exists()) {
            return;
        }

        showAnimation();

        // The absolute file path is parsed as a Uri with no scheme; the listener below keeps the
        // shared static state and the icon in step with the player.
        AudioPlayManager.getInstance().startPlay(mContext.get() != null ? mContext.get().getApplicationContext() : null, Uri.parse(file.getAbsolutePath()), new IAudioPlayListener() {
            @Override
            public void onStart(Uri uri) {//开始播放
                MyLog.print("AudioPlayManager---onStart()---->" + uri.toString());
                isPlaying = true;
                // The id is recorded here rather than at the click, so mPlayingMsgId names a
                // message only once playback has begun.
                mPlayingMsgId = voiceBody.getMsgId();
            }

            @Override
            public void onStop(Uri uri) {//停止播放
                MyLog.print("AudioPlayManager---onStop()---->" + uri.toString());
                // Stop and completion reset the same state; only completion also calls the
                // doOnPlayComplete hook.
                stopAnimation();
                isPlaying = false;
                mPlayingMsgId = "";
            }

            @Override
            public void onComplete(Uri uri) {//播放完成
                MyLog.print("AudioPlayManager---onComplete()---->" + uri.toString());
                stopAnimation();
                isPlaying = false;
                mPlayingMsgId = "";
                doOnPlayComplete();
            }
        });
    }

    //播放动画
    private void showAnimation() {
        MyLog.print("showAnimation");
        // A message whose sender uid equals the saved uid uses the right-side animation list, and
        // every other message uses the left-side one; this replaces any static icon set by
        // stopAnimation.
        if (voiceBody.getSUid() == SpManager.getSavedUid()) {
            voiceIconView.setImageResource(R.drawable.audio_animation_right_list);
        } else {
            voiceIconView.setImageResource(R.drawable.audio_animation_left_list);
        }
        //播放动画
        if (voiceIconView != null && voiceIconView.getDrawable() instanceof AnimationDrawable) {
            voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
            voiceAnimation.start();
        }
    }

    //停止动画
    private void stopAnimation() {
        MyLog.print("stopAnimation");
        if (voiceIconView != null && voiceIconView.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) voiceIconView.getDrawable();
            animationDrawable.stop();
            // Selecting frame 0 returns the icon to its first frame instead of freezing on
            // whichever frame was showing.
            animationDrawable.selectDrawable(0);
        } else {
            // When the drawable is not animated, a static icon is chosen by the same sender test
            // as in showAnimation.
            if (voiceBody.getSUid() == SpManager.getSavedUid()) {
                voiceIconView.setImageResource(R.mipmap.audio_animation_list_right_3);
            } else {
                voiceIconView.setImageResource(R.drawable.icon_voice_gray_3);
            }
        }
    }

    /**
     * Marks the message read the first time it is clicked and persists it under currentMsgId; a
     * message already read causes no database write.
     */
    public void doOnItemClick(String currentMsgId, View view) {
        MyLog.print("doOnItemClick");
        if (!voiceBody.getIsRead()) {
            voiceBody.setIsRead(true);
            DbManager.getInstance(view.getContext()).updateChatMsgByMsgId(currentMsgId, voiceBody);
        }
    }

    /**
     * Hook run after onComplete has reset the icon and the shared state; here it only logs.
     */
    public void doOnPlayComplete() {
        MyLog.print("doOnPlayComplete");
    }

    @Override
    public void onClick(View v) {
        // Marking the message read happens on every click, including a click that only stops
        // playback.
        doOnItemClick(voiceBody.getMsgId(), v);

        // A second click on the message that is playing acts as stop; a click on a different
        // message falls through and starts this one.
        if (isPlaying && mPlayingMsgId.equals(voiceBody.getMsgId())) {
            stopPlayVoice();
            return;
        }
        // An empty local path and a path whose file no longer exists both lead to a fresh
        // download.
        if (!TextUtils.isEmpty(voiceBody.getLocalUrl())) {
            File voiceFile = new File(voiceBody.getLocalUrl());
            if (voiceFile.exists()) {
                playVoice(voiceBody.getLocalUrl());
            } else {// local file missing, download it
                downloadFile();
            }
        } else {
            downloadFile();
        }
    }

    private void getDownLoadTokenFromServer(final ChatMessage... chatMessage) {
        if (chatMessage != null && chatMessage.length > 0) {
            String[] urls = new String[chatMessage.length];
            for (int i = 0; i < chatMessage.length; i++) {
                urls[i] = chatMessage[i].getMsgContentStr();
            }
            // allow network access on the calling thread
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            LyApiHelper.getInstance().getQiniuDownloadtoken(Arrays.asList(urls), new Callback<TokenResultBean>() {
                @Override
                public void onResponse(Call<TokenResultBean> call, Response<TokenResultBean> response) {
                    TokenResultBean tokenResult = response.body();
                    if (tokenResult != null) {
                        String data = tokenResult.getData();
                        MyLog.e("zhx", "VoicePlayClickListener getQiniuDownloadtoken() ---- >data:::" + data.toString());
                        try {
                            AesUtils aesUtils = new AesUtils();
                            Gson gson = new Gson();
                            String decode = aesUtils.decrypt(data);
                            JsonParser jsonParser = new JsonParser();
                            JsonArray jsonObject = (JsonArray) jsonParser.parse(decode);

                            MyLog.e("zhx", "VoicePlayClickListener getQiniuDownloadtoken() ---- >JsonArray size:::" + jsonObject.size());
                            Type type = new TypeToken<List<String>>() {
                            }.getType();
                            voiceDownTokens = gson.fromJson(jsonObject, type);
                            MyLog.e("zhx", "VoicePlayClickListener getQiniuDownloadtoken() ---- >bucketToken received");
                            voiceBody.setUrl(voiceDownTokens.get(0));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        downloadFile();
                    }
                }

                @Override
                public void onFailure(Call<TokenResultBean> call, Throwable t) {
                    MyLog.e("zhx", "ChatActivity---getDownLoadTokenFromServer() onFailure()---->" + t.toString());
                }
            });
        }
    }

    /**
     * Downloads from the message's remote url, saves the body as an mp3 named after the message id
     * and plays it; a network failure is only logged, with no toast.
     */
    private void downloadFile() {
        LyApiHelper.getInstance().downloadFileFromServer(voiceBody.getUrl(), new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // For message id abc, this is SD_ROOT_PATH followed by audio/abc.mp3, so each
                // message maps to one cached file.
                String voiceLocalPath = TheValueOnAll.SD_ROOT_PATH + "audio" + File.separator + voiceBody.getMsgId() + ".mp3";

                // A missing body returns before the database update, so the stored message stays
                // as it was.
                if (response.body() == null) {
                    IToast.showShortToast("load voice msg failed");
                    return;
                }
                MyLog.print("downloadFileFromServer() ----> response.body().contentLength() == " + response.body().contentLength());

                boolean isSuccess = CommonUtils.writeFileToSDCard(voiceLocalPath, response.body());
                if (isSuccess) {
                    // The local path is set before playVoice, so a later click finds the file and
                    // skips the download.
                    voiceBody.setLocalUrl(voiceLocalPath);
                    playVoice(voiceBody.getLocalUrl());
                } else {
                    IToast.showShortToast("load voice msg failed");
                }
                // The message is saved whether or not the write succeeded; after a failed write
                // its local url is unchanged.
                DbManager.getInstance(voiceIconView.getContext()).updateChatMsgByMsgId(voiceBody.getMsgId(), voiceBody);

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                MyLog.e("zhx", "VoicePlayClickListener getQiniuDownloadtoken() ---- >onFailure:::" + t.toString());
            }
        });
    }

}

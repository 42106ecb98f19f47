/*
 * Plays the voice messages of a chat list one at a time through AudioPlayManager, and reports
 * start and stop to one listener by list index. playAudio plays the message's local file if it is
 * readable; otherwise it downloads the file into the audio cache directory and then plays it. This
 * object is the playback callback. When a clip completes in auto mode, the next voice message
 * after the current index is played, so a chain runs until the list runs out. The list, the
 * current and previous index, the listener and the play type all live on one process-wide
 * instance, and setDataList must be called before any index is played.
 */
package com.telvinix.university.chat;

import android.content.Context;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;

import com.telvinix.university.TheValueOnAll;
import com.telvinix.university.audioutils.AudioPlayManager;
import com.telvinix.university.audioutils.IAudioPlayListener;
import com.telvinix.university.bean.TokenResultBean;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.utils.AesUtils;
import com.telvinix.university.utils.CommonUtils;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.Utils;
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

/**
 * 语音自动连续播放
 * 顺序播放语音消息
 */
public class AudioAutoPlayController implements IAudioPlayListener {
    public static final int AUDIO_PLAY_TYPE_AUTO = 0;
    public static final int AUDIO_PLAY_TYPE_MANUAL = 1;
    private int mCurrentPlayingIndex = -1;//当前正在播放的位置,-1表示没有播放
    /**
     * Kept so that onStart can tell the listener that the previously playing item has stopped.
     */
    private int mLastIndex = -1;//上一个语音播放的位置
    private List<ChatMessage> mList;
    /**
     * Only a soft reference to the context is held; playVoice and the database update both read it
     * through get().
     */
    private SoftReference<Context> mContext;
    private static AudioAutoPlayController mInstance = null;
    private AudioAutoPlayControllerListener mPlayListener = null;
    /**
     * Defaults to 0, which is AUTO, until setmPlayType is called, so completions chain into the
     * next voice message by default.
     */
    private int mPlayType;//语音播放方式

    private AudioAutoPlayController(Context context) {
        mContext = new SoftReference<>(context);
    }

    /**
     * The context from the first call is the one kept; contexts passed on later calls are ignored.
     */
    public synchronized static AudioAutoPlayController getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AudioAutoPlayController(context);
        }
        return mInstance;
    }

    /**
     * The list is kept by reference, not copied, and every index given to playAudio or the
     * listener refers to it.
     */
    public void setDataList(List<ChatMessage> list) {
        this.mList = list;
    }

    /**
     * Clears only the current index; mLastIndex, the list and the listener stay as they are.
     */
    public void resetDataState() {
        MyLog.print("resetDataState() ---> ");
        mCurrentPlayingIndex = -1;
    }

    private void playAudio(int positionInList) {
        MyLog.print("playAudio() ---> currentPlayIndex = " + mCurrentPlayingIndex + " toPlayIndex = " + positionInList);
        // Asking for the index that is already current acts as a toggle: playback stops, the index
        // is reset to -1, and nothing new starts.
        if (positionInList == mCurrentPlayingIndex) {
            //如果当前正在播放 则停止之
            stopPlayVoice();
            resetDataState();
            return;
        }
        //如果没有播放，先播放之
        mLastIndex = mCurrentPlayingIndex;
        mCurrentPlayingIndex = positionInList;
        // positionInList must be a valid index into mList, and mList must already be set.
        ChatMessage voiceBody = mList.get(positionInList);
        // The local copy is used only when its path is non-empty and the file exists and can be
        // read; in every other case the message is fetched from its getUrl.
        if (!TextUtils.isEmpty(voiceBody.getLocalUrl())) {
            File voiceFile = new File(voiceBody.getLocalUrl());
            if (voiceFile.exists() && voiceFile.canRead()) {
                playVoice(voiceBody.getLocalUrl());
                MyLog.print("playAudio() ---> play local file " + voiceBody.getLocalUrl());
            } else {
                MyLog.print("playAudio() ---> download&play server file " + voiceBody.getMsgContentStr());
                downloadFileFromServer(voiceBody);
            }
        } else {
            downloadFileFromServer(voiceBody);
        }
    }

    /**
     * 播放指定位置消息的语音
     */
    public void playAudio(int positionInList, AudioAutoPlayControllerListener iAudioPlayListener) {
        mPlayListener = iAudioPlayListener;
        playAudio(positionInList);
    }

    /**
     * 播放下一个音频
     */
    private void playNextAudioAuto() {
        MyLog.print("playNextAudioAuto()  ---> ");
        int next = findNextToPlay();
        MyLog.print("playNextAudioAuto() findNextToPlay() ---> " + next);
        if (next > -1) {
            MyLog.print("playNextAudioAuto() setPlaying() ---> true");
            playAudio(next);
        } else {
            resetDataState();
        }
    }

    /**
     * 从当前位置往下找一个可以播放的消息
     */
    private int findNextToPlay() {
        int next = -1;
        if (mList == null || mList.size() == 0) return next;
        // Scanning starts just after the current item, or at 0 when nothing is playing. With data
        // types [3,1,3] and current 0, the scan starts at 1 and returns 2; with current 2 it
        // returns -1.
        int i = (mCurrentPlayingIndex < 0) ? 0 : mCurrentPlayingIndex + 1;
        for (; i < mList.size(); i++) {
            //3 为语音消息
            if (3 == mList.get(i).getDataType()) {
                next = i;
                break;
            }
        }
        return next;
    }

    /**
     * 停止播放音频
     */
    public void stopPlayVoice() {
        MyLog.print("stopPlayVoice() ---->");
        // Does not touch the indexes; callers such as playAudio reset them themselves.
        AudioPlayManager.getInstance().stopPlay();
    }

    /**
     * 播放音频
     */
    public void playVoice(String uri) {
        MyLog.print("playVoice() ---->uri is " + uri);
        // An empty path or a missing file returns silently, so no onStart fires, yet the current
        // index stays set from playAudio.
        if (TextUtils.isEmpty(uri)) {
            MyLog.print("playVoice() ---->uri is null");
            return;
        }
        File localAudioFile = new File(uri);
        if (!localAudioFile.exists()) {
            MyLog.print("playVoice() ---->localAudioFile is not exists");
            return;
        }
        // Passing this as the callback is what routes onStart, onStop and onComplete below into
        // listener updates and auto-advance.
        AudioPlayManager.getInstance().startPlay(mContext.get().getApplicationContext(), Uri.parse(uri), AudioAutoPlayController.this);
    }

    @Override
    public void onStart(Uri var1) {
        MyLog.print("AudioPlayManager---onStart()---->" + var1.toString());
        if (mPlayListener != null) {
            // The replaced item is reported first, then the new one. For example, switching from 2
            // to 5 gives onPlayStop(2) and then onPlayStart(5).
            if (mLastIndex >= 0) {
                mPlayListener.onPlayStop(mLastIndex);
            }
            mPlayListener.onPlayStart(mCurrentPlayingIndex);
        }
    }

    @Override
    public void onStop(Uri var1) {
        MyLog.print("AudioPlayManager---onStop()---->" + var1.toString());
        if (mPlayListener != null) {
            mPlayListener.onPlayStop(mCurrentPlayingIndex);
        }
    }

    @Override
    public void onComplete(Uri var1) {
        MyLog.print("AudioPlayManager---onComplete()---->" + var1.toString());
        // The finished index is reported before playNextAudioAuto moves mCurrentPlayingIndex on.
        if (mPlayListener != null) {
            mPlayListener.onPlayStop(mCurrentPlayingIndex);
        }
        // In manual mode the index stays on the finished item, so isPlaying keeps returning true
        // until something resets it.
        if (mPlayType == AUDIO_PLAY_TYPE_AUTO) {
            playNextAudioAuto();
        }
    }

    /**
     * Indexes passed to these callbacks are positions in the list given to setDataList.
     */
    public interface AudioAutoPlayControllerListener {
        void onPlayStart(int index);

        void onPlayStop(int index);
    }

    public int getCurrentPlayIndex() {
        return mCurrentPlayingIndex;
    }

    public static void clearAudioCache() {
        // Removes the whole directory that downloadFileFromServer writes to. Local paths stored in
        // messages then point at missing files, so playAudio downloads those messages again.
        Utils.deletePath(TheValueOnAll.SD_ROOT_PATH + "audio");
    }

    /**
     * Changes the index without starting or stopping playback; playAudio compares against it to
     * decide whether a request is a toggle.
     */
    public void setCurrentPlayIndex(int newPlayingIndex) {
        this.mCurrentPlayingIndex = newPlayingIndex;
    }

    /**
     * Reflects the stored index, not the player: it is true from playAudio until reset, including
     * while a download is still pending.
     */
    public boolean isPlaying() {
        return mCurrentPlayingIndex != -1;
    }

    public AudioAutoPlayControllerListener getmPlayListener() {
        return mPlayListener;
    }

    public void setmPlayListener(AudioAutoPlayControllerListener mPlayListener) {
        this.mPlayListener = mPlayListener;
    }

    public int getmPlayType() {
        return mPlayType;
    }

    public void setmPlayType(int mPlayType) {
        this.mPlayType = mPlayType;
    }

    /**
     * 使用七牛根据url获取token，然后下载到本地，弃用
     */
    @Deprecated
    private void playAudioFromServer(final ChatMessage... urlStrs) {
        // Requests download tokens for the messages' content strings and decrypts the reply as a
        // JSON array of strings. The first token becomes the first message's URL, and that message
        // is then downloaded; any other messages are ignored.
        if (urlStrs == null || urlStrs.length <= 0) return;
        String[] urlArray = new String[urlStrs.length];
        for (int i = 0; i < urlStrs.length; i++) {
            urlArray[i] = urlStrs[i].getMsgContentStr();
        }
        // Replaces the calling thread's StrictMode policy with one that permits all operations.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        LyApiHelper.getInstance().getQiniuDownloadtoken(Arrays.asList(urlArray), new Callback<TokenResultBean>() {
            @Override
            public void onResponse(Call<TokenResultBean> call, Response<TokenResultBean> response) {
                final TokenResultBean result = response.body();
                if (result != null) {
                    String data = result.getData();
                    MyLog.e("zhx", "AudioAutoPlayController getQiniuDownloadtoken() ---- >data:::" + data.toString());
                    try {
                        AesUtils aesUtils = new AesUtils();
                        Gson gson = new Gson();
                        JsonParser parser = new JsonParser();
                        JsonArray jsonObject = (JsonArray) parser.parse(aesUtils.decrypt(data));
                        MyLog.e("zhx", "AudioAutoPlayController getQiniuDownloadtoken() ---- >JsonArray:::" + jsonObject.toString());
                        Type urlArrayType = new TypeToken<List<String>>() {
                        }.getType();
                        List<String> voiceDownTokens = gson.fromJson(jsonObject, urlArrayType);
                        urlStrs[0].setUrl(voiceDownTokens.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Because this sits in finally, the download still runs with the message's
                        // earlier URL when decryption or parsing throws.
                        downloadFileFromServer(urlStrs[0]);
                    }
                }
            }

            @Override
            public void onFailure(Call<TokenResultBean> call, Throwable t) {
                MyLog.e("zhx", "ChatActivity---playAudioFromServer() onFailure()---->" + t.toString());
            }
        });
    }

    /**
     * 根据消息的url下载语音
     *
     * @param voiceBody 语音消息
     */
    private void downloadFileFromServer(final ChatMessage voiceBody) {
        // Downloads from getUrl, saves the body, records the saved path as localUrl and plays it.
        LyApiHelper.getInstance().downloadFileFromServer(voiceBody.getUrl(), new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The name is keyed by message id, so downloading the same message again writes
                // the same file.
                String voiceMsgPath = TheValueOnAll.SD_ROOT_PATH + "audio"+ File.separator + voiceBody.getMsgId() +".mp3";
                boolean result = CommonUtils.writeFileToSDCard(voiceMsgPath, response.body());
                if (result == true) {
                    MyLog.print("downloadFileFromServer() ---->result =  true");
                    voiceBody.setLocalUrl(voiceMsgPath);
                    playVoice(voiceBody.getLocalUrl());
                } else {
                    MyLog.print("downloadFileFromServer() ---->result =  false");
                    //保存失败播放缓存的语音
                    playVoice(voiceBody.getLocalUrl());
                }
                //更新本地数据库
                DbManager.getInstance(mContext.get()).updateChatMsgByMsgId(voiceBody.getMsgId(), voiceBody);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only logs. The current index stays on this message, so a
                // second playAudio for the same index stops instead of retrying.
                MyLog.e("zhx", "AudioAutoPlayController getQiniuDownloadtoken() ---- >onFailure:::" + t.toString());
            }
        });
    }
}

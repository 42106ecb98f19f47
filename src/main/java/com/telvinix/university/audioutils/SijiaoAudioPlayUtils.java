/*
 * Plays one course's audio at a time through a single shared PLMediaPlayer, and exposes the
 * current course's id, URL, duration, position and percent as static fields for other screens.
 * playAudio builds the options, replaces the player and prepares it asynchronously; onPrepared
 * then starts playback, seeking to a pending seek target or to progress saved in DbManager. While
 * the player runs, a Handler polls the position every second and pushes the percent to
 * IAudioPlayCallback observers. PlayImageState observers receive playing and loading-indicator
 * updates. Pause, seek and completion save progress, and the course-detail methods choose play or
 * pause from the player state and from whether the given id equals PLAYING_ID.
 */
package com.telvinix.university.audioutils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PlayerState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 音频播放类
 */
public class SijiaoAudioPlayUtils implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Log tag used by most MyLog calls here.
     */
    public static final String TAG = "SijiaoAudioPlayUtils";

    // 播放的课程ID
    public static int PLAYING_ID = 0;
    // 正在播放的课程时长
    public static long PLAYING_DURATION = 0;
    // 当前播放的位置
    public static long PLAYING_CUTTENTTIME = 0;
    // 正在播放的课程图片
    public static String PLAYING_IMG = "";
    // 播放的标题
    public static String PLAYING_TITLE;
    // 播放的介绍
    public static String PLAYING_INTRO;
    // 播放的URL
    public static String PLAYING_URL;
    // 播放的百分比
    public static int PLAYING_PERCENT = 0;

    /**
     * Screen-side listener kept in playStateObservers: updateProgressState(true) is sent while
     * audio is loading and false once playback starts; updatePlayingState carries whether the
     * player is running.
     */
    public interface PlayImageState{
        void updateProgressState(boolean isShowProgress);
        void updatePlayingState(boolean isPlaying);
    }

    /**
     * Held only through setNextPlayVIew and getNextPlayVIew for callers to retrieve.
     */
    public interface NextPlayVIew{
        void nextPlay();
    }

    NextPlayVIew nextPlayVIew;

    /**
     * The context is needed for audio focus, DbManager access and player construction;
     * initMediaPlayer creates no player while it is null.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext(){
        return context;
    }



    public NextPlayVIew getNextPlayVIew() {
        return nextPlayVIew;
    }

    /**
     * Returns the observer list itself, so a caller that edits it changes who is notified.
     */
    public List<IAudioPlayCallback> getAudioPlayCallbackObservers(){
        return audioPlayCallbackObservers;
    }

    /**
     * Adds rather than replaces; ArrayList keeps duplicates, so a callback added twice is notified
     * twice, and each remove drops one occurrence.
     */
    public void setAudioPlayCallbackObservers(IAudioPlayCallback callback){
        audioPlayCallbackObservers.add(callback);
    }

    public void removeAudioPlayCallback(IAudioPlayCallback callback){
        audioPlayCallbackObservers.remove(callback);
    }

    public void setNextPlayVIew(NextPlayVIew nextPlayVIew) {
        this.nextPlayVIew = nextPlayVIew;
    }

    private static final int SEEK_TO_POST_DELAY_MILLIS = 200;
    public static boolean isDownLoad = false;// 是否正在下载
    /**
     * Set true by start.
     */
    public static boolean isShowbar = false;//是否需要显示悬浮条
    /**
     * Set true by pause and stop.
     */
    public static boolean isShowClose = true;//是否暂停
    public static boolean isSJ = false;
    AudioManager audioManager;
    private Context context;
    /**
     * Null until playAudio runs with a context, and replaced by a new instance on each playAudio
     * or restart, so do not keep references to an old one.
     */
    public PLMediaPlayer mMediaPlayer;
    public static boolean isLive = false;

    /**
     * Every listed focus change ends in break, so a focus change does not alter playback here.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        //参考api
        switch (focusChange) {

            case AudioManager.AUDIOFOCUS_GAIN:
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
        }
    }

    //播放的状态 false 无此状态
    public static boolean playState=false;
    /**
     * Last value given to updateProgressState; getPlayingState and the seek-complete handler
     * replay it to newly registered observers.
     */
    public static boolean isShowProgress=false;

    /**
     * saveInfo is called by startPlay before playback starts or switches; getDuration gives the
     * length used by setSeekProgress when the target course is not the one loaded.
     */
    public interface GetPlayInfo{
        void saveInfo();
        long getDuration();
    }

    public  GetPlayInfo getSavePlayInfo() {
        return savePlayInfo;
    }

    public void setSavePlayInfo(GetPlayInfo savePlayInfo) {
        this.savePlayInfo = savePlayInfo;
    }

    /**
     * In startPlay's branch for a different course, playAudio is called only when this is
     * non-null.
     */
    public GetPlayInfo savePlayInfo;
    private static SijiaoAudioPlayUtils instance = null;
    /**
     * setPlayImageState adds to playStateObservers and does not assign this field, so
     * getPlayImageState returns only what was assigned to it directly.
     */
    public PlayImageState playImageState;
    public PlayImageState getPlayImageState() {
        return playImageState;
    }

    /**
     * Registers another observer instead of replacing one; pair each call with removeImageState so
     * a closed screen stops receiving updates.
     */
    public void setPlayImageState(PlayImageState playImageState) {
        MyLog.e(TAG,"setPlayImageState()");
        this.playStateObservers.add(playImageState);
        MyLog.e(TAG,playStateObservers.size()+"playstateObserversSize()");
    }

    public void removeImageState(PlayImageState playImageState){
        this.playStateObservers.remove(playImageState);
    }

    /**
     * Each entry receives every updateImageStates and updateProgressState broadcast; several
     * methods skip UI and timer work when it is empty.
     */
    public List<PlayImageState> playStateObservers=new ArrayList<>();
    public static boolean isShowPlaying = false;
    /**
     * Last path given to playAudio, reused by restart.
     */
    private String mAudioPath;
    private Runnable mLastSeekBarRunnable;
    private AVOptions mAVOptions;
    public long curProgress;
    boolean isPlaying;
    private boolean mIsStopped = true;
    private IAudioPlayCallback audioPlayCallback = null;
    private boolean isComplete = false;
    /**
     * Default 0.5 on both channels, applied to each newly created player in initMediaPlayer.
     */
    private float volumn =0.5f;
    /**
     * Holder for the next one-second progress tick posted by the handler.
     */
    private Message newMsg;
    long lastUpLoadTime = 0;
    /**
     * Once posted, this message re-posts itself every 10 s until cancelTimer or stop removes it.
     */
    private static final int MESSAGE_PROGRESS = 0x09;

    /**
     * Stores the flag and forwards it to every PlayImageState observer in registration order.
     */
    public void updateProgressState(boolean isShowProgress){
        this.isShowProgress=isShowProgress;
        Log.v("zzzz",this.isShowProgress+"showprogerss");
        for (PlayImageState playImageState:playStateObservers){
            playImageState.updateProgressState(isShowProgress);

        }
    }
    /**
     * Lazily creates the single instance on first call, without synchronization.
     */
    public static SijiaoAudioPlayUtils getInstance() {
        if (instance == null)
            instance = new SijiaoAudioPlayUtils();
        return instance;
    }

    private SijiaoAudioPlayUtils() {

    }

    /**
     * Counts a missing player and the COMPLETED, PAUSED and ERROR states as not playing; every
     * other state, such as PREPARING or BUFFERING, returns false.
     */
    public boolean notPlaying() {

        if (mMediaPlayer != null) {
            if (mMediaPlayer.getPlayerState().equals(PlayerState.COMPLETED)){
                return true;
            } else if (mMediaPlayer.getPlayerState().equals(PlayerState.PAUSED)) {
                return true;
            } else if (mMediaPlayer.getPlayerState().equals(PlayerState.ERROR)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }


    }

    /**
     * Broadcasts the running flag to each PlayImageState observer.
     */
    public void updateImageStates(boolean isPlaying) {
        MyLog.e(TAG,"playStateObservers"+playStateObservers.size());
        for(PlayImageState state:playStateObservers){
            MyLog.e(TAG,"updateImageStates"+isPlaying);
            state.updatePlayingState(isPlaying);
        }
    }

    /**
     * Prepare times out after 10 * 1000 = 10000 ms; live-streaming mode is off and software
     * decoding is chosen. Must run before initMediaPlayer, which passes mAVOptions to the player.
     */
    private void initAVOptions() {
        mAVOptions = new AVOptions();

        // the unit of timeout is ms
        mAVOptions.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
         //1 -> hw codec enable, 0 -> disable
        int codec = AVOptions.MEDIA_CODEC_SW_DECODE;
        mAVOptions.setInteger(AVOptions.KEY_LIVE_STREAMING, 0);
        mAVOptions.setInteger(AVOptions.KEY_MEDIACODEC, codec);

    }
    private void initMediaPlayer() {
        // A player that is currently playing is paused and stopped, and any old player is
        // released before the reference is replaced.
        if(mMediaPlayer!=null && mMediaPlayer.isPlaying()){
            mMediaPlayer.pause();
            mMediaPlayer.stop();
        }
        if(mMediaPlayer!=null){
            mMediaPlayer.release();
            mMediaPlayer =null;
        }
        // With a null context the old player is already released here and the field stays null.
        if (context != null) {
            mMediaPlayer = new PLMediaPlayer(context, mAVOptions);
            mMediaPlayer.setOnInfoListener(onInfoListener);
            mMediaPlayer.setOnErrorListener(mOnErrorListener);
            mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            // A seek completes both for user seeks and for the resume seek issued in onPrepared.
            mMediaPlayer.setOnSeekCompleteListener(new PLOnSeekCompleteListener() {
                @Override
                public void onSeekComplete() {
                    MyLog.e(TAG,"onSeekComplete -----");
                    // Clearing the pending target lets the progress tick report to callbacks
                    // again.
                    SijiaoAudioPlayUtils.seekPostion = 0;
                    // UI refresh, tick restart and database save happen only when a PlayImageState
                    // observer is registered; with none, only the IAudioPlayCallback observers
                    // below hear of the seek.
                    if(playStateObservers.size()!=0){
                        updateProgressState(isShowProgress);
                        if (mMediaPlayer.isPlaying()) {
                            if (playStateObservers.size()!=0) {
                                updateImageStates(true);
                                updateProgressState(false);
                            }
                            mHandler.removeMessages(MSG_TYPE_PROGRESS);
                            mHandler.sendEmptyMessage(MSG_TYPE_PROGRESS);
                            // Saves the position just reached, so reopening the course resumes
                            // here.
                            if(context!=null)
                            DbManager.getInstance(context).saveProgress(PLAYING_ID, PLAYING_DURATION, mMediaPlayer.getCurrentPosition());
                        } else {
                            mHandler.removeMessages(MSG_TYPE_PROGRESS);
                            if (playStateObservers.size()!=0) {
                                updateImageStates(false);
                            }
                        }
                    }
                    for (IAudioPlayCallback iAudioPlayCallback:audioPlayCallbackObservers){
                        iAudioPlayCallback.onSeekComplete();

                    }
                }
            });
            mMediaPlayer.setOnPreparedListener(onPreparedListener);

            // A partial wake lock keeps the CPU running so playback continues with the screen off.
            mMediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
            mMediaPlayer.setVolume(volumn, volumn);
        }
    }

    List<IAudioPlayCallback> audioPlayCallbackObservers = new ArrayList<>();
    /**
     * Passes the rate straight to the player, so a player must exist first, that is, after
     * playAudio.
     */
    public void setSpeed(float spend){
        mMediaPlayer.setPlaySpeed(spend);
    }
    /**
     * Order matters: context and path are stored, the completion flag is reset, focus is
     * requested, options are built, the player is recreated, and only then is the new source
     * prepared.
     */
    public void playAudio(Context context, String path,boolean isGranAudioService) {
        this.context = context;
        this.mAudioPath = path;
        MyLog.e(TAG,"start");
        isComplete = false;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A null listener is passed, so this class is not registered for focus changes by this
        // call.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        initAVOptions();
        if (context!=null)
            initMediaPlayer();
        // Preparation is asynchronous; playback begins in onPrepareListener, not here.
        prepare(context,path);
    }


    /**
     * Replays the current loading and playing state to observers, for example to a screen that has
     * just registered.
     */
    public void getPlayingState(){
        if(playStateObservers.size()!=0 && mMediaPlayer!=null){
            MyLog.e(TAG,"isShowProgress"+isShowProgress);
            updateProgressState(isShowProgress);
            if (mMediaPlayer.isPlaying()){
                updateImageStates(true);
            }else {
                updateImageStates(false);
            }


        }

    }

    public static boolean isSameCousrse = false;
    /**
     * Records whether the course being shown is the one loaded in the player.
     */
    public void initInCourseDetail(int id){
        isSameCousrse = (id == PLAYING_ID);
        MyLog.e(TAG,isSameCousrse+"isSameCouse");

    }

    /**
     * Sends the listened length in seconds and the course id; the response body is read and
     * discarded, and a failure is only logged.
     */
    private void reportCourse(int lesson_length, int c_id) {
        System.out.println(lesson_length + "-----------jjjj____  " + c_id);
        LyApiHelper.getInstance().reportCourseDetail(lesson_length, c_id, new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {

                response.body();

            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                MyLog.print("sendComment()---->onFailure() ::: " + t.toString());
            }
        });
    }


    /**
     * Toggles play or pause for course cId from a detail screen. startPlay loads PLAYING_URL for a
     * different course, so the caller must set PLAYING_URL and the related statics for cId first.
     */
    public void playAudioInCourseDetail(Context context,int cId) {
        this.context = context;
        isSameCousrse = (PLAYING_ID == cId);
        if (getInstance().mMediaPlayer != null) {
            MyLog.e(TAG, getInstance().mMediaPlayer.getPlayerState() + "");
            // Matches the player state by its string form; a state with no matching case reaches
            // default and returns without action.
            switch (getInstance().mMediaPlayer.getPlayerState() + "") {
                case "onPrepare":
                    break;
                case "COMPLETED":
                    if (isPlaying()) {
                        getInstance().pause();
                        // The long position is cast to int before dividing, so 125400 ms is
                        // reported as 125 seconds.
                        reportCourse((int) getInstance().mMediaPlayer.getCurrentPosition() / 1000, cId);
                    } else {
                        startPlay();
                    }
                    return;
                case "PLAYING":
                    // A different course always starts playback; the same course toggles between
                    // pause and play.
                    if (isSameCousrse == false) {
                        startPlay();
                    } else {
                        if (!isPlaying()) {
                            startPlay();
                        } else {
                            getInstance().pause();
                            return;
                        }
                    }
                    return;
                case "PAUSED":
                    MyLog.e(TAG, "2");
                    // The state says PAUSED, but the player's own isPlaying decides: if it is
                    // running for the same course, it is paused; otherwise playback starts.
                    if (mMediaPlayer.isPlaying()) {
                        if (isSameCousrse) {
                            getInstance().pause();
                            return;
                        } else {
                            startPlay();
                        }
                    } else {
                        startPlay();
                    }
                    return;
                // BUFFERING, ERROR, IDLE and onPrepare break out to the toggle below, which pauses
                // only when the same course is running.
                case "BUFFERING":
                    break;
                case "PREPARING":
                    startPlay();
                    return;
                case "PREPARED":
                    startPlay();
                    return;
                case "ERROR":
                    break;
                case "Preparing":
                    startPlay();
                    return;
                case "IDLE":
                    break;
                default:
                    return;
            }
            // 以上未返回的状态，按当前是否正在播放切换播放/暂停
            MyLog.e(TAG, "1");
            if (isPlaying()) {
                if (isSameCousrse == true) {
                    getInstance().pause();
                } else {
                    startPlay();
                }
            } else {
                startPlay();
            }

        } else {
            startPlay();

        }

    }

    /**
     * Variant of playAudioInCourseDetail that only pauses and never starts playback. In PLAYING
     * and PAUSED it pauses only for the same course, while states that fall through pause whenever
     * the player is running.
     */
    public void pauseAudioInDoubleRoleActivity() {
        if (getInstance().mMediaPlayer != null) {
            MyLog.e(TAG, getInstance().mMediaPlayer.getPlayerState() + "");
            switch (getInstance().mMediaPlayer.getPlayerState() + "") {
                case "onPrepare":
                    break;
                case "COMPLETED":
                    if (isPlaying()) {
                        getInstance().pause();
                    }
                    break;
                case "PLAYING":
                    if (isSameCousrse == true) {
                        if (isPlaying()) {
                            getInstance().pause();
                        }
                    }
                    return;
                case "PAUSED":
                    MyLog.e(TAG, "2");
                    if (mMediaPlayer.isPlaying()) {
                        if (isSameCousrse) {
                            getInstance().pause();
                        }
                    }
                    return;
                case "BUFFERING":
                    break;
                case "PREPARING":
                    return;
                case "PREPARED":
                    return;
                case "ERROR":
                    break;
                case "Preparing":
                    return;
                case "IDLE":
                    break;
                default:
                    return;
            }
            MyLog.e(TAG, "1");
            if (isPlaying()) {
                getInstance().pause();
            }

        }
    }

    /**
     * Shows the loading indicator, saves the current position if audio is running, and calls
     * saveInfo. It then resumes the same course, building a player if none exists, or loads
     * PLAYING_URL for a new course.
     */
    private void startPlay() {
        updateProgressState(true);
        if(mMediaPlayer!=null&&mMediaPlayer.isPlaying()){
            if (context != null) {
                // Progress is stored under the current PLAYING_ID with the last tick's position.
                DbManager.getInstance(context).saveProgress(PLAYING_ID, PLAYING_DURATION, PLAYING_CUTTENTTIME);
            }
        }

        if (savePlayInfo != null) {
            savePlayInfo.saveInfo();
        }
        if (isSameCousrse) {
            if (mMediaPlayer == null) {
                String audioUrl = getPlayUrl();
                if (context != null)
                    playAudio(context.getApplicationContext(), audioUrl, true);
            } else {
                if (savePlayInfo != null) {
                    savePlayInfo.saveInfo();
                }
                start();
            }
        } else {
            String audioUrl = getPlayUrl();

            // Marks the new course as the loaded one, so a later call for it resumes or pauses
            // instead of reloading.
            isSameCousrse = true;
            updateProgressState(true);
            if(savePlayInfo!=null)
            getInstance().playAudio(context.getApplicationContext(), audioUrl, true);
        }
    }

    /**
     * Playback always uses the shared static URL, not a per-call argument.
     */
    private String getPlayUrl() {
        return PLAYING_URL;
    }

    /**
     * Abandons audio focus and stops the one-second tick but keeps the player; context must be
     * non-null.
     */
    public void onDestory() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(null);
        mHandler.removeMessages(MSG_TYPE_PROGRESS);

    }

    public float getVolumn() {
        return volumn;
    }



    /**
     * Values outside 0..1 are ignored. With no player the value is also dropped, so
     * setVolumn(0.8f) before the first playAudio leaves the next player at the previous volume.
     */
    public void setVolumn(float value) {
        if(value<0.0f||value>1.0f)
        {
            return;
        }
        if(mMediaPlayer!=null)
        {
            this.volumn = value;
            mMediaPlayer.setVolume(value, value);
        }
    }
    /**
     * Exceptions are printed and swallowed, so a bad path leaves the player unprepared without
     * notifying callbacks. The first tick is posted at once and keeps re-posting while the
     * duration is still 0.
     */
    private void prepare(Context context, String audioPath) {
        try {
            mMediaPlayer.setDataSource(audioPath);
            mMediaPlayer.prepareAsync();
            mHandler.sendEmptyMessage(MSG_TYPE_PROGRESS);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Created with no Looper, so it runs on the thread that first calls getInstance; both message
     * types live on this one handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_TYPE_PROGRESS:
                    // 每秒刷新一次播放进度，播放到结尾后停止刷新
                    long currnetPosition = mMediaPlayer.getCurrentPosition();
                    long duartion = mMediaPlayer.getDuration();
                    PLAYING_CUTTENTTIME = mMediaPlayer.getCurrentPosition();
                    // Example: position 30000 ms of 120000 ms gives 30000 * 100 / 120000 = 25
                    // percent. The duration check keeps the division from running on zero.
                    if (currnetPosition < duartion) {
                        if (duartion != 0) {
                            // While a seek target is pending and not yet reached, callbacks are
                            // skipped so a progress bar does not jump back; PLAYING_PERCENT still
                            // updates.
                            if(PLAYING_CUTTENTTIME>=seekPostion){
                                seekPostion = 0;
                                for(IAudioPlayCallback audioPlayCallback:audioPlayCallbackObservers){
                                    audioPlayCallback.onRunning(mMediaPlayer,
                                            (int) (currnetPosition * 100 / duartion),PLAYING_CUTTENTTIME);
                                }
                            }
                            PLAYING_PERCENT = (int) (currnetPosition * 100 / duartion);
                        }
                        newMsg = obtainMessage(MSG_TYPE_PROGRESS);
                        mHandler.sendMessageDelayed(newMsg, 1 * 1000);
                    } else {
                        MyLog.e(TAG,"MSG_TYPE_PROGRESS+100");
                        if (duartion != 0) {
                            for(IAudioPlayCallback audioPlayCallback:audioPlayCallbackObservers){
                                audioPlayCallback.onRunning(mMediaPlayer, 100,PLAYING_CUTTENTTIME);
                            }
                            PLAYING_PERCENT = 100;
                        } else {
                            newMsg = obtainMessage(MSG_TYPE_PROGRESS);
                            mHandler.sendMessageDelayed(newMsg, 1 * 1000);
                        }
                    }
                    break;
                case MESSAGE_PROGRESS:
                    // 每10秒重复发送的计时消息
                    timeMsg = obtainMessage(MESSAGE_PROGRESS);
                    mHandler.sendMessageDelayed(timeMsg, 10 * 1000);
                    break;

            }
        }
    };

    /**
     * Pending seek target in milliseconds, where 0 means none. It is set by setSeekProgress,
     * setSeekTime and onPrepared, and cleared on seek completion or when a tick reaches it.
     */
    public static long seekPostion = 0;

    private Message timeMsg;
    /**
     * Chooses where playback begins: a pending seek target wins, then saved database progress,
     * otherwise the start. All IAudioPlayCallback observers then receive the duration. With a null
     * context and no target, nothing is started.
     */
    private PLOnPreparedListener onPreparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int preparedTime) {
            MyLog.e(TAG,"seekPosition"+seekPostion);
            if(seekPostion!=0){
                // A target equal to the full duration would finish at once, so the track plays
                // from its start instead.
                if(seekPostion==PLAYING_DURATION){
                    start();
                }else {
                    mMediaPlayer.start();
                    mMediaPlayer.seekTo(seekPostion);
                }
            } else {
                if(context!=null){
                    if(DbManager.getInstance(context).getAUdioProgress(PLAYING_ID)!=null){
                        AudioProgress progress = DbManager.getInstance(context).getAUdioProgress(PLAYING_ID);
                        // Saved progress equal to the duration marks a finished course, which
                        // restarts from the beginning; any other value is resumed by seeking.
                        if(progress.getProgress() == PLAYING_DURATION){
                            start();
                        }else {
                            mMediaPlayer.start();
                            seekPostion = progress.getProgress();
                            mMediaPlayer.seekTo(seekPostion);
                        }
                    }
                    else {
                        start();
                    }
                }


            }
            for (IAudioPlayCallback audioPlayCallback:audioPlayCallbackObservers){
                audioPlayCallback.onPrepare(mMediaPlayer.getDuration());
            }
            if (audioPlayCallback != null) {
                MyLog.e("GJ","audioPlayCallback -----");

            }
        }
    };

    private PLOnInfoListener onInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            for(IAudioPlayCallback audioPlayCallback:audioPlayCallbackObservers){
                audioPlayCallback.onInfo(what,extra);
            }
        }
    };

    /**
     * Shows a toast for each code; -3 returns false, and every other code returns true.
     */
    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            switch (errorCode) {
                case -3:
                    IToast.showShortToast("IO Error !");
                    return false;
                case -2:
                    IToast.showShortToast("failed to open player !");
                    break;
                case -4:
                    IToast.showShortToast("failed to seek !");
                    break;
                default:
                    IToast.showShortToast("unknown error !");
                    break;
            }
            return true;
        }
    };

    /**
     * Only logs position and duration for non-live audio; the percent does not affect playback.
     */
    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            if (!isLive) {
                long currnetPosition = mMediaPlayer.getCurrentPosition();
                long duartion = mMediaPlayer.getDuration();
                MyLog.e("GJ","currnetPosition:"+currnetPosition+" duration:"+duartion+" percent:"+percent);
            }

        }
    };

    /**
     * Marks the track finished, notifies callbacks and image observers, saves the final position,
     * and stops both timers.
     */
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            SijiaoAudioPlayUtils.PLAYING_PERCENT = 100;
            MyLog.e("GJ","mOnCompletionListener---");
            for(IAudioPlayCallback audioPlayCallback:audioPlayCallbackObservers){
                audioPlayCallback.onComplete(mMediaPlayer.getDuration());
            }
            isComplete = true;
            if (playStateObservers.size() != 0) {
                updateImageStates(false);
                updateProgressState(false);
            }
            if(context!=null)
            DbManager.getInstance(context).saveProgress(PLAYING_ID, PLAYING_DURATION, PLAYING_CUTTENTTIME);
            cancelTimer();
            mHandler.removeMessages(MSG_TYPE_PROGRESS);
        }
    };

    /**
     * Returns 0 when no player exists.
     */
    public long getDuartion() {
        if(mMediaPlayer!=null)
            return mMediaPlayer.getDuration();
        else
            return 0;
    }

    /**
     * Does nothing when no player exists. Otherwise it rebuilds the player with the stored options
     * and path and prepares it again, so onPrepared chooses the start position as on first play.
     */
    public void restart(){
        if(mMediaPlayer!=null){
            isComplete = false;
            initMediaPlayer();
            try {
                mMediaPlayer.setDataSource(mAudioPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mMediaPlayer.prepareAsync();


        }
    }

    /**
     * Example: progress 30 of a 200000 ms course gives 60000 ms. For the loaded course it seeks at
     * once; for another course it stores the target for onPrepared, using savePlayInfo, which must
     * then be non-null.
     */
    public void setSeekProgress(int progress,int id) {
        this.isSameCousrse = (PLAYING_ID == id);
        if (mMediaPlayer != null) {
            if (isSameCousrse) {
                long newposition = PLAYING_DURATION * progress / 100;
                SijiaoAudioPlayUtils.seekPostion = newposition;
                mMediaPlayer.seekTo(newposition);
            } else {
                long newposition = savePlayInfo.getDuration() * progress / 100;
                SijiaoAudioPlayUtils.seekPostion = newposition;

            }

        }

    }

    /**
     * 设置播放位置
     *
     * @param time 需要设置的位置 ms单位
     */
    public void setSeekTime(long time,int id) {
        // The target is always recorded, even for another course, so the next onPrepared seeks
        // there.
        this.isSameCousrse = (PLAYING_ID == id);
        SijiaoAudioPlayUtils.seekPostion = time;
        MyLog.e(TAG,time+"seekposition");
        if (mMediaPlayer != null&&isSameCousrse) {
            mMediaPlayer.seekTo(time);
        }
    }

    /**
     * Stops only the one-second tick; the player keeps its state.
     */
    public void stopProgressHandler() {
        mHandler.removeMessages(MSG_TYPE_PROGRESS);
    }

    /**
     * Removes any queued tick first so only one tick chain runs.
     */
    public void startProgressHandler() {
        mHandler.removeMessages(MSG_TYPE_PROGRESS);
        mHandler.sendEmptyMessage(MSG_TYPE_PROGRESS);
    }

    /**
     * Pauses and stops the player and cancels both timers but does not release the player;
     * playAudio or restart is needed to play again.
     */
    public void stop() {
        isShowClose = true;
        mHandler.removeMessages(MSG_TYPE_PROGRESS);
        mHandler.removeMessages(MESSAGE_PROGRESS);
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mMediaPlayer.stop();
            cancelTimer();
        }
        mIsStopped = true;
    }

    private static final int MSG_TYPE_PROGRESS = 0x01;

    /**
     * Requests focus, updates observers, starts the player, and begins ticking after 1000 ms,
     * replacing any queued tick.
     */
    public void start() {
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        if (playStateObservers.size() != 0) {
            updateImageStates(true);
            updateProgressState(false);
        }
        if (mMediaPlayer != null)
            mMediaPlayer.start();
        isShowbar = true;
        mHandler.removeMessages(MSG_TYPE_PROGRESS);
        mHandler.sendEmptyMessageDelayed(MSG_TYPE_PROGRESS,1000);
    }

    /**
     * False when no player exists.
     */
    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        } else
            return false;
    }

    /**
     * Abandons focus and saves progress before pausing. The 10 s timer is cancelled only if audio
     * was running.
     */
    public void pause() {
        MyLog.e("SijiaoAudioPlayUtils", "pause()");
        isShowClose = true;
        if (playStateObservers.size() != 0) {
            updateImageStates(false);
        }
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(null);
            DbManager.getInstance(context).saveProgress(PLAYING_ID, PLAYING_DURATION, PLAYING_CUTTENTTIME);
        }
        if (isPlaying()) {
            cancelTimer();
        }
        pauseWithoutGrandAudioService();

    }

    private void cancelTimer() {
        mHandler.removeMessages(MESSAGE_PROGRESS);
    }

    /**
     * Pauses and stops the tick without touching audio focus, observers or saved progress.
     */
    public void pauseWithoutGrandAudioService() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            mHandler.removeMessages(MSG_TYPE_PROGRESS);
            mIsStopped = true;
        }
    }

    /**
     * Contract for playback observers. onPrepare receives the duration, onRunning receives a
     * percent from 0 to 100 and the position on each tick, and onInfo forwards player info codes
     * unchanged.
     */
    public interface IAudioPlayCallback {
        void onPrepare(long duration);

        void onError(int errorCode, String msg);

        void onComplete(long duration);
        void onSeekComplete();

        void onInfo(int what, int extra);

        void onRunning(PLMediaPlayer mMediaPlayer, int percent, long currnetPosition);

    }
}

/*
 * Plays a fixed queue of network audio files through one PLMediaPlayer and drives a play/pause,
 * previous/next and 15-second skip UI around it. The player is created lazily in prepare and
 * reused. Its completion callback feeds cutAudio to move to the next entry, and unknown errors
 * close the screen. isPlaying and isPaused decide whether the play button resumes the existing
 * player or loads the entry at currentIndexInList again. The SeekBar and elapsed-time label move
 * on a one-second Handler tick that is started and stopped with playback, and a phone-state
 * listener pauses during a call and restarts afterwards if isPlaying is still set.
 */
package com.telvinix.university.ui;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//播放网络音乐

public class PLAudioPlayerActivity extends AppCompatActivity {

    private static final String TAG = PLAudioPlayerActivity.class.getSimpleName();

    private AVOptions mAVOptions;//播放器配置
    /**
     * Position in playList of the entry to load next; only cutAudio changes it, and its bounds
     * checks keep it within 0 to size-1.
     */
    private int currentIndexInList = 0;//当前正在播放的音频索引
    private String mAudioPath = "http://audio.example/20170620/3.mp3";
    /**
     * Filled in onCreate with three entries, the first being mAudioPath; cutAudio checks the index
     * against its size.
     */
    List<String> playList = new ArrayList<>();//播放队列

    @BindView(R.id.layout_audio_img_play)//播放/暂停按钮
    public ImageView mImgPlay;

    @BindView(R.id.layout_audio_img_speed)//倍速按钮
    public ImageView mImgSpeed;

    @BindView(R.id.layout_audio_img_next)//下一个
    public ImageView mImgNext;

    @BindView(R.id.layout_audio_img_last)//上一个
    public ImageView mImgFront;

    @BindView(R.id.layout_audio_img_ahead_15s)//快进15s
    public ImageView mImgUp15;

    @BindView(R.id.layout_audio_img_back_15s)//后退15s
    public ImageView mImgBack15;

    private SeekBar mSeekBar;

    private View mLoadingView;//加载动画
    private TelephonyManager mTelephonyManager;//电话管家，用于监听电话拨打状态
    private PhoneStateListener mPhoneStateListener;//电话拨打监听
    private Toast mToast = null;//提示框


    private PLMediaPlayer mMediaPlayer;

    /**
     * Duration in milliseconds taken from the player in onPrepared; it is 0 until then and after
     * resetUiWidget, and skip uses it as the upper bound for a forward jump.
     */
    private int totalduration = 0;


    private TextView mTvMusicDuration;//当前音频时长
    private TextView mTvTotalMusicDuration;//音频总时长

    public static final int MUSIC_MESSAGE=0x000;
    /**
     * Self-rescheduling one-second tick: each MUSIC_MESSAGE adds 1000 ms to the SeekBar, refreshes
     * the elapsed label and queues the next message, so progress is counted here rather than read
     * back from the player.
     */
    private Handler mMusicHandler=new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if(msg.what==MUSIC_MESSAGE){
                //每隔1sseekbar前进1s
                mSeekBar.setProgress(mSeekBar.getProgress()+1000);//当前进度+1s（一毫秒为单位）
                mTvMusicDuration.setText(duration2Time(mSeekBar.getProgress()));
               // Re-arms the tick; only stopUpdateSeekBarProgree breaks the chain by removing the
               // queued message.
               startUpdateSeekBarProgress();
            }

        }
    };

     /**
      * Toggled by the play button; a pause caused by a phone call leaves it true, which is what
      * lets CALL_STATE_IDLE restart playback.
      */
     private  boolean isPlaying=false;

     /**
      * Set only by the play button's pause branch; it makes the next play press call start() on
      * the existing player instead of preparing the source again, and resetUiWidget clears it.
      */
     private boolean isPaused = false;//播放器是否处于暂停状态

     private PLOnPreparedListener mOnPreparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int preparedTime) {
            totalduration = (int) mMediaPlayer.getDuration();
         }
    };

    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            MyLog.e("player", "OnInfo, what = " + what + ", extra = " + extra);
        }
    };

    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            Log.d(TAG, "onBufferingUpdate: " + percent + "%");
        }
    };

    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.d(TAG, "Play Completed !");
            // The reset stops the player first; cutAudio with the next button then advances the
            // index and prepares the new entry, or only shows "no more" on the last entry.
            resetUiWidget();//重置界面
            cutAudio(mImgNext);//自动切到下一首
        }
    };

    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            Log.e(TAG, "Error happened, errorCode = " + errorCode);
            // Code -3 only shows a tip and returns false, keeping the screen open; every other
            // code shows a tip and finishes the activity, returning true.
            switch (errorCode) {
                case -3://IO错误，只提示不退出
                    showToastTips("IO Error !");
                    return false;
                default:
                    showToastTips("unknown error !");
                    finish();
                    break;
            }
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);
        ButterKnife.bind(this);
        // Index 0 of the queue is mAudioPath, so the first play press loads it.
        playList.add(mAudioPath);//模拟一个播放队列
        playList.add("http://audio.example/20170620/1.mp3");
        playList.add("http://audio.example/20170620/2.mp3");
        initViews();
        mAVOptions = new AVOptions();
        // The prepare timeout is given in milliseconds: 10 * 1000 = 10 s.
        mAVOptions.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);//播放超时10s
        // Falls back to software decoding when the intent has no "mediaCodec" extra.
        int codec = getIntent().getIntExtra("mediaCodec", AVOptions.MEDIA_CODEC_SW_DECODE);
        mAVOptions.setInteger(AVOptions.KEY_MEDIACODEC, codec);//解码方式
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Requested with a null listener, so focus changes are not observed; onDestroy abandons it
        // the same way.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);//申请音频焦点

        startTelephonyListener();

    }

    /**
     * 初始化视图布局
     * **/
    private void initViews() {
        mLoadingView = findViewById(R.id.LoadingView);
        mSeekBar = (SeekBar) findViewById(R.id.layout_player_seekbar);
        // Dragging pauses the tick; on release the player seeks to the dropped position, and the
        // tick restarts only if the play state is on.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvMusicDuration.setText(duration2Time(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
              // Stops the tick during the drag so its +1000 ms steps don't move the thumb under
              // the user's finger.
              stopUpdateSeekBarProgree();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo(seekBar.getProgress());
                if (isPlaying) {
                    startUpdateSeekBarProgress();
                }
            }
        });
        mTvTotalMusicDuration = (TextView) findViewById(R.id.layout_player_tv_final);//final
        mTvMusicDuration = (TextView) findViewById(R.id.layout_player_tv_current);//current
    }

    /**
     * 播放/暂停按钮
     * 播放之前需要prepare(String audioPath)
     * **/
    @OnClick(R.id.layout_audio_img_play)
    public void play(ImageView imageView) {
        // The flag flips first, so the branch below acts on the new state: true means start or
        // resume, false means pause.
        isPlaying = !isPlaying;
        IToast.showShortToast("play "+isPlaying);
        if (isPlaying) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.module_dedao_ddplayer_pause));
            mLoadingView.setVisibility(View.VISIBLE);
             // Resumes a paused player with start(); otherwise prepares the current list entry
             // from its source.
             if (isPaused && mMediaPlayer != null) {
                 isPaused = false;
                 mMediaPlayer.start();
             } else {
                 // Without a paused player, the current queue entry is loaded with prepareAsync;
                 // the player starts through its own prepared handling, not by a start() call
                 // here.
                 prepare(playList.get(currentIndexInList));
             }
           if (isPlaying) {
               startUpdateSeekBarProgress();
           }
        } else {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.module_dedao_ddplayer_play));
            // Pausing keeps the player and its source, and isPaused lets the next press resume
            // from the same position.
            mMediaPlayer.pause();
            isPaused = true;
         stopUpdateSeekBarProgree();
        }
    }

    /**
     * 播放出错或者完成时重置ui控件的正常状态
     * **/
    public void resetUiWidget() {
        totalduration=0;
        isPaused = false;
        stopUpdateSeekBarProgree();
        mTvMusicDuration.setText(duration2Time(0));
        mTvTotalMusicDuration.setText(duration2Time(0));
        // The player is stopped but kept, so the next setDataSource reuses the same instance.
        if(mMediaPlayer!=null)
        mMediaPlayer.stop();//每次重置都要stop
    }


    /**
     * 实现音频的切割，包括上下切歌的功能，即重新加载数据源，setDataSource&Prepare
     *  播放队列目前是假数据
     * **/
    @OnClick({ R.id.layout_audio_img_last,R.id.layout_audio_img_next})
    public void cutAudio(ImageView imageView ) {
        // The reset runs before the bounds check, so pressing past either end of the queue still
        // stops playback and clears the labels while leaving the index unchanged.
        resetUiWidget();//切歌重置播放状态
        if (imageView.getId()==R.id.layout_audio_img_last) {//上一个
            if (currentIndexInList - 1 < 0) {//判断有没有上一个
                IToast.showShortToast("no more");
                return;
            }
            IToast.showShortToast("last one");
            currentIndexInList--;
        } else {//下一个
            if (currentIndexInList + 1 >= playList.size()) {//判断有没有下一个
                IToast.showShortToast("no more");
                return;
            }
            IToast.showShortToast("next one");
            currentIndexInList++;
        }
        // With no player yet, only the index moves, and the next play press prepares the entry it
        // now points to.
        if (mMediaPlayer == null) {//尚未创建播放器，只移动索引
            return;
        }
        try {//采用异步
            mMediaPlayer.setDataSource(playList.get(currentIndexInList));//修改列表中索引
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            MyLog.e("player","cutAudio()---->exception:::"+e.toString());
        }
    }

    /**
     * 音频播放上下快进展现
     * **/
    @OnClick({R.id.layout_audio_img_ahead_15s,R.id.layout_audio_img_back_15s})
    public void skip(ImageView imageView) {
        if (imageView.getId() == R.id.layout_audio_img_back_15s) {//回退15s
          // Back 15 s clamps at 0: at progress 10000, 10000 - 15000 = -5000 is not above 0, so it
          // seeks to 0; at 40000 it seeks to 25000.
          seekTo(mSeekBar.getProgress() - 15 * 1000 > 0 ? mSeekBar.getProgress() - 15 * 1000 : 0);
        } else {//快进15s
            // Forward 15 s clamps at totalduration: with 60000 ms total and progress 50000, 65000
            // is not below 60000, so it seeks to 60000.
            seekTo(((mSeekBar.getProgress() + 15 * 1000) < totalduration) ? (mSeekBar.getProgress() + 15 * 1000) : totalduration);
        }

    }
    /**
     * Seeks only when a player exists, and leaves the SeekBar value as it is; the tick continues
     * from whatever the bar already shows.
     */
    private void seekTo(int progress){
    if (mMediaPlayer != null) {
        mMediaPlayer.seekTo(progress);
    }
}

    /**
     * 音频时长毫秒换算
     * **/
    private String duration2Time(int duration) {

         // Integer division gives mm:ss with no hour part: 125000 ms gives 2 and 5, shown as
         // "02:05", and 3725000 ms gives "62:05".
         int minute = duration / 1000 / 60;	//换成分钟
         int second = (duration / 1000) % 60;	//剩余秒钟
        //如果是10以内的数字就前面补0
         String m = (minute < 10) ? "0" + minute : minute + "";
         String s =  (second < 10) ? "0" + second : second + "";

        return m + ":" + s;
    }

    //更新音频时间信息
    private void updateMusicDurationInfo(int totalDuration){
        mSeekBar.setProgress(0);
        mSeekBar.setMax(totalDuration);
        mTvTotalMusicDuration.setText(duration2Time(totalDuration));
        mTvMusicDuration.setText(duration2Time(0));
    }

    /**
     * 开始每秒更新一次进度条
     * **/
    private void startUpdateSeekBarProgress(){
        // Clearing first keeps at most one tick queued, so repeated starts don't make the bar
        // advance faster than once a second.
        stopUpdateSeekBarProgree();//先移除已有的消息，防止重复更新
        mMusicHandler.sendEmptyMessageDelayed(MUSIC_MESSAGE,1000);

    }

    /**
     * 停止更新进度条移除Handler消息
     * **/
    private void stopUpdateSeekBarProgree(){
        mMusicHandler.removeMessages(MUSIC_MESSAGE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
       stopTelephonyListener();
        stopUpdateSeekBarProgree();
        // Runs after the telephony listener and tick are stopped, so neither can reach the player
        // once it is released and set to null.
        release();//释放播放器
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(null);//释放音频焦点

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    public void onClickPause(View v) {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    //播放音频
    public void onClickResume(View v) {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /**
     * Unlike release, this sets the field to null even when no player existed.
     */
    public void onClickStop(View v) {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        mMediaPlayer = null;
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    private void prepare(String audioPath) {
        // The player is built once, with all five listeners and a partial wake lock; later calls
        // only swap the data source.
        if (mMediaPlayer == null) {
            mMediaPlayer = new PLMediaPlayer(getApplicationContext(), mAVOptions);
            mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mMediaPlayer.setOnErrorListener(mOnErrorListener);
            mMediaPlayer.setOnInfoListener(mOnInfoListener);
            mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
            mMediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        }
        try {
            mMediaPlayer.setDataSource(audioPath);//播放音频数据源
            // Errors during asynchronous preparation arrive through mOnErrorListener rather than
            // through this try block.
            mMediaPlayer.prepareAsync();//异步播放出错回回调错误处理,播放出现错误的回调为上面定义的OnErrorListener
        } catch (IOException e) {
            e.printStackTrace();
            // A synchronous IOException rolls the UI back to the stopped state: play flag off,
            // loading view hidden, play icon shown.
            isPlaying = false;
            mLoadingView.setVisibility(View.GONE);
            mImgPlay.setImageDrawable(getResources().getDrawable(R.drawable.module_dedao_ddplayer_play));
            showToastTips("IO Error !");
        }
    }

    /**
     * 开启电话监听（这个不用怎么管了可以通用代码）
     * **/
    private void startTelephonyListener() {
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyManager == null) {
            Log.e(TAG, "Failed to initialize TelephonyManager!!!");
            return;
        }
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                // Off-hook pauses only while the player reports it is playing, and idle restarts
                // only if isPlaying is still on; ringing is just logged.
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        Log.d(TAG, "PhoneStateListener: CALL_STATE_IDLE");
                        if (mMediaPlayer != null && isPlaying) {
                            mMediaPlayer.start();
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        Log.d(TAG, "PhoneStateListener: CALL_STATE_RINGING: " + incomingNumber);
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        Log.d(TAG, "PhoneStateListener: CALL_STATE_OFFHOOK");
                        //如果正在播放,暂停播放
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        try {
            // Any exception from registering is printed and swallowed, so the screen still works
            // without call handling.
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止电话监听
     * **/
    private void stopTelephonyListener() {
        if (mTelephonyManager != null) {
            if (mPhoneStateListener != null) {
                // LISTEN_NONE unregisters the listener; both fields are cleared only when both
                // were set.
                mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
                mTelephonyManager = null;
                mPhoneStateListener = null;
            }
        }
    }

    private void showToastTips(final String tips) {
        // Posted to the UI thread so that player callbacks can call it; the previous toast is
        // cancelled so only the latest tip stays on screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(PLAudioPlayerActivity.this, tips, Toast.LENGTH_SHORT);
                mToast.show();
            }
        });
    }
}

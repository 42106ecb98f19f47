/*
 * Shows a horizontal mini-player bar for the shared audio player in SijiaoAudioPlayUtils, with a
 * cover image, a title, a duration text, a circular progress view and a pause control. Only the
 * one-argument constructor registers the bar with the player singleton as its PlayImageState.
 * Through that registration the player can flip the pause icon with updatePlayingState and swap
 * the icon for a spinner with updateProgressState. Prepare, complete and progress events are
 * handled by audioPlayCallback, which is exposed through getAudioPlayCallback. Taps on the pause
 * area, the close button and the bar itself either call back into the singleton or open a course
 * detail screen for the current PLAYING_ID.
 */
package com.telvinix.university.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.audioutils.SijiaoAudioPlayUtils;
import com.telvinix.university.sijiao.ui.SJCourseDetail;
import com.telvinix.university.ui.VideoCourseDetailActivity;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.roundedimageview.RoundedImageView;
import com.bumptech.glide.Glide;
import com.pili.pldroid.player.PLMediaPlayer;

import java.lang.ref.WeakReference;

public class AudioBottomBar extends LinearLayout implements SijiaoAudioPlayUtils.PlayImageState {
        @BindView(R.id.audio_img)
        RoundedImageView audioImg;
        @BindView(R.id.playingTxt)
        TextView playingTxt;
        @BindView(R.id.duration)
        TextView duration;
        @BindView(R.id.no_live)
        LinearLayout noLive;
        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.iv_pause)
        ImageView ivPause;
        @BindView(R.id.btn_progressbar)
        public CircleProgressView2 btnProgressbar;
        @BindView(R.id.rl_pause)
        RelativeLayout rlPause;
        @BindView(R.id.close)
        RelativeLayout close;
        @BindView(R.id.playingbar)
        RelativeLayout playingbar;
        /**
         * Held weakly, so this reference alone does not keep the context reachable; setImg and
         * onRlPauseClicked check get() for null before using it.
         */
        WeakReference<Context> context;

         /**
          * Local copy of the play state that drives the selected state of ivPause; the callback
          * events and updatePlayingState both write it.
          */
         boolean isPlaying= false;
    PlayBarInfo playBarInfo;

    /**
     * Constructor used for XML inflation. It inflates the layout with attachToRoot true, so this
     * LinearLayout is the parent, and then binds the annotated fields. Unlike the one-argument
     * constructor, it does not register with the player singleton.
     */
    public AudioBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = new WeakReference<Context>(context);
        LogUtil.e("AudioBottomBar2");
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater layoutInflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        layoutInflater.inflate(R.layout.layout_bottom_audio_player, this, true);
        //butterknife注入，view绑定
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because progress is null until binding assigns it.
        progress.setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Delegates inflation and binding to the two-argument constructor, then registers this bar as
     * the singleton's PlayImageState so that play-state and loading updates reach it.
     */
    public AudioBottomBar(Context context) {
        this(context, null);
        this.context = new WeakReference<Context>(context);
        SijiaoAudioPlayUtils.getInstance().setPlayImageState(this);
        LogUtil.e("AudioBottomBar1");

    }

    public PlayBarInfo getPlayBarInfo() {
        return playBarInfo;
    }

    /**
     * Stores the info but applies only its duration to the view; the title and progress it carries
     * are not shown here. A null argument throws on getDuration.
     */
    public void setPlayBarInfo(PlayBarInfo playBarInfo) {
        this.playBarInfo = playBarInfo;
        duration.setText(playBarInfo.getDuration());
    }

    /**
     * Inflates and binds like the two-argument constructor, but neither sets the progress bar's
     * layer type nor registers with the player.
     */
    public AudioBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = new WeakReference<Context>(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater layoutInflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        layoutInflater.inflate(R.layout.layout_bottom_audio_player, this, true);
        //butterknife注入，view绑定
        ButterKnife.bind(this);
    }

    /**
     * The value goes straight to the circular view; onRunning feeds it the player's process value.
     */
    public void setProgress(int percent) {

        btnProgressbar.setProgress(percent);
    }

    public void setDuration(String s) {
        duration.setText(s);
    }

    public void setTitle(String title) {
        playingTxt.setText(title);
    }

    /**
     * Loads the given URL or path through Glide into the rounded cover image; does nothing once
     * the context has been collected.
     */
    public void setImg(String img) {
        if (context.get() != null) {
            Glide.with(context.get()).load(img).into(audioImg);
        }

    }

    @OnClick(R.id.rl_pause)
    public void onRlPauseClicked() {
        LogUtil.e("onclickrl_pause");
        if (context.get() != null) {
            // Hands the current PLAYING_ID to the singleton's playAudioInCourseDetail, passing the
            // application context rather than the held one.
            SijiaoAudioPlayUtils.getInstance().playAudioInCourseDetail(context.get().getApplicationContext(), SijiaoAudioPlayUtils.PLAYING_ID);
        }

    }

    /**
     * Hides the bar, pauses only if the singleton reports it is playing, and then clears the
     * static isShowbar flag.
     */
    @OnClick(R.id.close)
    public void onCloseClicked() {
        setVisibility(GONE);
        if (SijiaoAudioPlayUtils.getInstance().isPlaying()) {
            SijiaoAudioPlayUtils.getInstance().pause();
        }

        SijiaoAudioPlayUtils.isShowbar=false;
    }

    /**
     * Player event listener: onPrepare and onComplete set the pause icon's selected state, and
     * onRunning pushes progress; error, info and seek events are ignored.
     */
    SijiaoAudioPlayUtils.IAudioPlayCallback audioPlayCallback = new SijiaoAudioPlayUtils.IAudioPlayCallback() {

        @Override
        public void onPrepare(long duration) {
            isPlaying=true;
            ivPause.setSelected(isPlaying);

            // Saves the prepared duration in the singleton's static PLAYING_DURATION, where other
            // code can read it.
            SijiaoAudioPlayUtils.PLAYING_DURATION = duration;
        }

        @Override
        public void onComplete(long duration) {

            isPlaying=false;
            ivPause.setSelected(isPlaying);

        }

        @Override
        public void onError(int state, String errMsg) {

        }

        @Override
        public void onInfo(int what, int extra) {

        }

        @Override
        public void onSeekComplete() {

        }

        @Override
        public void onRunning(PLMediaPlayer mediaPlayer, int process, long time) {
            setProgress(process);
            // Marks the bar as playing on the first progress tick that follows a complete or a
            // false state update, so the icon follows playback even without a fresh onPrepare.
            if (!isPlaying) {
                isPlaying = true;
                ivPause.setSelected(isPlaying);
            }
            long howlongPlayed = (SijiaoAudioPlayUtils.PLAYING_DURATION * process) / 100;

        }
    };

    public SijiaoAudioPlayUtils.IAudioPlayCallback getAudioPlayCallback() {
        return audioPlayCallback;
    }

    /**
     * Opens SJCourseDetail when SpManager.getisSijaoCourse() is true and VideoCourseDetailActivity
     * otherwise, both for the current PLAYING_ID.
     */
    @OnClick(R.id.playingbar)
    public void onPlayingbarClicked() {

        if (SpManager.getisSijaoCourse()) {
            SJCourseDetail.startActivity(context.get(), SijiaoAudioPlayUtils.PLAYING_ID, 1, true);
        } else {
            VideoCourseDetailActivity.startActivity(context.get(), SijiaoAudioPlayUtils.PLAYING_ID, 1, true);
        }

    }

    /**
     * Called by the player through PlayImageState to keep the icon and isPlaying in step. If it
     * sets false, the next onRunning tick sets both back to true.
     */
    @Override
    public void updatePlayingState(boolean playing) {
        LogUtil.e(playing+"boolean");
        LogUtil.e("sdfsdf");
        ivPause.setSelected(playing);
        isPlaying=playing;

    }

    /**
     * true shows the loading spinner in place of the pause icon and false restores the icon; each
     * branch leaves exactly one of the two visible.
     */
    @Override
    public void updateProgressState(boolean visibility) {
        if (visibility==true) {
            progress.setVisibility(VISIBLE);
            ivPause.setVisibility(GONE);
        } else {
            progress.setVisibility(GONE);
            ivPause.setVisibility(VISIBLE);

        }
    }


    /**
     * Plain holder for bar display values; setPlayBarInfo reads only its duration.
     */
    public static class PlayBarInfo {
        String duration;
        int progress;
        String title;

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

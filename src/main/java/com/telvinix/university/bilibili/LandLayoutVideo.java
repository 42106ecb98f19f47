/*
 * Extends the GSY standard video player with a speed label that cycles through four playback
 * rates, and with its own layout and start-button icons for fullscreen. init wires the label once
 * the layout is in place. getLayoutId picks the landscape or normal layout from the fullscreen
 * flag. updateStartImage sets icons itself only in fullscreen and otherwise defers to the parent
 * player.
 */
package com.telvinix.university.bilibili;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinix.university.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 哔哩哔哩播放器
 * 横屏视频布局文件控制
 **/
public class LandLayoutVideo extends StandardGSYVideoPlayer {
    /**
     * speedStr and speedFlo are parallel arrays: the label at index i always goes with the rate at
     * index i, so both must change together.
     */
    String [] speedStr = {"1.0倍速","1.25倍速","1.5倍速","2.0倍速"};
    float [] speedFlo = {1.0f,1.25f,1.5f,2.0f};
    protected TextView tvSpeed;

    public LandLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(final Context context) {
        super.init(context);
        // tv_gsy_speed must be present in whichever layout getLayoutId returned, or findViewById
        // yields null and the next line throws.
        tvSpeed = (TextView) findViewById(R.id.tv_gsy_speed);
        tvSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换倍速设置
                if(tvSpeed.getText().equals(speedStr[0])){
                    tvSpeed.setText(speedStr[1]);
                    setSpeed(speedFlo[1]);
                }else if(tvSpeed.getText().equals(speedStr[1])){
                    tvSpeed.setText(speedStr[2]);
                    setSpeed(speedFlo[2]);
                }else if(tvSpeed.getText().equals(speedStr[2])){
                    tvSpeed.setText(speedStr[3]);
                    setSpeed(speedFlo[3]);
                }else if(tvSpeed.getText().equals(speedStr[3])){
                    tvSpeed.setText(speedStr[0]);
                    setSpeed(speedFlo[0]);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        // The same class serves both the inline and the fullscreen player, so this flag alone
        // decides which layout is inflated.
        if (mIfCurrentIsFullscreen) {
            return R.layout.sample_video_land;
        }
        return R.layout.sample_video_normal;
    }

    @Override
    protected void updateStartImage() {
        if (mIfCurrentIsFullscreen) {
            if (mStartButton instanceof ImageView) {
                ImageView imageView = (ImageView) mStartButton;
                // Only the playing state shows the pause icon; error and every other state show
                // the play icon.
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    imageView.setImageResource(R.drawable.video_click_pause_selector);
                } else if (mCurrentState == CURRENT_STATE_ERROR) {
                    imageView.setImageResource(R.drawable.video_click_play_selector);
                } else {
                    imageView.setImageResource(R.drawable.video_click_play_selector);
                }
            }
        } else {
            super.updateStartImage();
        }
    }
}

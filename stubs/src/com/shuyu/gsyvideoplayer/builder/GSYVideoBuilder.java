// Stand-in for GSYVideoPlayer's GSYVideoBuilder (library not served): only url, title, thumb, callback and the start
// position reach the player; the other options have nothing to act on here.
package com.shuyu.gsyvideoplayer.builder;

import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoBuilder {
    private ImageView thumbImageView;
    private String url;
    private String videoTitle;
    private StandardVideoAllCallBack callBack;
    private long seekOnStart;

    public GSYVideoBuilder setThumbImageView(ImageView view) {
        thumbImageView = view;
        return this;
    }

    public GSYVideoBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoBuilder setVideoTitle(String title) {
        videoTitle = title;
        return this;
    }

    public GSYVideoBuilder setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * This setter and the other setters here that return at once ignore their argument, while the
     * real builder keeps each option and applies it to the player in build.
     */
    public GSYVideoBuilder setIsTouchWiget(boolean b) {
        return this;
    }

    public GSYVideoBuilder setRotateViewAuto(boolean b) {
        return this;
    }

    public GSYVideoBuilder setLockLand(boolean b) {
        return this;
    }

    public GSYVideoBuilder setShowFullAnimation(boolean b) {
        return this;
    }

    public GSYVideoBuilder setNeedLockFull(boolean b) {
        return this;
    }

    public GSYVideoBuilder setSeekRatio(float ratio) {
        return this;
    }

    public GSYVideoBuilder setCacheWithPlay(boolean b) {
        return this;
    }

    public GSYVideoBuilder setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
        return this;
    }

    public GSYVideoBuilder setLockClickListener(LockClickListener listener) {
        return this;
    }

    public GSYVideoBuilder setNeedShowWifiTip(boolean b) {
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        player.setSeekOnStart(seekOnStart);
        player.setUp(url, videoTitle, thumbImageView, callBack);
    }
}

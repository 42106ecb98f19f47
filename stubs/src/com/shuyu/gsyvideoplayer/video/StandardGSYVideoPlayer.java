// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (library not served): shows the layout, title, thumb and
// start/fullscreen buttons, reports the clicks to the callback, and starts, pauses and resumes GSYVideoManager's player.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    private static final String FULLSCREEN_TAG = "gsy_fullscreen";

    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    private View mThumb;
    private String mUrl;
    private String mTitle;
    private StandardVideoAllCallBack mCallBack;
    private StandardGSYVideoPlayer mSource;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        init(context);
    }

    /**
     * Always 0 here, so init inflates nothing and makes its own plain views; the library's
     * standard player returns its standard layout instead.
     */
    public int getLayoutId() {
        return 0;
    }

    /** Inflates getLayoutId() and finds the views named start, title, back and fullscreen (made here if missing). */
    protected void init(Context context) {
        if (getLayoutId() != 0) inflate(context, getLayoutId(), this);
        mStartButton = child("start", new ImageView(context), Gravity.CENTER);
        mTitleTextView = (TextView) child("title", new TextView(context), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mBackButton = (ImageView) child("back", new ImageView(context), Gravity.TOP | Gravity.START);
        mFullscreenButton = (ImageView) child("fullscreen", new ImageView(context), Gravity.BOTTOM | Gravity.END);
        if (mBackButton.getDrawable() == null) mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        if (mFullscreenButton.getDrawable() == null) mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        mStartButton.setOnClickListener(v -> clickStart());
        updateStartImage();
    }

    private View child(String idName, View made, int gravity) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View v = id == 0 ? null : findViewById(id);
        if (v == null) {
            v = made;
            addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        }
        return v;
    }

    private void clickStart() {
        MediaPlayer player = GSYVideoManager.instance().getMediaPlayer();
        if (mCurrentState != CURRENT_STATE_PLAYING) {
            if (mCallBack != null) mCallBack.onClickStartIcon(mUrl, mTitle, this);
            if (mCurrentState == CURRENT_STATE_PAUSE && player != null) {
                player.start();
            } else {
                GSYVideoManager.instance().prepare(mUrl, mSeekOnStart);
            }
            mCurrentState = CURRENT_STATE_PLAYING;
            current = this;
            updateStartImage();
            // Here onPrepared fires at once on every start or resume; in the library it comes only
            // after the media has prepared.
            if (mCallBack != null) mCallBack.onPrepared(mUrl, mTitle, this);
        } else {
            mCurrentState = CURRENT_STATE_PAUSE;
            if (player != null) player.pause();
            updateStartImage();
            if (mCallBack != null) mCallBack.onClickStop(mUrl, mTitle, this);
        }
    }

    /** Called by GSYVideoBuilder.build. */
    public void setUp(String url, String title, View thumb, StandardVideoAllCallBack callBack) {
        mUrl = url;
        mTitle = title;
        mCallBack = callBack;
        mTitleTextView.setText(title);
        if (mThumb != null) removeView(mThumb);
        mThumb = thumb;
        if (thumb != null) addView(thumb, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /**
     * Always 0 in this stub; the library returns the playing media's current position.
     */
    public int getCurrentPositionWhenPlaying() {
        return 0;
    }

    /**
     * Empty here; the library turns the player's touch gestures on or off.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /**
     * Empty here, so speed never changes; the library sets the playback speed.
     */
    public void setSpeed(float speed) {
    }

    /** Lays a fullscreen copy of this player over the activity's content. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The actionBar and statusBar flags are ignored here; the library hides the action bar and
        // status bar according to them.
        if (!(context instanceof Activity)) return null;
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            full = new StandardGSYVideoPlayer(context, true);
        }
        full.setTag(FULLSCREEN_TAG);
        full.mSource = this;
        full.setUp(mUrl, mTitle, null, mCallBack);
        full.mSeekOnStart = mSeekOnStart;
        full.mCurrentState = mCurrentState;
        full.updateStartImage();
        full.mBackButton.setOnClickListener(v -> backFromWindowFull(context));
        full.mFullscreenButton.setOnClickListener(v -> backFromWindowFull(context));
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mCallBack != null) mCallBack.onEnterFullscreen(mUrl, mTitle, full);
        return full;
    }

    /** Closes a fullscreen player if one is shown; true when it did. */
    public static boolean backFromWindowFull(Context context) {
        if (!(context instanceof Activity)) return false;
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        View v = content == null ? null : content.findViewWithTag(FULLSCREEN_TAG);
        if (!(v instanceof StandardGSYVideoPlayer)) return false;
        StandardGSYVideoPlayer full = (StandardGSYVideoPlayer) v;
        content.removeView(full);
        StandardGSYVideoPlayer source = full.mSource;
        source.mCurrentState = full.mCurrentState;
        source.updateStartImage();
        if (current == full) current = source;
        if (full.mCallBack != null) full.mCallBack.onQuitFullscreen(full.mUrl, full.mTitle, source);
        return true;
    }
}

/*
 * Tracks a vertical drag on the first child and moves that child, together with a header or footer
 * bar, by half the finger distance. Dragging starts only while the content cannot scroll further
 * in that direction, and only for an enabled direction. Releasing past the bar height moves the
 * layout into refreshing or loading and calls the listener. The caller then reports the outcome,
 * which is shown for RESULT_SHOW_MS before the layout returns to idle and animates back. All touch
 * handling is ignored unless the state is idle.
 */
package com.telvinix.university.view.anythingPullLayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvinix.university.R;

/**
 * Pull-to-refresh / pull-up-to-load container around one content view (its first child).
 * Pulling past the header (footer) height and releasing starts a refresh (load) and calls the
 * OnPullListener; the caller ends it with responseRefresh / responseload.
 */
public class AnythingPullLayout extends FrameLayout {

    /**
     * onRefreshStart and onLoadStart run on the same call stack as the release or auto call that
     * started them.
     */
    public interface OnPullListener {
        void onRefreshStart(AnythingPullLayout pullLayout);

        void onLoadStart(AnythingPullLayout pullLayout);
    }

    /**
     * Only one of refreshing or loading can be active; any non-idle state blocks new pulls.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    private static final int RESULT_SHOW_MS = 300;

    /**
     * 50dp in pixels, e.g. 100 at density 2. It is both the bar size and the release threshold.
     */
    private final int mBarHeight;
    private final int mTouchSlop;
    private final TextView mHeader;
    private final TextView mFooter;
    private View mContent;
    private OnPullListener mListener;
    private boolean mRefreshEnable = true;
    private boolean mLoadEnable = true;
    private int mState = STATE_IDLE;
    /**
     * Current vertical shift of the content: positive pulls the header in from the top, negative
     * pulls the footer up from the bottom.
     */
    private float mOffset;
    /**
     * Reset when a pull is recognized, so the offset is measured from that point.
     */
    private float mDownY;
    /**
     * 1 while pulling down, -1 while pulling up, 0 while no pull is in progress.
     */
    private int mPullDirection;
    private ValueAnimator mAnimator;

    public AnythingPullLayout(Context context) {
        this(context, null);
    }

    public AnythingPullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = createBar(Gravity.TOP);
        mFooter = createBar(Gravity.BOTTOM);
    }

    private TextView createBar(int gravity) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(14);
        tv.setTextColor(getResources().getColor(R.color.grey));
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight, gravity));
        tv.setVisibility(INVISIBLE);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child present at inflate time becomes the content. The bars are added
        // afterwards, so they sit on top of it.
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
        }
        addView(mHeader);
        addView(mFooter);
    }

    public void setOnPullListener(OnPullListener listener) {
        mListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        mRefreshEnable = enable;
    }

    public void setLoadEnable(boolean enable) {
        mLoadEnable = enable;
    }

    public void autoRefresh() {
        if (mState == STATE_IDLE && mRefreshEnable) {
            startRefresh();
        }
    }

    public void autoLoad() {
        if (mState == STATE_IDLE && mLoadEnable) {
            startLoad();
        }
    }

    public void responseRefresh(boolean success) {
        // Ignored unless a refresh is running, so a late or duplicate response cannot change the
        // bar text.
        if (mState != STATE_REFRESHING) {
            return;
        }
        mHeader.setText(success ? R.string.pull_refresh_succeed : R.string.pull_refresh_fail);
        finishAfterResult();
    }

    public void responseload(boolean success) {
        if (mState != STATE_LOADING) {
            return;
        }
        mFooter.setText(success ? R.string.pull_load_succeed : R.string.pull_load_fail);
        finishAfterResult();
    }

    /**
     * The state stays non-idle for RESULT_SHOW_MS, so the result text is visible and pulls are
     * blocked until the offset starts animating back to 0.
     */
    private void finishAfterResult() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mState = STATE_IDLE;
                animateOffset(0);
            }
        }, RESULT_SHOW_MS);
    }

    private void startRefresh() {
        // The state is set before the listener runs, so a listener that calls responseRefresh at
        // once still finds STATE_REFRESHING.
        mState = STATE_REFRESHING;
        mHeader.setText(R.string.pull_refreshing);
        animateOffset(mBarHeight);
        if (mListener != null) {
            mListener.onRefreshStart(this);
        }
    }

    private void startLoad() {
        mState = STATE_LOADING;
        mFooter.setText(R.string.pull_loading);
        animateOffset(-mBarHeight);
        if (mListener != null) {
            mListener.onLoadStart(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Steals the gesture from the child only once detectPull has seen a qualifying drag.
        return canPull() && detectPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return super.onTouchEvent(ev);
        }
        // Reached when the child did not take the events. Returning true keeps them coming so
        // detectPull can still recognize a pull, but the move that recognizes it does not move the
        // content.
        if (mPullDirection == 0) {
            detectPull(ev);
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Halved for resistance: a 240 px drag gives an offset of 120.
                float offset = (ev.getY() - mDownY) / 2;
                // Clamped to the pull's own side, so dragging back past the start stops at 0
                // instead of revealing the other bar.
                setOffset(mPullDirection > 0 ? Math.max(0, offset) : Math.min(0, offset));
                if (mPullDirection > 0) {
                    mHeader.setText(mOffset >= mBarHeight ? R.string.pull_release_to_refresh : R.string.pull_to_refresh);
                } else {
                    mFooter.setText(-mOffset >= mBarHeight ? R.string.pull_release_to_load : R.string.pull_up_to_load);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Copied before the reset, since mPullDirection must be 0 before the next
                // gesture's intercept runs.
                int direction = mPullDirection;
                mPullDirection = 0;
                if (direction > 0 && mOffset >= mBarHeight) {
                    startRefresh();
                } else if (direction < 0 && -mOffset >= mBarHeight) {
                    startLoad();
                } else {
                    // Short of the threshold, the content springs back without starting anything.
                    animateOffset(0);
                }
                break;
        }
        return true;
    }

    private boolean canPull() {
        return isEnabled() && mContent != null && mState == STATE_IDLE;
    }

    // Returns true once a drag toward an edge the content cannot scroll past begins.
    private boolean detectPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // canScrollVertically(-1) false means the content is at its top, so a downward
                // drag becomes a refresh pull.
                if (dy > mTouchSlop && mRefreshEnable && !mContent.canScrollVertically(-1)) {
                    mPullDirection = 1;
                } else if (dy < -mTouchSlop && mLoadEnable && !mContent.canScrollVertically(1)) {
                    mPullDirection = -1;
                }
                if (mPullDirection != 0) {
                    // Rebasing on the current y stops the content from jumping by the touch slop
                    // when the pull starts.
                    mDownY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    private void animateOffset(float target) {
        if (mAnimator != null) {
            // Cancelling first keeps two animators from writing the offset at once.
            mAnimator.cancel();
        }
        // Starts from the current offset, so an animation can take over mid-drag or mid-animation.
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        if (mContent != null) {
            mContent.setTranslationY(offset);
        }
        // At offset 0 the header sits one bar height above the top edge and the footer one bar
        // height below the bottom, both off-screen.
        mHeader.setTranslationY(offset - mBarHeight);
        mFooter.setTranslationY(offset + mBarHeight);
        mHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        mFooter.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }
}

/*
 * AppBarLayout that passes each dispatched MotionEvent to an optional dispatchTouchListener before
 * normal handling.
 */
package com.telvinix.university.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * AppBarLayout that reports every touch it dispatches to a listener.
 */
public class CustomAppBarLayout extends AppBarLayout {

    public interface dispatchTouchListener {
        void dispatchTouch(MotionEvent v);
    }

    private dispatchTouchListener mDispatchTouchListener;

    public CustomAppBarLayout(Context context) {
        super(context);
    }

    public CustomAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDispatchTouchListener(dispatchTouchListener listener) {
        mDispatchTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mDispatchTouchListener != null) {
            // The listener only observes: it runs before the event reaches AppBarLayout and cannot
            // consume it, since the super result is returned unchanged; with no listener set this
            // step is skipped.
            mDispatchTouchListener.dispatchTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * Provides a short horizontal shake animation for a view.
 */
package com.telvinix.university.utils;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    /**
     * 左右抖动控件，提示输入有误
     */
    public static void shakeView(View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        // Five sine cycles over the 10 px offset move the view between -10 and +10 px, 100 ms per
        // cycle, and it ends where it began.
        animation.setInterpolator(new CycleInterpolator(5));
        animation.setDuration(500);
        view.startAnimation(animation);
    }
}

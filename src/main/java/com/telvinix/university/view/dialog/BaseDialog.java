package com.telvinix.university.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog without a title on a transparent window. Subclasses give the layout and bind it in
 * initView; the window gets the width, gravity and animation style given here when shown.
 * A theme of -1 means the activity's default dialog theme.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    private final int mWidth;
    private final int mGravity;
    private final int mAnimStyle;

    public BaseDialog(Activity activity, int width, int gravity, int animStyle, int theme) {
        super(activity, theme == -1 ? 0 : theme);
        mWidth = width;
        mGravity = gravity;
        mAnimStyle = animStyle;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract int dialogLayoutId();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(dialogLayoutId());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = mWidth;
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attrs.gravity = mGravity;
            window.setAttributes(attrs);
            if (mAnimStyle != 0) {
                window.setWindowAnimations(mAnimStyle);
            }
        }
        initView();
    }
}

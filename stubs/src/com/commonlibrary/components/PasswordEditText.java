// Stand-in for commonlibrary's PasswordEditText (library not served): a masked digit field typed through
// PasswordKeyBoard; when it holds its length (android:maxLength, else 4) the listener gets the input.
package com.commonlibrary.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

public class PasswordEditText extends AppCompatEditText {
    private OnEditStateChangeListener listener;
    private final int maxLength;

    public interface OnEditStateChangeListener {
        void onInputFinish(String s);
    }

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setShowSoftInputOnFocus(false);
        setCursorVisible(false);
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLength});
        maxLength = a.getInt(0, 4);
        a.recycle();
    }

    public void setListener(OnEditStateChangeListener listener) {
        this.listener = listener;
    }

    public void clear() {
        setText("");
    }

    /** The layout's android:maxLength, else 4 (the platform's own default length filter of 5000 is no password length). */
    int maxLength() {
        return maxLength;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (listener != null && lengthAfter > 0 && text.length() == maxLength()) listener.onInputFinish(text.toString());
    }
}

// Stand-in for commonlibrary's PasswordEditText (library not served): a masked digit field typed through
// PasswordKeyBoard; when it holds its maximum length (android:maxLength, else 4) the listener gets the input.
package com.commonlibrary.components;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

public class PasswordEditText extends AppCompatEditText {
    private OnEditStateChangeListener listener;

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
    }

    public void setListener(OnEditStateChangeListener listener) {
        this.listener = listener;
    }

    public void clear() {
        setText("");
    }

    int maxLength() {
        for (InputFilter f : getFilters()) {
            if (f instanceof InputFilter.LengthFilter) return ((InputFilter.LengthFilter) f).getMax();
        }
        return 4;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (listener != null && lengthAfter > 0 && text.length() == maxLength()) listener.onInputFinish(text.toString());
    }
}

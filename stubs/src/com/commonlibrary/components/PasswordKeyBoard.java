// Stand-in for commonlibrary's PasswordKeyBoard (library not served): a digit pad that types into its PasswordEditText.
package com.commonlibrary.components;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

public class PasswordKeyBoard extends LinearLayout {
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
    private PasswordEditText pwdEdit;

    public PasswordKeyBoard(Context context) {
        this(context, null);
    }

    public PasswordKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                final String key = KEYS[row * 3 + col];
                Button button = new Button(context);
                button.setText(key);
                button.setEnabled(!key.isEmpty());
                button.setOnClickListener(v -> press(key));
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPwdEdit(PasswordEditText pwdEdit) {
        this.pwdEdit = pwdEdit;
    }

    private void press(String key) {
        if (pwdEdit == null) return;
        Editable text = pwdEdit.getText();
        if (key.length() == 1) {
            if (text.length() < pwdEdit.maxLength()) text.append(key);
        } else if (text.length() > 0) {
            text.delete(text.length() - 1, text.length());
        }
    }
}

/*
 * EditText that handles the paste menu item itself, inserting only the first clipboard item as
 * unstyled text in place of the selection; every other menu item goes to the default handling.
 */
package com.telvinix.university.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * EditText whose paste inserts plain text only, at the cursor.
 */
public class PasteEditText extends AppCompatEditText {

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = cm == null ? null : cm.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                // coerceToText turns a non-text item into text, and the toString below drops any
                // spans.
                CharSequence text = clip.getItemAt(0).coerceToText(getContext());
                // Selection indices can be -1 with no cursor, so they are clamped to 0; min and
                // max handle a selection made backwards.
                int start = Math.max(0, getSelectionStart());
                int end = Math.max(0, getSelectionEnd());
                getText().replace(Math.min(start, end), Math.max(start, end), text.toString());
            }
            // Returning true consumes paste even when the clipboard is empty, so the default paste
            // never runs.
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}

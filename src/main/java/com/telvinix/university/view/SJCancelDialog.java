/*
 * Shows the dialog_cancel layout centred on screen and closes it when the ok button is tapped.
 */
package com.telvinix.university.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.view.dialog.BaseDialog;

public class SJCancelDialog extends BaseDialog {

    public SJCancelDialog(@NonNull Activity context) {
        super(context, -2, Gravity.CENTER, 0,-1);
    }

    @Override
    public int dialogLayoutId() {
        return R.layout.dialog_cancel;
    }

    @Override
    public void initView() {
        TextView okbutton = findViewById(R.id.ok_button_tv);
        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() rather than dismiss(), so any OnCancelListener set on the dialog runs
                // as it closes.
                cancel();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }
}

/*
 * Shows a number and a time text in a dialog with a transparent window and forwards taps on three
 * views to a caller-supplied listener. setText only stores the strings; onCreate, which runs on
 * the first show, binds the views and copies the strings into them, so setText must be called
 * before show to take effect.
 */
package com.telvinix.university.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;

public class SJChangeTimeDialog extends AlertDialog {
    String timeStr, numStr;
    SJChangeTimeDialog.dialogClick dialogClick;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.num)
    public TextView num;
    @BindView(R.id.timeinfo)
    public TextView timeinfo;

    public SJChangeTimeDialog.dialogClick getDialogClick() {
        return dialogClick;
    }

    public void setDialogClick(SJChangeTimeDialog.dialogClick dialogClick) {
        this.dialogClick = dialogClick;
    }

    public SJChangeTimeDialog(@NonNull Context context) {
        super(context);
    }

    @OnClick({2131297329, 2131297045, 2131296356})
    public void onViewClicked(View view) {
        // Taps are ignored while no listener is set.
        if (dialogClick == null) return;
        dialogClick.dialogClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colour 0x000000 has zero alpha, so the window background is fully transparent and only
        // the layout draws.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
        setContentView(R.layout.sj_changetime_dialog);
        LinearLayout linearLayout = findViewById(R.id.layout);
        ButterKnife.bind(this, linearLayout);
        num.setText(numStr);

        timeinfo.setText(timeStr);
    }

    public void setText(String txt, String num) {
        this.timeStr = txt;
        this.numStr = num;
    }

    public interface dialogClick {
        void dialogClick(View view);
    }
}

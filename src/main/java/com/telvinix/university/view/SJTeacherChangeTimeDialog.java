/*
 * Shows a time-change prompt with a text field and fills an info line with a time string the
 * caller provides beforehand. ButterKnife binds the views in onCreate, and cancel and confirm
 * clicks go through onViewClicked: cancel closes the dialog, while confirm hands the typed text to
 * the registered listener and leaves closing to it.
 */
package com.telvinix.university.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;

public class SJTeacherChangeTimeDialog extends Dialog {
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.confrim)
    Button confrim;
    @BindView(R.id.timeinfo)
    TextView timeinfo;

    public SJTeacherChangeTimeDialog(@NonNull Context context) {
        super(context);
    }

    SJTeacherChangeTimeDialog.dialogClick dialogClick;

    public SJTeacherChangeTimeDialog.dialogClick getDialogClick() {
        return dialogClick;
    }

    public void setDialogClick(SJTeacherChangeTimeDialog.dialogClick dialogClick) {
        this.dialogClick = dialogClick;
    }

    /**
     * With no listener set, confirm does nothing and the dialog stays open.
     */
    @OnClick({R.id.cancel, R.id.confrim})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confrim:
                if (dialogClick != null) {
                    dialogClick.dialogClick(view, edit.getText().toString());
                }
                break;
        }
    }

    String timeStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.sj_teacher_change_dialog);
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.layout);
        // Binding against the inflated layout fills the annotated fields and wires the @OnClick
        // handler, so those fields are null until this runs.
        ButterKnife.bind(this, layout);
        timeinfo.setText(timeStr);
    }

    /**
     * Only read in onCreate, so it must be called before the dialog is first shown; later calls
     * leave the displayed text unchanged.
     */
    public void setText(String str) {
        this.timeStr = str;
    }

    public interface dialogClick {
        void dialogClick(View view, String str);
    }
}

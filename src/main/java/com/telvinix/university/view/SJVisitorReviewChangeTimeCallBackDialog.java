/*
 * Reuses the time-change layout as a notice: it shows a caller-supplied title and time string,
 * hides the text field and the cancel button, and relabels confirm so the dialog only
 * acknowledges. ButterKnife binds the views in onCreate, and a confirm tap simply closes the
 * dialog.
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

public class SJVisitorReviewChangeTimeCallBackDialog extends Dialog {
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.confrim)
    Button confrim;
    @BindView(R.id.timeinfo)
    TextView timeinfo;

    public SJVisitorReviewChangeTimeCallBackDialog(@NonNull Context context) {
        super(context);
    }

    SJVisitorReviewChangeTimeCallBackDialog.dialogClick dialogClick;

    public SJVisitorReviewChangeTimeCallBackDialog.dialogClick getDialogClick() {
        return dialogClick;
    }

    public void setDialogClick(SJVisitorReviewChangeTimeCallBackDialog.dialogClick dialogClick) {
        this.dialogClick = dialogClick;
    }

    /**
     * Cancel is bound too but is set to GONE in onCreate, so only confirm can reach this switch.
     */
    @OnClick({ R.id.cancel, R.id.confrim })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confrim:
                this.dismiss();
        }
    }

    String timeStr;
    String titleStr;
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.sj_teacher_change_dialog);
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.layout);
        ButterKnife.bind(this, layout);
        // Both strings come from setText; if it was not called before the first show, the views
        // receive null, which TextView displays as empty.
        title.setText(titleStr);
        edit.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
        timeinfo.setText(timeStr);
        confrim.setText("我知道了");
    }

    /**
     * Stores values that only onCreate reads, so call it before the dialog is first shown.
     */
    public void setText(String time, String titleShow) {
        this.timeStr = time;
        this.titleStr = titleShow;
    }

    public interface dialogClick {
        void dialogClick(View view, String str);
    }
}

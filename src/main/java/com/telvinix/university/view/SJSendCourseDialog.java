/*
 * Dialog that shows a teacher's avatar and name, a course name and a text box, with a negative
 * button that closes it and a positive button that hands the typed text to a listener.
 * ButterKnife.bind(this, layout) attaches SJSendCourseDialog_ViewBinding, which wires both buttons
 * to onViewClicked.
 */
package com.telvinix.university.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.view.roundedimageview.RoundedImageView;
import com.bumptech.glide.Glide;

public class SJSendCourseDialog extends Dialog {
    String teachername;
    String coursename;
    String avatar;
    dialogClick dialogClick;
    @BindView(R.id.teacher_avatar)
    RoundedImageView teacherAvatar;
    @BindView(R.id.teacher_name)
    TextView teacherName;
    @BindView(R.id.courseName)
    TextView courseName;
    @BindView(R.id.nativeButton)
    TextView nativeButton;
    @BindView(R.id.positiveButton)
    TextView positiveButton;
    @BindView(R.id.edit)
    EditText edit;

    public SJSendCourseDialog.dialogClick getDialogClick() {
        return dialogClick;
    }

    public void setDialogClick(SJSendCourseDialog.dialogClick dialogClick) {
        this.dialogClick = dialogClick;
    }

    public SJSendCourseDialog(@NonNull Context context) {
        super(context);
    }

    @OnClick({R.id.nativeButton, R.id.positiveButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nativeButton:
                dismiss();
                break;
            case R.id.positiveButton:
                // The dialog stays open after this call; closing it is left to the listener.
                dialogClick.dialogClick(view, edit.getText().toString());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
        initView();
    }

    private void initView() {
        // Each call sets a fresh layout and binds it again, so views from an earlier call,
        // including any typed text, are replaced.
        setContentView(R.layout.sj_sendcoursedialog);
        LinearLayout linearLayout = findViewById(R.id.layout);
        ButterKnife.bind(this, linearLayout);
        teacherName.setText(teachername);
        courseName.setText(coursename);
        Glide.with(getContext()).load(avatar).into(teacherAvatar);
    }

    /**
     * Stores the values and rebuilds the view at once, so it also works after show; if called
     * before the first show, onCreate rebuilds once more from the stored values.
     */
    public void setText(String teachername, String avatar, String coursename) {
        this.teachername = teachername;
        this.avatar = avatar;
        this.coursename = coursename;
        initView();
    }

    public interface dialogClick {
        void dialogClick(View view, String txt);
    }
}

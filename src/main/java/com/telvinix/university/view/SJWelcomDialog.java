/*
 * Shows a welcome card with the user's saved avatar and a purchase confirmation line built from a
 * caller-supplied name, and passes a tap on the start button to the caller. ButterKnife binds the
 * views inside onCreate, and Glide loads the image asynchronously into the rounded image view.
 */
package com.telvinix.university.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.roundedimageview.RoundedImageView;
import com.bumptech.glide.Glide;

public class SJWelcomDialog extends AlertDialog {
    @BindView(R.id.img)
    RoundedImageView img;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.start)
    TextView start;

    public SJWelcomDialog(@NonNull Context context) {
        super(context);
    }

    SJWelcomDialog.dialogClick dialogClick;

    public SJWelcomDialog.dialogClick getDialogClick() {
        return dialogClick;
    }

    public void setDialogClick(SJWelcomDialog.dialogClick dialogClick) {
        this.dialogClick = dialogClick;
    }

    @OnClick(R.id.start)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start:
                // The listener is called directly, so setDialogClick must run before the start
                // button can be tapped.
                dialogClick.dialogClick(view);
                break;
        }
    }

    String nameStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.sj_welcome_dialog);
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.layout);
        ButterKnife.bind(this, layout);
        // nameStr comes from setTxt and must be set before the first show; if it is unset, string
        // concatenation inserts the text null.
        name.setText(nameStr + "，你已成功购买专属私教服务");
        Glide.with(getContext()).load(SpManager.getSavedAvatar()).into(img);
    }

    public void setTxt(String str) {
        nameStr = str;
    }

    public interface dialogClick {
        void dialogClick(View view);
    }
}

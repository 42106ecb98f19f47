/*
 * Dialog that shows a prepared text and an open button, passing taps on the button to a
 * caller-supplied listener. The setTxt overloads only build the text; onCreate copies it into the
 * view on the first show, so setTxt must come before show.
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

public class SJOpenWXDialog extends AlertDialog {
    String txtStr;
    SJOpenWXDialog.dialogClick dialogClick;
    @BindView(R.id.txt)
    TextView txt;

    public void setTxt(String str) {
        // Places the given id between a fixed label and a fixed instruction line.
        this.txtStr = "微信号："+str+"\n请复制后在微信中搜索并添加";
    }
    public void setTxt(String str,String header) {
        // Header goes on the first line and str on the second.
        this.txtStr =header+"\n"+str;
    }
    @BindView(R.id.open)
    TextView open;
    public SJOpenWXDialog.dialogClick getDialogClick() {
        return dialogClick;
    }

    public void setDialogClick(SJOpenWXDialog.dialogClick dialogClick) {
        this.dialogClick = dialogClick;
    }


    public SJOpenWXDialog(@NonNull Context context) {
        super(context);
    }

    @OnClick(R.id.open)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.open) {
            dialogClick.dialogClick(view);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A zero-alpha colour makes the window background transparent.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x000000));
        setContentView(R.layout.sj_openwx_dialog);
        LinearLayout linearLayout = findViewById(R.id.layout);
        ButterKnife.bind(this, linearLayout);
        txt.setText(txtStr);
    }



    public interface dialogClick {
        void dialogClick(View view);
    }
}

/*
 * Presents a time-change request for review with agree and reject buttons and sends the choice to
 * the server. The caller sets the request id and the display strings before showing the dialog;
 * onCreate then binds the views with ButterKnife, hides the text field and relabels both buttons.
 * A tap calls LyApiHelper.auditChangeRoomTime with the stored id and a status code, and the
 * callback toasts the outcome and closes the dialog.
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
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.utils.IToast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SJVisitorReviewChangeTimeDialog extends Dialog {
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

    public SJVisitorReviewChangeTimeDialog(@NonNull Context context) {
        super(context);
    }

    SJVisitorReviewChangeTimeDialog.dialogClick dialogClick;

    public SJVisitorReviewChangeTimeDialog.dialogClick getDialogClick() {
        return dialogClick;
    }

    public void setDialogClick(SJVisitorReviewChangeTimeDialog.dialogClick dialogClick) {
        this.dialogClick = dialogClick;
    }

    /**
     * The two branches differ only in the code sent: confirm sends 2 and cancel sends 3, both with
     * the id given to setId.
     */
    @OnClick({ R.id.cancel, R.id.confrim })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // The dialog stays open until the callback arrives, so closing happens inside
                // onResponse or onFailure rather than here.
                LyApiHelper.getInstance().auditChangeRoomTime(id, 3, new Callback<BaseResult>() {
                    @Override
                    public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                        // Retrofit returns a null body for non-2xx HTTP responses, and that case
                        // gets the same failure message as a network error.
                        BaseResult result = response.body();
                        if (result == null) {
                            IToast.showShortToast("发送失败");
                        } else if (result.isSuccess()) {
                            IToast.showShortToast("成功发送");
                        } else {
                            // A body that reports failure shows the server's own error message
                            // instead of the fixed text.
                            IToast.showShortToast(result.getErrorMsg());
                        }
                        // Closes after every response outcome, whether or not it succeeded.
                        SJVisitorReviewChangeTimeDialog.this.dismiss();
                    }

                    @Override
                    public void onFailure(Call<BaseResult> call, Throwable t) {
                        // A network error shows a message and closes the dialog.
                        IToast.showShortToast("发送失败");
                        SJVisitorReviewChangeTimeDialog.this.dismiss();
                    }
                });
                break;
            case R.id.confrim:
                LyApiHelper.getInstance().auditChangeRoomTime(id, 2, new Callback<BaseResult>() {
                    @Override
                    public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                        BaseResult result = response.body();
                        if (result == null) {
                            IToast.showShortToast("发送失败");
                        } else if (result.isSuccess()) {
                            IToast.showShortToast("成功发送");
                        } else {
                            IToast.showShortToast(result.getErrorMsg());
                        }
                        SJVisitorReviewChangeTimeDialog.this.dismiss();
                    }

                    @Override
                    public void onFailure(Call<BaseResult> call, Throwable t) {
                        IToast.showShortToast("发送失败");
                        SJVisitorReviewChangeTimeDialog.this.dismiss();
                    }
                });
                break;
        }
    }

    String timeStr;
    String titleStr;
    /**
     * Request id sent with each audit call; it stays 0 unless setId is called before a button is
     * tapped.
     */
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.sj_teacher_change_dialog);
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.layout);
        ButterKnife.bind(this, layout);
        title.setText(titleStr);
        edit.setVisibility(View.GONE);
        timeinfo.setText(timeStr);
        confrim.setText("同意");
        cancel.setText("拒绝");
    }

    /**
     * Read only in onCreate, so these values must be set before the dialog is first shown.
     */
    public void setText(String time, String titleShow) {
        this.timeStr = time;
        this.titleStr = titleShow;
    }

    public void setId(int id) {
        this.id = id;
    }

    public interface dialogClick {
        void dialogClick(View view, String str);
    }
}

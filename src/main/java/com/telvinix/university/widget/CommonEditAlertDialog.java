/*
 * Shows a confirm-or-cancel dialog that either displays a message or, for the edit type, asks for
 * typed input with the content as a prefixed hint. The nested Builder packs the type, the content
 * and the two button labels into an argument bundle. onCreateDialog reads them back, picks the
 * layout and wires both buttons to onClick. The host activity becomes the listener when the
 * fragment attaches, and onClick reports the type and a text to it before dismissing.
 */
package com.telvinix.university.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.utils.AnimationUtil;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;

public class CommonEditAlertDialog extends DialogFragment implements View.OnClickListener {
    private String content;
    private String left;
    private String right;
    private int type;
    TextView tvContent;

    /**
     * Set only when the host implements the interface. When it is null, the OK button neither
     * reports nor dismisses, while cancel still dismisses.
     */
    private DialogInteractListener mOnListener;

    /**
     * for android sdk above 23
     */
    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The exception thrown below is caught right away and only logged, so on this path a host
        // without the interface leaves mOnListener null instead of failing the attach.
        try {
            if (context instanceof DialogInteractListener) {
                mOnListener = (DialogInteractListener) context;
                MyLog.print("context instanceof  RecordOptionSelectedListener==true");
            } else {
                MyLog.print("fragment所在的Activity必须实现Callbacks接口");
                throw new IllegalStateException("fragment所在的Activity必须实现Callbacks接口");
            }
        } catch (IllegalStateException e) {
            MyLog.print(e.toString());
        }
    }

    /**
     * for android sdk below 23
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Unlike the Context overload, this one lets the IllegalStateException escape, so a host
        // that lacks the interface fails here.
        if (activity instanceof DialogInteractListener) {
            mOnListener = (DialogInteractListener) activity;
            MyLog.print("context instanceof  RecordOptionSelectedListener==true");
        } else {
            MyLog.print("fragment所在的Activity必须实现Callbacks接口");
            throw new IllegalStateException("fragment所在的Activity必须实现Callbacks接口");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater mInflater = getActivity().getLayoutInflater();
        // These keys must match the ones Builder.build writes. A missing int type reads as 0,
        // which selects the plain message layout.
        type = getArguments().getInt("item_type");
        content = getArguments().getString("content");
        left = getArguments().getString("left");
        right = getArguments().getString("right");
        // Only COMMON_DIALOG_FLAG_EDIT uses the edit layout; every other type gets the message
        // layout.
        View view = mInflater.inflate((DialogInteractListener.COMMON_DIALOG_FLAG_EDIT == type ? R.layout.common_edit_dialog : R.layout.common_dialog),
                null);
        if (DialogInteractListener.COMMON_DIALOG_FLAG_EDIT == type) {
            // In the edit layout this view must be an AppCompatEditText, or the cast on the next
            // line throws.
            tvContent = view.findViewById(R.id.common_alert_promt);
            ((AppCompatEditText) tvContent).setHint("回复:" + content);
        } else {
            tvContent = view.findViewById(R.id.dialog_tv_message);
            tvContent.setText(content);
        }
        TextView tvConfirm = view.findViewById(R.id.dialog_btn_ok);
        tvConfirm.setOnClickListener(this);

        TextView tvCancel = view.findViewById(R.id.dialog_btn_cancel);
        tvCancel.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Both labels must be non-empty to replace the layout's default button texts. Setting only
        // one leaves both buttons unchanged.
        if (!TextUtils.isEmpty(left)&&!TextUtils.isEmpty(right)){
            tvConfirm.setText(left);
            tvCancel.setText(right);
        }
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = getDialog().getWindow();
        if (dialog != null && window != null) {
            // A zero ColorDrawable makes the window background transparent, so only the inflated
            // layout's own background shows.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_ok:
                if (mOnListener != null) {
                    // Empty input shakes the field, shows a toast and returns before dismiss, so
                    // the dialog stays open for another try.
                    if (DialogInteractListener.COMMON_DIALOG_FLAG_EDIT == type) {
                        content = tvContent.getText().toString();
                        if (!TextUtils.isEmpty(content)) {
                            mOnListener.onUserChoice(type, content);
                        }else {
                            AnimationUtil.shakeView(tvContent);
                            IToast.showShortToast("不能啥也不写哦");
                            return;
                        }
                    } else {
                         // Non-edit types report the left label, which is null when
                         // Builder.setLeft was never called.
                         mOnListener.onUserChoice(type, left);
                    }
                    dismiss();
                }
                break;
            case R.id.dialog_btn_cancel:
                if (mOnListener != null) {
                    // Cancel reports the right label and then dismisses, even when there is no
                    // listener.
                    mOnListener.onUserChoice(type, right);
                }
                dismiss();
                break;

            default:
                dismiss();
                break;
        }
    }

    /**
     * One dialog instance is reused across build() calls. An instance that is already added is
     * dismissed first and replaced by a new one, which is then given fresh arguments.
     */
    public static class Builder {
        CommonEditAlertDialog tDialog;
        private int type;
        private String content;
        private String left;
        private String right;

        public Builder() {
        }

        public CommonEditAlertDialog build() {
            // dismissAllowingStateLoss avoids the exception that a normal dismiss throws after the
            // host's state has been saved.
            if ((tDialog != null) && tDialog.isAdded()) {
                tDialog.dismissAllowingStateLoss();
                tDialog = null;
            }
            if (tDialog == null) {
                tDialog = new CommonEditAlertDialog();
            }
            // A fresh bundle is written on every build, so values left unset on the Builder go in
            // as 0 or null.
            Bundle bundle = new Bundle();
            bundle.putInt("item_type", type);
            bundle.putString("content", content);
            bundle.putString("left", left);
            bundle.putString("right", right);
            tDialog.setArguments(bundle);
            return tDialog;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeft(String left) {
            this.left = left;
            return this;
        }

        public Builder setRight(String right) {
            this.right = right;
            return this;
        }
    }
}

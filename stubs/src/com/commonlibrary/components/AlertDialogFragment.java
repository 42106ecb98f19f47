// Stand-in for commonlibrary's AlertDialogFragment (library not served): a dialog of the given layout that its
// presenter fills in; DialogInteractListener hands each bound view to onShow and wires the ok/cancel buttons.
package com.commonlibrary.components;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AlertDialogFragment extends DialogFragment {
    private int resId;
    private IDialogPresenter presenter;
    private int animType;
    private boolean fullWidth;

    public interface IDialogPresenter {
        boolean convertView(@NonNull View contentView);
    }

    /**
     * Without an onBindView list the views named dialog_tv_title, dialog_tv_message, dialog_btn_ok and
     * dialog_btn_cancel are bound. dialog_btn_ok calls onBtnClickOK, dialog_btn_cancel onBtnClickNO (a listener set
     * in onShow replaces these), and dialog_tv_message also goes to onMessageSet.
     */
    public static class DialogInteractListener implements IDialogPresenter {
        private static final String[] DEFAULT_IDS = {"dialog_tv_title", "dialog_tv_message", "dialog_btn_ok", "dialog_btn_cancel"};

        @Override
        public boolean convertView(@NonNull View contentView) {
            List<Integer> ids = onBindView();
            if (ids == null) {
                ids = new ArrayList<>();
                for (String name : DEFAULT_IDS) ids.add(idOf(contentView, name));
            }
            int ok = idOf(contentView, "dialog_btn_ok");
            int no = idOf(contentView, "dialog_btn_cancel");
            int message = idOf(contentView, "dialog_tv_message");
            for (int id : ids) {
                View view = contentView.findViewById(id);
                if (view == null) continue;
                if (id == ok) view.setOnClickListener(this::onBtnClickOK);
                if (id == no) view.setOnClickListener(this::onBtnClickNO);
                if (id == message) onMessageSet(view);
                onShow(contentView, view);
            }
            return true;
        }

        private static int idOf(View view, String name) {
            return view.getResources().getIdentifier(name, "id", view.getContext().getPackageName());
        }

        public List<Integer> onBindView() {
            return null;
        }

        public void onShow(View dialogView, View target) {
        }

        public void onBtnClickOK(View v) {
        }

        public void onBtnClickNO(View v) {
        }

        public void onMessageSet(View tv) {
        }

        public TextView setText(View view, CharSequence text) {
            TextView tv = (TextView) view;
            tv.setText(text);
            return tv;
        }
    }

    public static class Builder {
        private int resId;
        private IDialogPresenter presenter;
        private boolean cancelAble = true;
        private int animType;
        private boolean fullWidth;

        public Builder setResId(int resId) {
            this.resId = resId;
            return this;
        }

        public Builder setDialogPresenter(IDialogPresenter presenter) {
            this.presenter = presenter;
            return this;
        }

        public Builder setCancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
            return this;
        }

        /** 0: in the middle; 1: at the bottom. */
        public Builder setAnimType(int animType) {
            this.animType = animType;
            return this;
        }

        public Builder setFullWidth(boolean fullWidth) {
            this.fullWidth = fullWidth;
            return this;
        }

        public AlertDialogFragment build() {
            AlertDialogFragment f = new AlertDialogFragment();
            f.resId = resId;
            f.presenter = presenter;
            f.animType = animType;
            f.fullWidth = fullWidth;
            f.setCancelable(cancelAble);
            return f;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(resId, container, false);
        if (presenter != null) presenter.convertView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) return;
        if (fullWidth) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animType == 1) window.setGravity(Gravity.BOTTOM);
    }
}

/*
 * Shows an alert with one or two buttons. For the live-timer type it also shows a countdown to the
 * date-time stored in content, refreshed every second. The Builder packs the layout, type, texts
 * and button labels into arguments that onCreateDialog reads back. In timer mode onStart starts a
 * java.util.Timer whose task runs off the main thread and sends a message to mHandler; the handler
 * recomputes the remaining time and restyles its digits. Once the distance reads "0", the handler
 * announces the start, stops the timer and dismisses two seconds later. onStop stops the timer,
 * and both onStop and onDismiss drop queued messages; button clicks report the type and the
 * button's label to the host listener.
 */
package com.telvinix.university.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.utils.DateUtil;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.Utils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CommonTextAlertDialog extends DialogFragment implements View.OnClickListener {
    private String content;
    private String btnText;
    private String btnTextCancel;
    private int type;
    private TextView tvContent;
    private String left;
    private String right;

    private DialogInteractListener mOnListener;
    /**
     * Non-null only while a countdown is scheduled, between startRecordingTimer and
     * stopRecordingTimer.
     */
    private Timer mCountTimer;

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates the fragment, normally the main thread, where touching tvContent is allowed.
     * Messages use what == 1, with arg1 as a command: 1 starts the timer, 2 is a one-second tick
     * and 0 stops it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyLog.print(" mHandler.handleMessage(msg) ::: " + msg.arg1);
            if (msg.what == 1) {
                if (msg.arg1 == 1) {
                    startRecordingTimer();
                } else if (msg.arg1 == 2) {
                    String temp;
                    // Ticks update the text only in timer mode; for any other type they do
                    // nothing.
                    if (DialogInteractListener.COMMON_DIALOG_FLAG_LIVE_TIMER == type) {
                        temp = DateUtil.getDistanceBegin(DateUtil.getDateTime(content),
                                DateUtil.getDateTime(System.currentTimeMillis()));
                        // A result of "0" is treated as the start time being reached; any other
                        // value is shown as the remaining time.
                        if (!"0".equals(temp)) {
                            SpannableStringBuilder builder = setTimerTextStyle(temp);
                            // setTimerTextStyle returns null when the text has no digits, and the
                            // plain string is shown in that case.
                            if (builder != null) {
                                tvContent.setText(builder);
                            } else {
                                tvContent.setText(temp);
                            }
                        } else {
                            tvContent.setText("直播已开始!");
                            // Stopping first keeps further ticks from overwriting the started
                            // message during the two-second delay.
                            stopRecordingTimer();

                            // The delayed dismiss sits in this handler's queue, so
                            // removeCallbacksAndMessages in onStop or onDismiss cancels it if the
                            // dialog goes away sooner.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                }
                            }, 2000);
                        }

                    }
                } else if (msg.arg1 == 0) {
                    stopRecordingTimer();
                }

            }
        }
    };

    /**
     * for android sdk above 23
     */
    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // Without a type argument the dialog falls back to the plain alert type.
        type = getArguments().getInt("type", DialogInteractListener.COMMON_DIALOG_FLAG_LIVE_ALERT);
        int resId = getArguments().getInt("layout_resId");
        String title = getArguments().getString("title");
        String subTitle = getArguments().getString("sub_title");
        content = getArguments().getString("content");
        btnText = getArguments().getString("button_text");
        btnTextCancel = getArguments().getString("button_text_cancel");
        // resId defaults to R.layout.common_alert_dialog from the Builder. Any layout passed in
        // must contain every view id looked up below, or the later calls on those views throw.
        View view = mInflater.inflate(resId, null);
        TextView tvTitle = view.findViewById(R.id.common_alert_title);
        TextView tvSubTitle = view.findViewById(R.id.common_alert_subtitle);

        tvContent = view.findViewById(R.id.common_alert_promt);


        AppCompatButton btnConfirm = view.findViewById(R.id.common_alert_dialog_confirm);
        btnConfirm.setText(btnText);

        AppCompatButton btnCancel = view.findViewById(R.id.common_alert_dialog_cancel);

        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Title and subtitle are made visible only when their text is non-empty; otherwise they
        // keep the visibility set in the layout.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(subTitle)) {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(subTitle);
        }
        // With no cancel label the dialog shows a single confirm button.
        if (!TextUtils.isEmpty(btnTextCancel)) {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(btnTextCancel);
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.VISIBLE);
            String temp;
            // The alert type shows content as is. The timer type treats content as a date-time and
            // shows the time left until it.
            if (DialogInteractListener.COMMON_DIALOG_FLAG_LIVE_ALERT == type) {
                tvContent.setText(content);
            } else if (DialogInteractListener.COMMON_DIALOG_FLAG_LIVE_TIMER == type) {
                temp = DateUtil.getDistanceBegin(DateUtil.getDateTime(content),
                        DateUtil.getDateTime(System.currentTimeMillis()));
                // If the distance already reads "0" at creation, the content view is shown but
                // keeps the layout's text. The first tick, a second after onStart, then takes the
                // started branch if the distance still reads "0".
                if (!"0".equals(temp)) {
                    SpannableStringBuilder builder1 = setTimerTextStyle(temp);
                    tvContent.setText(builder1 != null ? builder1 : temp);
                }
            }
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
            window.setBackgroundDrawable(new ColorDrawable(0));
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is fixed at 80% of the screen width; for example, a 1080 px screen gives
            // (int)(1080 * 0.8) = 864 px. Height wraps the content.
            window.setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);


        }
        // The countdown starts here rather than in onCreateDialog, so it pairs with the stop in
        // onStop each time the dialog becomes visible again.
        if (DialogInteractListener.COMMON_DIALOG_FLAG_LIVE_TIMER == type) {
            startRecordingTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (DialogInteractListener.COMMON_DIALOG_FLAG_LIVE_TIMER == type) {
            stopRecordingTimer();
            // Clears ticks that the timer thread already queued, along with any pending delayed
            // dismiss.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_alert_dialog_confirm:
                if (mOnListener != null) {
                    // Each button reports its own label as the content. The confirm label is
                    // passed even when null, since it is never checked.
                    mOnListener.onUserChoice(type, btnText);
                }
                dismiss();
                break;
            case R.id.common_alert_dialog_cancel:
                if (mOnListener != null) {
                    mOnListener.onUserChoice(type, btnTextCancel);
                }
                dismiss();
                break;

            default:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops any ticks and the delayed dismiss still queued at this point.
        mHandler.removeCallbacksAndMessages(null);

    }

    private void startRecordingTimer() {
        MyLog.print("startRecordingTimer()");
        // An existing Timer is reused, so calling this twice without a stop in between schedules a
        // second task and doubles the tick rate.
        if (null == mCountTimer) {
            mCountTimer = new Timer();
        }
        // The first tick comes after 1000 ms, then one every 1000 ms with a fixed delay. The task
        // runs on the Timer's own thread, so it only sends arg1 = 2 to mHandler instead of
        // touching views.
        mCountTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 刷新计时
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = 2;
                mHandler.sendMessage(msg);
                MyLog.print(" mHandler.sendMessage(msg) ::: 2");
            }
        }, 1000, 1000);
    }

    /**
     * 结束计时器
     */
    private void stopRecordingTimer() {
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer.purge(); // cancel()方法之后，用purge()清楚timertask引用
            // Nulling lets the next start create a new Timer, since a cancelled Timer rejects
            // further schedule calls.
            mCountTimer = null;
        }
        MyLog.print("stopRecordingTimer()");
    }

    public SpannableStringBuilder setTimerTextStyle(String s) {
        // Each returned int is used as a character index in s, and each such character gets its
        // own one-character span. For example, indexes [0, 3] in a six-character string enlarge
        // characters 0 and 3 only.
        List<Integer> list = Utils.findDigetInStr(s);
        if (list.size() > 0) {
            SpannableStringBuilder style = new SpannableStringBuilder(s);
            ColorStateList redColors = ColorStateList.valueOf(0xffeb1478);
            for (int index : list) {
                // TextAppearanceSpan takes its size in pixels, so 60 means 60 px at any screen
                // density, drawn with the redColors tint.
                style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 60, redColors, null), index, index + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            return style;
        }
        // null means no digits were found, and callers then set the plain string instead.
        return null;
    }

    public static class Builder {
        CommonTextAlertDialog tDialog;
        private int type;
        private int resId;
        private String content;
        private String title;
        private String subTitle;
        private String mButtonText;
        private String mButtonTextCancel;

        public Builder() {
            this.resId = R.layout.common_alert_dialog;
        }

        /**
         * Unlike the edit dialog's Builder, this one returns the same instance on later builds
         * without dismissing it and only replaces its arguments.
         */
        public CommonTextAlertDialog build() {
            if (tDialog == null) {
                tDialog = new CommonTextAlertDialog();
            }
            // Keys must match the reads in onCreateDialog. Unset fields go in as 0 or null, and
            // resId keeps the constructor default.
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putInt("layout_resId", resId);
            bundle.putString("title", title);
            bundle.putString("sub_title", subTitle);
            bundle.putString("content", content);
            bundle.putString("button_text", mButtonText);
            bundle.putString("button_text_cancel", mButtonTextCancel);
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


        public Builder setSubTitle(String subTitleStr) {
            subTitle = subTitleStr;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            resId = layoutId;
            return this;
        }

        public Builder setBtnText(String btnText) {
            this.mButtonText = btnText;
            return this;
        }


        public String getmButtonTextCancel() {
            return mButtonTextCancel;
        }

        /**
         * Unlike the other setters, this returns void, so it cannot be chained. Without it the
         * cancel button stays hidden.
         */
        public void setmButtonTextCancel(String mButtonTextCancel) {
            this.mButtonTextCancel = mButtonTextCancel;
        }
    }
}

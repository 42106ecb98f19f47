/*
 * Shows short messages in a custom toast layout, reusing one static Toast built on the app context
 * from MainContext. Each call inflates a fresh view and swaps it into the shared Toast. The short
 * variants also start a 2000 ms CountDownTimer that cancels the toast, replacing any running
 * timer, so rapid calls keep only the newest message on screen for about two seconds. Calls belong
 * on a thread with a Looper, normally the main thread, because Toast and CountDownTimer both need
 * one.
 */
package com.telvinix.university.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvinix.university.MainContext;
import com.telvinix.university.R;
import com.telvinix.university.bean.BaseResult;

public class IToast {
    /**
     * Length of the auto-cancel timer in milliseconds. It is also the tick interval, so onTick has
     * nothing to count.
     */
    private static int time = 2000;
    private static Toast toast;
    private static CountDownTimer cdt;
    public static void show(int srcStringId) {
        show(srcStringId, Toast.LENGTH_SHORT);
    }
    public static void showLong(int srcStringId) {
        show(srcStringId, Toast.LENGTH_LONG);
    }

    /**
     * Cancels any pending timer first so it cannot cut this toast short. No new timer is started,
     * so the toast's own duration applies.
     */
    private static void show(int srcStringId, int show_length) {
        Context context = MainContext.getInstance();
        if (toast==null){
            toast = new Toast(context);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.toast_layout,null);
        TextView tv_content = view.findViewById(R.id.toast_tv);
        // Passing an int to setText looks up a string resource.
        tv_content.setText(srcStringId);
        if (cdt != null) {
            cdt.cancel();
        }
        toast.setDuration(show_length);
        toast.setView(view);
        toast.show();
    }
    public static  void showShortToast(int srcSourceId){
        Context context = MainContext.getInstance();
        if (toast==null){
            toast = new Toast(context);
        }
        View view=View.inflate(context,R.layout.toast_layout,null);
        TextView tv_content = view.findViewById(R.id.toast_tv);
        tv_content.setText(srcSourceId);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        if (cdt==null){
            cdt = new CountDownTimer(time, time) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    toast.cancel();
                }

            };
        }else {
            // Cancelling the old timer matters. With calls at 0 and 1500 ms, the first timer would
            // cancel the second toast at 2000 ms, after only 500 ms; with the cancel, the toast
            // ends at 3500 ms.
            cdt.cancel();
            cdt = new CountDownTimer(time, time) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    toast.cancel();
                }

            };
        }
        cdt.start();
    }

    public static  void  showShortToast(String s){
        Context context = MainContext.getInstance();
        if (toast==null){
            toast = new Toast(context);
        }
        View view=View.inflate(context,R.layout.toast_layout,null);
        TextView tv_content = view.findViewById(R.id.toast_tv);
        tv_content.setText(s);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        if (cdt==null){
            cdt = new CountDownTimer(time, time) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    toast.cancel();
                }

            };
        }else {
            // Same timer replacement as in the resource-id overload.
            cdt.cancel();
            cdt = new CountDownTimer(time, time) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    toast.cancel();
                }

            };
        }
        cdt.start();
    }

    /**
     * A null result gives a fixed fallback message; otherwise the server's error text is shown
     * through the String overload.
     */
    public static void showErrorToast(BaseResult result) {
        String msg;
        if (result == null) {
            msg = "操作失败，请稍后重试";
        } else {
            msg = result.getErrorMsg();
        }
        showShortToast(msg);
    }

}

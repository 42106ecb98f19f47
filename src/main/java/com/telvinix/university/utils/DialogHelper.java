/*
 * Builds and shows app-wide alert dialogs through one shared instance. Each set or visitor method
 * creates a new builder and dialog and stores it in alert, replacing any earlier one, so
 * showDialog and the dismiss methods act on the dialog built last. Several dialogs hand their
 * confirm action to the shared dialogClick callback, which callers set with setDialogClick before
 * the user can tap. The review dialog instead calls the API itself and reports the result by
 * toast. A typical sequence is getInstance, setDialogClick, one builder method, then showDialog,
 * with dialogInDestory when the screen goes away.
 */
package com.telvinix.university.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.jiguangpush.JPushUtil;
import com.telvinix.university.laoyouapi.LyApiHelper;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogHelper {
    /**
     * Created lazily by getInstance and then shared, so alert, viewGroup and dialogClick are
     * shared by every caller as well.
     */
    private static DialogHelper dilogHelper = null;
    /**
     * Replaced by each builder method and only used while a dialog is being built.
     */
    private AlertDialog.Builder builder = null;
    /**
     * The dialog built last. It stays null until a builder method has run, which is why showDialog
     * and the dismiss methods check it.
     */
    public AlertDialog alert=null;
    /**
     * Root of the layout inflated by setDialog, where callers look up views to fill the custom
     * dialog. Other builder methods leave it pointing at the last inflated layout.
     */
    public View viewGroup;

    public dialogClick getDialogClick() {
        return dialogClick;
    }

    public void setDialogClick(dialogClick dialogClick) {
        this.dialogClick = dialogClick;
    }

    /**
     * Receives confirm actions. The plain dialogs pass null as the view, while the instruction
     * dialog passes its checkbox. Button handlers call it without a null check, so it must be set
     * before those buttons are tapped.
     */
    dialogClick dialogClick;


    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static DialogHelper getInstance(){
        if(dilogHelper==null){
            dilogHelper=new DialogHelper();
            return dilogHelper;
        }
        return dilogHelper;
    }

    /**
     * Builds a non-cancelable dialog from a custom layout, so it closes only through code such as
     * dissmissDialog. The layout is inflated with no parent and kept in viewGroup for the caller
     * to fill.
     */
    public void setDialog(Context context, int layoutId) {
        WeakReference<Context> weakReference = new WeakReference<Context>(context);

        builder = new AlertDialog.Builder(weakReference.get());
        LayoutInflater inflater = (LayoutInflater) weakReference.get()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        viewGroup = inflater.inflate(layoutId, null, false);

        builder.setView(viewGroup);
        builder.setCancelable(false);
        alert =builder.create();
        // A ColorDrawable with no color is transparent, so only the inflated layout's own
        // background shows instead of the default dialog frame.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Asks the user to confirm leaving a service, with s placed twice into the message. The dialog
     * stays cancelable, which is the builder's default.
     */
    public void setDoubleRoleQuitDialog(final Context context, String s) {
        final WeakReference<Context> weakReference = new WeakReference<Context>(context);

        builder = new AlertDialog.Builder(weakReference.get());
        alert = builder
                .setMessage("从"+s+"中切换服务将无法收到"+s+"的消息")
                .setNegativeButton("取消",new DialogInterface.OnClickListener() {

                    // The negative button does nothing itself, because AlertDialog buttons dismiss
                    // the dialog on their own after a click.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton("切换服务", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button reaches the caller, and it passes a null view.
                        dialogClick.onClick(null);
                    }
                })
                .create();
    }

    /**
     * Non-cancelable prompt with a single button, so the only way out is that button, which hands
     * control to dialogClick.
     */
    public void setChangeRoles(Context context){
        final WeakReference<Context> weakReference = new WeakReference<Context>(context);

        builder = new AlertDialog.Builder(weakReference.get());
        builder.setCancelable(false);
        alert = builder
                .setMessage("您的服务已生效请重新登录")
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialogClick.onClick(null);
                    }
                })
                .create();
    }
    /**
     * Shows a request and lets the user approve or reject it for the given id. Both buttons call
     * auditChangeRoomTime with the same id and differ only in the status code: 2 for agree, 3 for
     * reject.
     */
    public void visitorGetChangeInfoDialog(Context context, String string,int id){
        final WeakReference<Context> weakReference = new WeakReference<Context>(context);

        builder = new AlertDialog.Builder(weakReference.get());
        builder.setCancelable(true);
        alert = builder
                .setMessage(string)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LyApiHelper.getInstance().auditChangeRoomTime(id, 2, new Callback<BaseResult>() {
                            @Override
                            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                                // A null body, which Retrofit gives for a non-2xx response, falls
                                // back to the HTTP status message. Otherwise the server's success
                                // flag chooses between the confirmation toast and its error
                                // message.
                                BaseResult baseResult=response.body();
                                if(baseResult==null){
                                    IToast.showShortToast(response.message());
                                    return;
                                }
                                if(baseResult.isSuccess()){
                                    IToast.showShortToast("成功发送");
                                }else{
                                    IToast.showShortToast(baseResult.getErrorMsg());

                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResult> call, Throwable t) {

                            }
                        });
                    }
                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same handling as the agree button, but with status 3.
                        LyApiHelper.getInstance().auditChangeRoomTime(id, 3, new Callback<BaseResult>() {
                            @Override
                            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                                BaseResult baseResult=response.body();
                                if(baseResult==null){
                                    IToast.showShortToast(response.message());
                                    return;
                                }
                                if(baseResult.isSuccess()){
                                    IToast.showShortToast("成功发送");
                                }else{
                                    IToast.showShortToast(baseResult.getErrorMsg());

                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResult> call, Throwable t) {

                            }
                        });
                    }
                })
                .create();
        // Set after create() so the window exists, and before showDialog, because the window type
        // has to be set before the window is added.
        alert.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);

    }
    /**
     * Cancelable notice whose only button dismisses the dialog.
     */
    public void setIKnowDialog(Context context,String string){
        final WeakReference<Context> weakReference = new WeakReference<Context>(context);

        builder = new AlertDialog.Builder(weakReference.get());
        builder.setCancelable(true);
        alert = builder
                .setMessage(string)
                .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the alert field at click time, so it dismisses whatever dialog the
                        // helper holds at that moment.
                        alert.dismiss();
                    }
                })
                .create();


    }





    /**
     * Non-cancelable notice with a fixed message, whose one button forwards to dialogClick.
     */
    public void setLowAndroidVersionDialog(Context context){
        final WeakReference<Context> weakReference = new WeakReference<Context>(context);

        builder = new AlertDialog.Builder(weakReference.get());
        builder.setCancelable(false);
        alert = builder
                .setMessage("您的手机安卓版本较低 ")
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialogClick.onClick(null);
                    }
                })
                .create();
    }
    /**
     * Delete confirmation with the caller's text. Only the delete button reaches dialogClick;
     * cancel just closes the dialog.
     */
    public void setDeleteDownloadedCourseDialog(final Context context, String info){
        final WeakReference<Context> weakReference = new WeakReference<Context>(context);

        builder = new AlertDialog.Builder(weakReference.get());
        alert = builder
                .setMessage(info)
                .setNegativeButton("取消",new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogClick.onClick(null);
                    }
                })
                .create();
    }

    /**
     * Non-cancelable message with one button that forwards to dialogClick, leaving the follow-up
     * to the caller.
     */
    public void setNewRoleDialog(Context context,String string){
        final WeakReference<Context> weakReference = new WeakReference<Context>(context);

        builder = new AlertDialog.Builder(weakReference.get());
        builder.setCancelable(false);
        alert = builder
                .setMessage(string)
                .setPositiveButton("退出登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogClick.onClick(null);
                    }
                })
                .create();
    }
    /**
     * Builds the custom instruction dialog through setDialog, so viewGroup holds its layout and
     * every lookup below must come after that call.
     */
    public void visitorInstructionsDialog(Context context){
        final WeakReference<Context> weakReference = new WeakReference<Context>(context);
        setDialog(weakReference.get(),R.layout.sj_visitor_instruction_dialog);
        final WebView webView=(WebView) viewGroup.findViewById(R.id.webview);
        final CheckBox chexbox=(CheckBox)viewGroup.findViewById(R.id.checkbox);
        TextView txt=(TextView) viewGroup.findViewById(R.id.txt);
        final View bottom=viewGroup.findViewById(R.id.bottom);
        // Wide viewport, overview mode and narrow columns together make the page fit the dialog
        // width, with zoom allowed and text one step smaller.
        WebSettings settings=webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setTextSize(WebSettings.TextSize.SMALLER);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        webView.loadUrl("http://h5.sample-campus.example/sjprotocol");
        // Set before the listener is attached, so this call does not trigger the callback.
        chexbox.setChecked(false);
        // Tapping the text closes the dialog without calling dialogClick.
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("onCLickOver");
                chexbox.setSelected(true);
                dissmissDialog();
            }
        });
        chexbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                // Only a tick reaches the caller. Unticking does nothing, and if no dialogClick is
                // set the dialog stays open.
                if(isChecked && dialogClick !=null) {
                    // Posted on the checkbox's handler, so the callback and the dismiss run on the
                    // UI thread 500 ms after the tick, with the checkbox passed as the view.
                    chexbox.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialogClick.onClick(buttonView);
                            dissmissDialog();
                        }
                    },500);
                }
            }
        });
    }



    /**
     * Non-cancelable prompt with two exits. The positive button calls JPushUtil with the context,
     * and the negative one stores notify_alert as true.
     */
    public void setNotifyDialog(Context context,String string){
        final WeakReference<Context> weakReference = new WeakReference<Context>(context);

        builder = new AlertDialog.Builder(weakReference.get());
        builder.setCancelable(false);
        alert = builder
                .setMessage(string)
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        JPushUtil.getAppDetailSettingIntent(weakReference.get());


                    }
                })
                .setNegativeButton("不再提示", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only writes the flag; this class never reads it back.
                        SpManager.putBoolean("notify_alert",true);
                    }
                })
                .create();
    }
    /**
     * Callback for the confirm actions of the dialogs above. Its view argument is null except in
     * the instruction dialog.
     */
    public  interface  dialogClick{
        void  onClick(View view);
    }
    /**
     * Does nothing until a builder method has set alert.
     */
    public void showDialog(){
        if(alert!=null) {
            alert.show();

        }
    }
    /**
     * Dismisses the dialog only if it is currently showing.
     */
    public  void  dialogInDestory(){
        if(alert!=null&&alert.isShowing()){
            alert.dismiss();
        }
    }
    /**
     * Unlike dialogInDestory, this dismisses without checking isShowing.
     */
    public void dissmissDialog(){

        if(alert!=null){

            alert.dismiss();
        }
    }
}

/*
 * Shows the launch screen and chooses the first real screen. Below KitKat it only shows a dialog
 * that offers to copy a contact string and open an external chat app, and it never moves on.
 * Otherwise it records the network type, sets a large background bitmap, and after 2000 ms sends
 * the user to role selection or main when logged in with a registered phone, or to login.
 * onDestroy frees the bitmap and cancels the pending navigation, so leaving early does not start a
 * screen.
 */
package com.telvinix.university.ui;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.telvinix.university.R;
import com.telvinix.university.bean.GetUserCardInfoResult;
import com.telvinix.university.sijiao.ui.SJDoubleRolesActivity;
import com.telvinix.university.utils.CommonUtils;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.ImgHelper;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.SystemUtils;
import com.telvinix.university.utils.UtilTools;
import com.telvinix.university.view.SJOpenWXDialog;
import com.lzy.okgo.utils.IOUtils;

import java.io.File;

public class SplashActivity extends AppCompatActivity {
    SJOpenWXDialog dialog;
    /**
     * Text shown in the dialog and copied to the clipboard by openWX.
     */
    String wxStr = "wx_contact_01";
    GetUserCardInfoResult result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            dialog = new SJOpenWXDialog(this);
            dialog.setTxt("如有疑问，请添加微信号\n" + wxStr, "您当前手机的版本过低，\n使用APP时可能会出现兼容问题。");
            // Tapping the dialog button runs openWX; nothing here dismisses it except a successful
            // app launch.
            dialog.setDialogClick(v -> openWX());
            dialog.show();
        } else {
            SpManager.setNetState(SystemUtils.getNetWorkConnectionType(getApplicationContext()));
            ViewGroup viewGroup = findViewById(R.id.viewgroup);
            mBackBitmap = ImgHelper.loadBigDrawable(this, R.mipmap.a_splash);
            viewGroup.setBackground(mBackBitmap);
            // The delay lets the splash image stay visible; the task is removed in onDestroy if
            // the activity goes first.
            handler.postDelayed(runable, 2000);
        }
    }

    /**
     * 有双重角色时进入角色选择页，否则进入主页
     */
    private void makeRole() {

        if (SpManager.getDoubleRole()) {
            Intent intent = new Intent(SplashActivity.this, SJDoubleRolesActivity.class);
            startActivity(intent);
            finish();
        } else {
            UtilTools.clickToMain(this);
        }
    }

    /**
     * Kept as a field so onDestroy can recycle the bitmap it holds.
     */
    BitmapDrawable mBackBitmap = null;

    Handler handler = new Handler();
    Runnable runable = () -> {
        // Both must be true: a login flag with an empty registered phone still goes to login.
        if (SpManager.getHasLogin() && !TextUtils.isEmpty(SpManager.getRegisterPhone())) {
            makeRole();
        } else {
            toNextGuideActivity();
        }
    };

    private void toNextGuideActivity() {
        // The folder is deleted on a separate thread only on first start; navigation below does
        // not wait for it to finish.
        if (SpManager.isAppFirstStart()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if ("3.1.3".compareTo("2.6.2") < 0) {
                        IOUtils.delFileOrFolder(Environment.getExternalStorageDirectory() + File.separator + "download");
                    } else {
                        IOUtils.delFileOrFolder(Environment.getExternalStorageDirectory() + File.separator + ".download");
                    }
                }
            }).start();
        }
        // NEW_TASK plus finish removes the splash from the back stack, so Back from login does not
        // return here.
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void openWX() {
        // The toast is shown before the copy is made, whether or not the app below is installed.
        IToast.showShortToast("已复制成功");
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(wxStr + "");

        if (CommonUtils.isWeixinAvilible(this)) {
            Intent intent = new Intent();
            // An explicit component launches that app's launcher activity directly; NEW_TASK
            // starts it in its own task.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
            // Null on API 19 and above, where no dialog is created.
            if (dialog != null)
                dialog.dismiss();
        } else
            IToast.showShortToast("未安装微信");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBackBitmap != null) {
            // The bitmap is recycled only if not already recycled, and the field is cleared only
            // in that case.
            if (!mBackBitmap.getBitmap().isRecycled()) {
                mBackBitmap.getBitmap().recycle();
                mBackBitmap = null;
            }
        }
        // Removing the task first is needed; after the handler is set to null the pending task
        // could no longer be cancelled.
        handler.removeCallbacks(runable);
        handler = null;
    }
}

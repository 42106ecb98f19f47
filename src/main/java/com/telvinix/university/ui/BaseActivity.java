/*
 * Shared screen behaviour for the app's activities: on creation, unless a subclass turns it off or
 * the user has already agreed, it opens a non-cancelable agreement dialog whose text holds two
 * tappable links that each open WebViewActivity. One loading dialog is built on first use and
 * reused afterwards. On the first resume after each stop, it asks for microphone, camera and
 * storage access if any of them is missing. initRefreshConfig ties both pull directions of an
 * AnythingPullLayout to the overridable getNetData hook.
 */
package com.telvinix.university.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.telvinix.university.ActivityLifeCallbackManager;
import com.telvinix.university.BbylApplication;
import com.telvinix.university.R;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import kr.co.namee.permissiongen.PermissionGen;

/**
 * Base for the app's screens. It shows the privacy agreement on create, checks permissions each
 * time it comes back to the front, and provides a shared loading dialog and pull-to-refresh wiring.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Stays null until the first showDialog call. After that the same instance is shown and
     * cancelled again and again, never rebuilt.
     */
    public LoadingDailog dialog;
    /**
     * Read only inside onCreate, so a subclass must set it before calling super.onCreate, for
     * example in a field initializer. Changing it later has no effect on that creation.
     */
    protected boolean isShowPrivacy = true;
    /**
     * Set in onResume and cleared in onStop. A resume that follows only a pause, not a stop,
     * therefore skips the permission check.
     */
    private boolean permissionChecked;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isShowPrivacy)
            showPricacyAgreements();

    }

    /**
     * Builds the dialog only when none exists yet. The user can dismiss it with back or with a tap
     * outside.
     */
    private void setDialog() {
        if (dialog == null) {
// 创建LoadBuilder对象
            LoadingDailog.Builder loadBuilder = new LoadingDailog.Builder(BaseActivity.this)
                    .setMessage("加载中...")
                    .setCancelable(true)
                    .setCancelOutside(true);
            dialog = loadBuilder.create();
        }
    }
    /**
     * Both branches end in show(). The first branch only adds lazy creation, so calling this
     * repeatedly is fine.
     */
    public void showDialog() {
        if (dialog == null) {
            setDialog();
            dialog.show();
        } else {
            dialog.show();
        }
    }

    /**
     * Does nothing if showDialog was never called.
     */
    public void dismisDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLog.print(getClass().getSimpleName() + "onResume() bringToForeground = " + ActivityLifeCallbackManager.bringToForeground);
        // Runs once until the screen is stopped, so closing the permission prompt does not ask
        // again, while coming back after the screen was stopped checks the permissions again.
        if (!permissionChecked) {
            permissionChecked = true;
            getPermission();
        }
    }

    /**
     * Requests nothing below API 21. If any one of the four permissions is missing, all four are
     * requested together under request code 100.
     */
    public void getPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionGen.with(this)
                        .addRequestCode(100)
                        .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request();
            }
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
        permissionChecked = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Pull-down refresh and load-more end themselves 500 ms after getNetData starts, whether or
     * not the data has arrived.
     */
    public void initRefreshConfig(final AnythingPullLayout mPullToRefreshLayout) {
        mPullToRefreshLayout.setEnabled(true);
        mPullToRefreshLayout.setClickable(false);
        mPullToRefreshLayout.setFocusable(false);
        mPullToRefreshLayout.setOnPullListener(new AnythingPullLayout.OnPullListener() {
            @Override
            public void onRefreshStart(final AnythingPullLayout pullLayout) {
                // Data loading starts before the delayed end is scheduled. With the empty base
                // getNetData, the spinner simply closes after the delay.
                getNetData();
                pullLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshLayout.responseRefresh(true);
                    }
                }, 500L);
            }
            @Override
            public void onLoadStart(final AnythingPullLayout pullLayout) {
                getNetData();
                pullLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshLayout.responseload(true);
                    }
                }, 500L);
            }
        });
    }
    /**
     * Empty hook for subclasses. Pull-down refresh and load-more both call it, so it cannot tell
     * which gesture fired.
     */
    public void getNetData() {
    }

    /**
     * Runs from onCreate of every subclass, so each screen created before the user agrees shows
     * its own dialog. Because the dialog is not cancelable, only the two buttons close it: OK
     * stores the agreement, and cancel finishes every activity through the application's activity
     * manager.
     */
    public void  showPricacyAgreements(){
        if (!SpManager.isAgreePricacy()){
        Dialog dialog=new Dialog(this);
            View view = View.inflate(this, R.layout.dialog_agree_privacy, null);
            view.findViewById(R.id.tv_dialog_ok).setOnClickListener(v->{
                SpManager.saveisAgreen(true);
                dialog.dismiss();
            });
            view.findViewById(R.id.tv_dialog_cancle).setOnClickListener(v->{
                BbylApplication.mActivityManager.finishAll();
            });
            TextView tv = view.findViewById(R.id.tv_dialog_content);
            initXieYi(tv);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.show();
        }
    }
    /**
     * Builds the agreement text and turns two fixed character ranges of it into colored links.
     * Each link starts WebViewActivity with a "url" extra and FLAG_ACTIVITY_NEW_TASK.
     */
    private void initXieYi(TextView tv) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append("感谢您信任并使用彬彬帮！\n" +
                "为了更好地保障您的个人权益，请认真阅读《服务使用协议》和《隐私协议》的全部条款，同意并接受全部条款后再开始使用我们的产品和服务。");
        ClickableSpan clickableSpanService = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent= new Intent(BaseActivity.this, WebViewActivity.class);
                intent.putExtra("url"," https://h5.example/page/index/107");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseActivity.this.startActivity(intent);

            }
        };
        ClickableSpan clickableSpanYinSi = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent= new Intent(BaseActivity.this, WebViewActivity.class);
                intent.putExtra("url","https://h5.example/page/index/104");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseActivity.this.startActivity(intent);
            }
        };
        // The offsets are character indices into the exact string appended above. If that text
        // changes, all four ranges must be recomputed. Each color range repeats its link range.
        style.setSpan(clickableSpanService, 32, 40, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(clickableSpanYinSi, 41, 47, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ED216B")), 32, 40, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ED216B")), 41, 47, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod. Without this
        // line the links would not respond.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(style);
        /* 设置TextView是否获得焦点 true:可以 false:不可以 */
        tv.setFocusable(false);

        /* 设置点击后的颜色 */
        tv.setHighlightColor(this.getResources().getColor(android.R.color.transparent));

    }
}

/*
 * About screen that shows the app version and opens feedback and about_yinsi_layout pages in
 * WebViewActivity. It also copies the displayed WeChat text to the clipboard and opens the dialer
 * with the displayed phone number. Fields marked @BindView and the @OnClick handlers are wired
 * through AboutActivity_ViewBinding when ButterKnife.bind runs in onCreate. The version text and
 * the feedback row are looked up with findViewById instead. Clicks on the two web-page rows arrive
 * at onClick because this activity is registered as their listener.
 */
package com.telvinix.university.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.utils.APKVersionCodeUtils;
import com.telvinix.university.utils.IToast;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private AppCompatTextView mTvVersion;
    RelativeLayout about_feedback_layout;
    RelativeLayout about_phone_layout;
    RelativeLayout about_protocol_layout;
    Toolbar toolbar;

    @BindView(R.id.about_yinsi_layout)
    RelativeLayout aboutYinsiLayout;

    @BindView(R.id.about_us_tv_wechat)
    AppCompatTextView mTvWeChat;

    @BindView(R.id.about_us_tv_phone)
    AppCompatTextView mTvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        // ButterKnife.bind has to run after setContentView so the bound views exist; it fills
        // aboutYinsiLayout, mTvWeChat and mTvPhone and attaches the WeChat and phone click
        // handlers, which is why aboutYinsiLayout can be used a few lines below.
        ButterKnife.bind(this);
        mTvVersion = (AppCompatTextView) findViewById(R.id.about_us_tv_app_version);
        // app_version is a format string whose placeholder receives the version name from
        // APKVersionCodeUtils.
        mTvVersion.setText(getString(R.string.app_version,
                APKVersionCodeUtils.getVerName(getApplicationContext())));

        about_feedback_layout = (RelativeLayout) findViewById(R.id.about_feedback_layout);
        about_feedback_layout.setOnClickListener(this);

        // Only the two web-page rows use this activity as listener; the WeChat and phone text
        // views get their listeners from the binding instead.
        aboutYinsiLayout.setOnClickListener(this);

        initToolbar();
    }

    /**
     * Configures the shared toolbar views from the layout: the left button and title are shown,
     * the right text is hidden, and the left button closes this screen.
     */
    private void initToolbar() {

        TextView mTvToolbarRight = (TextView) findViewById(R.id.toolbar_right_tv);
        TextView mTvToolbarLeft = (TextView) findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = (TextView) findViewById(R.id.toolbar_tv_title);
        mTvToolbarLeft.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mTvToolbarRight.setVisibility(View.GONE);
        mTvToolbarTitle.setText("关于我们");
        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch opens WebViewActivity with the page address in the "url" extra and
        // FLAG_ACTIVITY_NEW_TASK set; any other view id falls through and does nothing.
        switch (v.getId()) {
            case R.id.about_feedback_layout:
                Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
                intent.putExtra("url", " https://h5.app.example/page/index/107");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                break;

            case R.id.about_yinsi_layout:
                Intent intent1 = new Intent(AboutActivity.this, WebViewActivity.class);
                intent1.putExtra("url", "https://h5.app.example/page/index/104");
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
        }
    }


    @OnClick(R.id.about_us_tv_wechat)
    public void onWechatClick() {
        // Copies whatever text the view shows at click time, so changing the layout text changes
        // what is copied.
        copyText(mTvWeChat.getText().toString());
    }

    @OnClick(R.id.about_us_tv_phone)
    public void onCallClick() {
        callPhone(mTvPhone.getText().toString());
    }

    private void copyText(String copiedText) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // A plain-text clip with a null label holds just the text; the toast then repeats the
        // copied value to the user.
        ClipData clipData = ClipData.newPlainText(null, copiedText);
        clipboardManager.setPrimaryClip(clipData);

        IToast.showShortToast("微信公众号已复制到粘贴板: " + copiedText);
    }

    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is needed here.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
}

/*
 * Shows one web page in a WebView, with a toolbar title, a percentage progress readout and a
 * no-network panel. launch passes the url and the title as intent extras. onCreate reads them,
 * sets up the toolbar and the WebView clients, then calls changeViewStatus, which either loads the
 * url or shows the panel. Tapping the panel checks the network again and retries. The toolbar's
 * back arrow and the home menu item both go back through WebView history before finishing the
 * activity.
 */
package com.telvinix.university.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.UtilTools;

public class WebViewActivity extends BaseActivity {

  static private final String TAG = "WebViewActivity";
  WebView bridge_web_view;
  ProgressBar progressBar;
  TextView text_progress;
  LinearLayout unavaiable_layout;
  String loadUrl;
  Toolbar toolbar;
  private boolean is_error = false;
  private String mTitle = "";
  private final String SUPPORT_METHOD =
      "{methodName:[getSupportMethod,getAccountInfo]}";

  /**
   * Does nothing when context is null or url is null or empty.
   */
  public static void launch(Context context, String url, String title) {
    if (context == null || TextUtils.isEmpty(url)) {
      return;
    }
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra("url", url);

    intent.putExtra("title", title);
    // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  private void handleIntent() {

    loadUrl = getIntent().getStringExtra("url");
    mTitle = getIntent().getStringExtra("title");
    MyLog.print("loadUrl=" + loadUrl);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Assigned before super.onCreate, so the value is already in place for anything BaseActivity
    // does during its own onCreate.
    isShowPrivacy = false;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_webview);
    // Must run before initToolbar, which writes mTitle into the title view.
    handleIntent();
    initToolbar();
    bridge_web_view = (WebView) findViewById(R.id.bridge_web_view);
    // Clearing cache and history makes each launch fetch fresh content, and back navigation cannot
    // go past this page.
    bridge_web_view.clearCache(true);
    bridge_web_view.clearHistory();
    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    text_progress = (TextView) findViewById(R.id.text_progress);
    unavaiable_layout = (LinearLayout) findViewById(R.id.unavaiable_layout);
    // Checks connectivity again on every tap, then either reloads loadUrl or keeps the panel
    // shown.
    unavaiable_layout.setOnClickListener(
        v -> WebViewActivity.this.changeViewStatus(UtilTools.isNetAvailable(WebViewActivity.this), loadUrl));
    bridge_web_view.setWebChromeClient(new WebChromeClient() {

      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        MyLog.d(TAG, "TITLE=" + title);
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        MyLog.d(TAG, "newProgress=" + newProgress);
        if (is_error) {
          return;
        }
        text_progress.setText(newProgress + "%");
        // Only at 100 is the WebView made visible, which brings the page back after the offline
        // path hid it. Below 100 the indicators reappear only if they were hidden, for example
        // when a new page starts loading.
        if (newProgress == 100) {
          progressBar.setVisibility(View.GONE);
          text_progress.setVisibility(View.GONE);
          bridge_web_view.setVisibility(View.VISIBLE);
        } else {
          if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
            text_progress.setVisibility(View.VISIBLE);
          }
        }
        super.onProgressChanged(view, newProgress);
        view.requestFocus();
      }
    });
    bridge_web_view.getSettings().setJavaScriptEnabled(true);
    // Mixed content mode exists only from API 21 (Lollipop) onward.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      bridge_web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    bridge_web_view.setWebViewClient(new WebViewClient() {

      @Override
      public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL certificate error cancels the load, so such a page is not displayed.
        handler.cancel();
      }
    });

    changeViewStatus(UtilTools.isNetAvailable(this), loadUrl);
  }

  private void initToolbar() {
    TextView mTvToolbarRight = findViewById(R.id.toolbar_right_tv);
    TextView mTvToolbarLeft = findViewById(R.id.toolbar_left_tv);
    TextView mTvToolbarTitle = findViewById(R.id.toolbar_tv_title);
    mTvToolbarLeft.setVisibility(View.VISIBLE);
    mTvToolbarTitle.setVisibility(View.VISIBLE);
    mTvToolbarRight.setVisibility(View.GONE);
    mTvToolbarTitle.setText(mTitle);
    mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Steps back through WebView history first, and closes the activity only when there is no
        // earlier page.
        if (bridge_web_view.canGoBack()) {
          bridge_web_view.goBack();
        } else {
          finish();
        }
      }
    });

  }

  /**
   * Resets is_error so that progress updates take effect again. When online, it starts the load
   * but leaves the WebView's visibility to onProgressChanged. When offline, it hides everything
   * except the panel.
   */
  public void changeViewStatus(boolean isNetAvailable, String url) {
    is_error = false;
    if (isNetAvailable) {
      progressBar.setVisibility(View.VISIBLE);
      text_progress.setVisibility(View.VISIBLE);
      bridge_web_view.loadUrl(url);
      unavaiable_layout.setVisibility(View.GONE);
    } else {
      progressBar.setVisibility(View.GONE);
      text_progress.setVisibility(View.GONE);
      bridge_web_view.setVisibility(View.GONE);
      unavaiable_layout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home consumes the event when it can go back in history. Otherwise it finishes the activity
    // and still passes the item on to super.
    switch (item.getItemId()) {
      case android.R.id.home:
        if (bridge_web_view.canGoBack()) {
          bridge_web_view.goBack();
          return true;
        }
        finish();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  private String getSupportMethod() {
    return "{methodName:[getSupportMethod,getAccountInfo]}";
  }

}

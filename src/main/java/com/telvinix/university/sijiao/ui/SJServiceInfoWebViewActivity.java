/*
 * Shows a service's HTML detail in a WebView under a title passed in the intent, and offers a buy
 * action that opens a dialog with a fixed contact id. The detail is fetched by id in getNetData,
 * and its img tags are rewritten to fit the screen width before loading. Confirming the dialog
 * copies the id to the clipboard and, when the check in CommonUtils passes, launches another app's
 * launcher activity.
 */
package com.telvinix.university.sijiao.ui;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.bean.ServiceInfo;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.utils.CommonUtils;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.view.SJOpenWXDialog;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SJServiceInfoWebViewActivity extends BaseActivity {

    /**
     * Both extras are read in onCreate; the id falls back to 0 when it is missing.
     */
    public static void startActivity(String title, int id, Context context) {
        Intent intent = new Intent(context, SJServiceInfoWebViewActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(ID_KEY, id);
        context.startActivity(intent);
    }

    public static String TITLE_KEY = "title";
    public static String ID_KEY = "id";
    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTvTitle;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.buy)
    TextView buy;
    int id;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjwebview_serviceinfo);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra(TITLE_KEY);
        id = getIntent().getIntExtra(ID_KEY, 0);
        toolbarTvTitle.setText(title);
        // Fetches on create through getNetData, which also calls the BaseActivity version first.
        getNetData();
    }

    @Override
    public void getNetData() {
        super.getNetData();
        LyApiHelper.getInstance().sJGetServiceInfo(id, new Callback<ServiceInfo>() {
            @Override
            public void onResponse(Call<ServiceInfo> call, Response<ServiceInfo> response) {
                ServiceInfo info = response.body();
                if (info == null) return;
                // Settings are applied only once content has arrived, just before loading; a null
                // body or a failure leaves the WebView empty.
                webview.getSettings().setJavaScriptEnabled(true);
                webview.getSettings().setDefaultTextEncodingName("UTF-8");
                // A null base URL means relative links in the detail HTML are not resolved against
                // any site.
                webview.loadDataWithBaseURL(null, getNewContent(info.getDetail()), "text/html", "UTF-8", null);
            }

            @Override
            public void onFailure(Call<ServiceInfo> call, Throwable t) {

            }
        });
    }

    private String getNewContent(String htmltext) {
        // Empty or null detail is replaced by a single fixed placeholder image tag.
        if (TextUtils.isEmpty(htmltext))
            return "<img src='http://static.example/20170829115051_402b9e483c7f8c5ae6ec4050d1c008b74385a7c8.png' title='20170829_1503978651_458372.png' alt='bg.png'/>";
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                // Each img gets width 100% and auto height, so wide images shrink to the WebView
                // width and keep their ratio.
                element.attr("width", "100%").attr("height", "auto");
            }

            // Jsoup returns a full html document with head and body added, even when the input was
            // only a fragment.
            return doc.toString();
        } catch (Exception e) {
            // If parsing or rewriting throws, the unmodified HTML is loaded instead.
            return htmltext;
        }
    }

    @OnClick({R.id.toolbar_left_tv, R.id.buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_tv:
                finish();
                break;
            case R.id.buy:
                // A new dialog is created on each buy tap and kept in the field, so openWX can
                // dismiss the latest one.
                dialog = new SJOpenWXDialog(SJServiceInfoWebViewActivity.this);
                dialog.setTxt(wxStr);
                dialog.setDialogClick(new SJOpenWXDialog.dialogClick() {
                    @Override
                    public void dialogClick(View v) {
                        openWX();
                    }
                });
                dialog.show();
                break;
        }
    }

    SJOpenWXDialog dialog;
    /**
     * The fixed text shown in the dialog and copied to the clipboard.
     */
    private final String wxStr = "demo_service_01";

    private void openWX() {
        // The copy toast is shown before the check below, so it appears whether or not the app
        // launch follows.
        IToast.showShortToast("已复制成功");
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(wxStr);
        if (CommonUtils.isWeixinAvilible(this)) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Targets that package's launcher activity directly; NEW_TASK starts it in its own
            // task.
            intent.setComponent(cmp);
            startActivity(intent);
            // The dialog is dismissed only after a successful launch; when the check fails it
            // stays open behind the toast.
            if (dialog != null)
                dialog.dismiss();
        } else {
            IToast.showShortToast("未安装微信");
        }


    }

}

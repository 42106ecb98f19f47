/*
 * Shows one class notice. onCreate binds the title and content views, sets up the toolbar, then
 * requests the notice by id and fills the views from the callback. A progress dialog is shown
 * before the request and dismissed on both success and failure.
 */
package com.telvinix.university.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.NoticeItem;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 班级公告详情，extra "notice_id" 为公告 id（由 NoticeItemViewBinder 传入）
 */
public class NoticeDetailActivity extends BaseActivity {
    private TextView mTvTitle;
    private TextView mTvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        mTvTitle = findViewById(R.id.notice_detail_title);
        mTvContent = findViewById(R.id.notice_detail_content);
        initToolbar();
        // A missing extra yields id 0, which is still sent in the request.
        loadNotice(getIntent().getIntExtra("notice_id", 0));
    }

    private void initToolbar() {
        TextView mTvToolbarLeft = findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = findViewById(R.id.toolbar_tv_title);
        findViewById(R.id.toolbar_right_tv).setVisibility(View.GONE);
        mTvToolbarTitle.setText("班级公告");
        mTvToolbarLeft.setOnClickListener(v -> finish());
    }

    private void loadNotice(int noticeId) {
        showDialog();
        LyApiHelper.getInstance().getClassNoticeDetail(noticeId, new Callback<NoticeItem>() {
            @Override
            public void onResponse(Call<NoticeItem> call, Response<NoticeItem> response) {
                // Dismissed first so the dialog closes even when the body is empty.
                dismisDialog();
                NoticeItem notice = response.body();
                // A null body also covers non-2xx responses, because Retrofit fills body only for
                // successful ones; both cases end in the same toast.
                if (notice == null) {
                    IToast.showShortToast("获取公告失败");
                    return;
                }
                mTvTitle.setText(notice.getTitle());
                mTvContent.setText(notice.getContent());
            }

            @Override
            public void onFailure(Call<NoticeItem> call, Throwable t) {
                dismisDialog();
                // Network and parsing errors land here, and the dialog is dismissed just as in
                // onResponse.
                MyLog.e("NoticeDetailActivity", t);
                IToast.showShortToast("获取公告失败");
            }
        });
    }
}

/*
 * Shows one room's satisfaction surveys. startActivity passes the room id as the extra room_id.
 * onCreate binds the views, sets up pull-to-refresh, registers one SJRoomSurveyViewBinder and
 * loads the list from the server; getNetData is the loading step. A tapped row opens a web page
 * whose address is built from a string resource filled with the saved uid, the saved token and the
 * survey id.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.adapter.SJRoomSurveyViewBinder;
import com.telvinix.university.sijiao.bean.SJRoomSurveyListBean;
import com.telvinix.university.ui.WebViewActivity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The satisfaction surveys sent in one room (roomsurveylist/). A row opens the survey's web form:
 * type 1 the partial (阶段评估) form, type 2 the final (回访) form.
 */
public class SJARoomSurveyListActivity extends BaseListActivity<SJRoomSurveyListBean.ListBean, SJRoomSurveyViewBinder> {

    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTvTitle;
    @BindView(R.id.pull_layout)
    AnythingPullLayout pullLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private int mRoomId;

    public static void startActivity(Context context, int roomId) {
        Intent intent = new Intent(context, SJARoomSurveyListActivity.class);
        intent.putExtra("room_id", roomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sj_activity_room_survey_list);
        ButterKnife.bind(this);
        // A missing extra gives 0, and 0 is still sent as the room id.
        mRoomId = getIntent().getIntExtra("room_id", 0);
        toolbarTvTitle.setText(getString(R.string.sj_view_satisfaction_evaluation));
        super.initRefreshConfig(pullLayout);
        // The new ListBean only supplies its class for binder registration; it never becomes a
        // row.
        setRecyclerView(recyclerView, new SJRoomSurveyListBean.ListBean(), new SJRoomSurveyViewBinder[]{new SJRoomSurveyViewBinder()});
        getNetData();
    }

    @Override
    public void getNetData() {
        super.getNetData();
        LyApiHelper.getInstance().sjRoomSurveyList(mRoomId, new Callback<SJRoomSurveyListBean>() {
            @Override
            public void onResponse(Call<SJRoomSurveyListBean> call, Response<SJRoomSurveyListBean> response) {
                SJRoomSurveyListBean result = response.body();
                // A null body or a failed result shows a toast and keeps the rows already on
                // screen.
                if (result == null || !result.isSuccess()) {
                    IToast.showShortToast(result == null ? "数据异常" : result.getErrorMsg());
                    return;
                }
                // A success with no list clears the screen by setting an empty list instead of
                // passing null to the adapter. The qualified super is needed because this code
                // runs inside the anonymous callback.
                SJARoomSurveyListActivity.super.setItems(result.getList() == null
                        ? new ArrayList<SJRoomSurveyListBean.ListBean>() : result.getList());
            }

            @Override
            public void onFailure(Call<SJRoomSurveyListBean> call, Throwable t) {
                // A network failure only shows a toast; the rows stay as they were.
                IToast.showShortToast("请求失败");
            }
        });
    }

    @Override
    void ItemClick(Object holder, SJRoomSurveyListBean.ListBean data) {
        // Only type 2 picks the final form. Any other type, such as 1 or an unexpected 0, falls
        // back to the partial form. url holds a string resource id, not the address itself.
        int url = data.getType() == 2 ? R.string.SJ_WEB_SATISFACTION_SURVEY_FINAL : R.string.SJ_WEB_SATISFACTION_SURVEY_PARTLY;
        // getString fills the resource's placeholders in order: the saved uid, the saved token (an
        // empty string if none is saved), then the survey id.
        WebViewActivity.launch(this, getString(url, SpManager.getSavedUid(), SpManager.getString("saved_token", ""), data.getId()),
                getString(R.string.sj_view_satisfaction_evaluation));
    }

    @OnClick(R.id.toolbar_left_tv)
    public void onViewClicked() {
        finish();
    }
}

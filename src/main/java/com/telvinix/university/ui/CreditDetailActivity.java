/*
 * Shows credit details as a score log list plus summary lines, with a toolbar toggle between a
 * full view and a partial view of deductions and omissions, and a button to confirm credit.
 * onCreate fetches the score log once into mData and the shared items list, and updateUI renders
 * whichever mode mIsShouAll selects. The class detail request runs on every onStart and on each
 * ScoreNotifyEvent. It sets mShowConfrimBtn, mConfirmId and mAutoConfirmStr, which decide whether
 * the confirm group shows and which id the button sends.
 */
package com.telvinix.university.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.ScoreLogItemBinderViewBinder;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.bean.GetClassDetailResult;
import com.telvinix.university.bean.GetMyScoreLogResult;
import com.telvinix.university.event.ScoreNotifyEvent;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.utils.ArithUtil;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.Utils;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;

public class CreditDetailActivity extends AppCompatActivity {
    /**
     * Holds the last successful score log response; it stays null until the first fetch succeeds,
     * and until then updateUI does nothing.
     */
    GetMyScoreLogResult mData;

    MultiTypeAdapter adapter;
    /**
     * This is the same list instance the adapter receives at setup, so clearing and refilling it
     * changes the adapter's data before the next notify.
     */
    List<GetMyScoreLogResult.ScoreLogItem> items;
    @BindView(R.id.swipe_refreshview)
    AnythingPullLayout mRefreshLayout;
    @BindView(R.id.recycleview)
    RecyclerView mListiew;

    @BindView(R.id.tv_total_score)
    TextView mTvTotalScore;
    @BindView(R.id.tv_shicao)
    TextView mTvShicaoScore;
    @BindView(R.id.tv_get_score)
    TextView mTvGetCredit;
    @BindView(R.id.tv_deduct)
    TextView mTvDeductCredit;
    @BindView(R.id.tv_omit)
    TextView mTvOmit;
    @BindView(R.id.tv_omit_toal)
    TextView mTvOmitScore;

    @BindView(R.id.toolbar_tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar_right_tv)
    TextView mTvTitleRight;

    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_confirm_alert)
    TextView mTvAlert;
    @BindView(R.id.group_confirm)
    ViewGroup mGroupConfirm;
    /**
     * True shows the full view and false the partial one; the screen starts in the full view, and
     * the toolbar's right text flips the value.
     */
    private boolean mIsShouAll = true;
    /**
     * Starts from the need_confirm extra, then each class detail response replaces it.
     */
    private boolean mShowConfrimBtn;
    @BindView(R.id.group_tip)
    LinearLayout mGroupTip;
    /**
     * Stays 0 until a class detail response supplies it; the confirm click needs it to be above 0.
     */
    private int mConfirmId;
    private String mAutoConfirmStr;

    /**
     * Starts this screen with the given uid stored as an int extra.
     */
    public static void launch(Context context, int uid) {
        Intent intent = new Intent(context, CreditDetailActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_detail);
        ButterKnife.bind(this);
        // Registering here pairs with the unregister in onDestroy, so score events reach the
        // screen for its whole lifetime.
        EventBus.getDefault().register(this);

        if (getIntent() != null) {
            // Defaults to false when the extra is absent.
            mShowConfrimBtn = getIntent().getBooleanExtra("need_confirm", false);
        }

        mTvTitle.setText(getString(R.string.title_credit_detail_all));
        items = new ArrayList<>();
        // The adapter has to exist before the fetch below, because that fetch's callback calls
        // updateUI, which uses the adapter.
        initMultiTypeRecycleViewAdapter();
        bbylGetCreditDetial();
    }

    private void initMultiTypeRecycleViewAdapter() {
        adapter = new MultiTypeAdapter();
        adapter.register(GetMyScoreLogResult.ScoreLogItem.class, new ScoreLogItemBinderViewBinder());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mListiew.setLayoutManager(layoutManager);
        mListiew.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mListiew.setAdapter(adapter);

        // The adapter starts with the empty shared list, which is filled once the score log
        // arrives.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.toolbar_left_tv)
    public void onToolbarLeftClick() {
        finish();
    }

    @OnClick(R.id.toolbar_right_tv)
    public void onToolbarRightClick() {
        // If this runs before data has arrived, only the flag changes; updateUI returns early, and
        // the flag takes effect when the fetch succeeds.
        mIsShouAll = !mIsShouAll;
        updateUI(mIsShouAll);
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmBtnClick(View v) {
        // The flag (from the extra or a class detail response) and a positive id (only from a
        // class detail response) are both needed; otherwise a toast asks the user to leave and
        // retry.
        if (mShowConfrimBtn && mConfirmId > 0) {
            confirmScore(mConfirmId);
        } else {
            IToast.showShortToast("未获取到待确认学分数据，请退出并重试");
        }
    }

    private void loadData(@NotNull GetMyScoreLogResult result) {
        // A null list leaves the previous items in place instead of clearing them.
        if (result.getList() != null) {
            items.clear();
            items.addAll(result.getList());
        }
    }

    private void updateUI(boolean isShowall) {
        if (mData == null) {
            return;
        }
        // Each toggle re-adds the same TextView instances, so the group is emptied first; the
        // addView order below sets their order on screen.
        mGroupTip.removeAllViews();
        if (isShowall) {
            // The right toolbar text names the mode a tap would switch to, here the partial one.
            mTvTitleRight.setText(getString(R.string.title_credit_detail_show_partly));
            mTvTotalScore.setVisibility(View.VISIBLE);
            mTvTotalScore.setText(Utils.setScoreTextStyle(getString(R.string.tv_total_score,
                    String.valueOf(mData.getTeamTaskNUm()),
                    String.valueOf(mData.getTeamTotalScore())
            ), getResources().getColor(R.color.orange1), 60));

            mTvGetCredit.setText(getString(R.string.tv_get_score,
                    String.valueOf(mData.getTotalNum()),
                    String.valueOf(mData.getTotalFullScore()),
                    String.valueOf(mData.getTotalScore())
            ));
            mTvGetCredit.setVisibility(View.VISIBLE);

            mGroupTip.addView(mTvTotalScore);
            mGroupTip.addView(mTvGetCredit);

            // The shicao line is added in red, and only when its text is non-empty.
            if (!TextUtils.isEmpty(mData.getShicaoScore())) {
                mTvShicaoScore.setText(mData.getShicaoScore());
                mTvShicaoScore.setVisibility(View.VISIBLE);
                mTvShicaoScore.setTextColor(Color.RED);
                mGroupTip.addView(mTvShicaoScore);
            }

            // Setting the full items list again undoes any filtered list left by the partial
            // branch.
            if (items.size() > 0) {
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            } else {
                IToast.showShortToast("没有更多数据了～");
            }
        } else {
            mTvTitleRight.setText(getString(R.string.title_credit_detail_show_all));

            mTvDeductCredit.setText(getString(R.string.tv_deduct,
                    String.valueOf(mData.getBujiaoNum()),
                    String.valueOf(mData.getBujiaoLossScore())
            ));

            mTvOmit.setText(getString(R.string.tv_omit, String.valueOf(mData.getLoujiaoNum()),
                    String.valueOf(mData.getLoujiaoScore()),
                    String.valueOf(mData.getDaijiaoNum()),
                    String.valueOf(mData.getDaijiaoScore())
            ));

            // The total line formats whatever ArithUtil.sub returns for the make-up loss, omitted
            // and pending scores.
            mTvOmitScore.setText(getString(
                    R.string.tv_omit_total_score,
                    ArithUtil.sub(mData.getBujiaoLossScore(), mData.getLoujiaoScore(), mData.getDaijiaoScore())
            ));

            mGroupTip.addView(mTvOmitScore);
            mGroupTip.addView(mTvDeductCredit);
            mGroupTip.addView(mTvOmit);

            // The partial mode shows a filtered copy, which leaves items whole for switching back
            // to the full view.
            if (items.size() > 0) {
                ArrayList<GetMyScoreLogResult.ScoreLogItem> newList = filterData();
                if (newList != null) {
                    adapter.setItems(newList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds a new list without the entries whose type is 2, so types [1, 2, 3] give [1, 3]; it
     * returns null when items is empty, a case updateUI's size check already excludes.
     */
    private ArrayList filterData() {
        if (items.size() > 0) {
            ArrayList<GetMyScoreLogResult.ScoreLogItem> list = new ArrayList<>();
            for (GetMyScoreLogResult.ScoreLogItem item : items) {
                if (2 != item.getType()) {
                    list.add(item);
                }
            }

            return list;
        }

        return null;

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so returning to the screen refreshes the confirm state.
        loadClassDetailData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 成绩变化的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScoreChangedEvent(ScoreNotifyEvent msg) {
        // Refreshes only the confirm state; the score log is not fetched again.
        loadClassDetailData();
    }


    private void bbylGetCreditDetial() {
        // Fetched once per creation with the saved gid; on success the response becomes mData, its
        // list is copied into items, and the current mode is drawn.
        LyApiHelper.getInstance().getMyScoreLog(SpManager.getSaveGid(), new retrofit2.Callback<GetMyScoreLogResult>() {
            @Override
            public void onResponse(Call<GetMyScoreLogResult> call, Response<GetMyScoreLogResult> response) {
                // In Retrofit, body() is null when the HTTP call was not successful, so this check
                // covers that case as well as a failed isSuccess.
                GetMyScoreLogResult result = response.body();

                if (result != null && result.isSuccess()) {
                    mData = result;
                    loadData(result);
                    updateUI(mIsShouAll);
                } else {
                    IToast.showErrorToast(result);
                }
            }

            @Override
            public void onFailure(Call<GetMyScoreLogResult> call, Throwable t) {
                MyLog.e("CreditDetailActivity", t.toString());
                IToast.showErrorToast(null);
            }
        });
    }

    private void loadClassDetailData() {
        int gid = SpManager.getSaveGid();

        LyApiHelper.getInstance().getClassDetail(gid, new retrofit2.Callback<GetClassDetailResult>() {
            @Override
            public void onResponse(Call<GetClassDetailResult> call, Response<GetClassDetailResult> response) {
                final GetClassDetailResult result = response.body();
                // A null body leaves the previous confirm state in place and shows nothing.
                if (result != null) {
                    if (result.isSuccess()) {
                        // Any count above 0 turns confirmation on; for example, 1 shows the group
                        // and 0 hides it.
                        mShowConfrimBtn = result.getNeedCreditConfirm() > 0;
                        mConfirmId = result.getConfirmId();
                        mAutoConfirmStr = result.getAutoConfirmTime();

                        mGroupConfirm.setVisibility(mShowConfrimBtn ? View.VISIBLE : View.GONE);
                        if (mShowConfrimBtn) {
                            // The alert text includes the automatic confirm time from the
                            // response.
                            mTvAlert.setText(getString(R.string.score_confirm_alert, mAutoConfirmStr));
                        }

                    } else {
                        IToast.showShortToast(result.getErrorMsg());
                    }

                }

            }

            @Override
            public void onFailure(Call<GetClassDetailResult> call, Throwable t) {
                MyLog.e("bbyl", "resfresh::" + t.toString());
                IToast.showShortToast("获取班级详情数据失败");
            }
        });
    }

    private void confirmScore(int confirmId) {
        LyApiHelper.getInstance().confirmScore(confirmId, new retrofit2.Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult result = response.body();
                if (result != null && result.isSuccess()) {
                    IToast.showShortToast("您已成功确认学分～");
                    // Only the group is hidden; mShowConfrimBtn and mConfirmId keep their values
                    // until the next class detail response.
                    mGroupConfirm.setVisibility(View.GONE);
                } else {
                    IToast.showShortToast("确认失败～");
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                MyLog.print("confirmScore error::" + t.toString());

                IToast.showShortToast("确认失败～");
            }
        });
    }
}

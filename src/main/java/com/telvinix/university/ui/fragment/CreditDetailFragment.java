/*
 * Shows a student's credit summary and score log, and lets the student confirm pending credit.
 * Creating the view binds the widgets and prepares an adapter that shares the items list. It then
 * sends two separate requests for the group id saved by SpManager. The score-log answer fills
 * mData and items and redraws through updateUI. The class-detail answer sets the confirm state
 * that the confirm button reads. A ScoreNotifyEvent repeats only the class-detail request, and
 * events arrive while the fragment is registered between onCreate and onDestroy.
 */
package com.telvinix.university.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditDetailFragment extends BaseFragment {

    @BindView(R.id.group_tip) LinearLayout mGroupTip;
    @BindView(R.id.tv_total_score)TextView mTvTotalScore;
    @BindView(R.id.tv_get_score)TextView mTvGetCredit;
    @BindView(R.id.tv_shicao)TextView mTvShicaoScore;
    @BindView(R.id.recycleview)RecyclerView mListiew;
    @BindView(R.id.btn_confirm) Button mBtnConfirm;
    @BindView(R.id.tv_confirm_alert)TextView mTvAlert;
    @BindView(R.id.group_confirm) ViewGroup mGroupConfirm;

    MultiTypeAdapter adapter;
    /**
     * This is the same list instance the adapter receives at setup, and responses refill it in
     * place so the adapter sees the new rows.
     */
    List<GetMyScoreLogResult.ScoreLogItem> items;
    /**
     * This is the last successful score-log result; while it is null, updateUI does nothing.
     */
    GetMyScoreLogResult mData;

    /**
     * Only a successful class-detail response sets this; zero or below means there is nothing to
     * confirm.
     */
    private int mConfirmId;
    /**
     * True when getNeedCreditConfirm() is above zero; it also decides whether the confirm group is
     * visible.
     */
    private boolean mShowConfrimBtn;
    private String mAutoConfirmStr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without this call onScoreChangedEvent never
        // runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_credit_detail,null);
        ButterKnife.bind(this,view);
        // The list must exist before initMultiTypeRecycleViewAdapter hands it to the adapter and
        // before either request can answer.
        items=new ArrayList<>();
        initMultiTypeRecycleViewAdapter();
        // The two requests are independent and may answer in either order; updateUI does not read
        // any class-detail data.
        bbylGetCreditDetial();
        loadClassDetailData();
        return view;

    }

    private void initMultiTypeRecycleViewAdapter(){
        adapter=new MultiTypeAdapter();
        // Every ScoreLogItem row is drawn by ScoreLogItemBinderViewBinder.
        adapter.register(GetMyScoreLogResult.ScoreLogItem.class, new ScoreLogItemBinderViewBinder());
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        mListiew.setLayoutManager(layoutManager);
        mListiew.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
        mListiew.setAdapter(adapter);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
    @OnClick(R.id.btn_confirm)
    public void onConfirmBtnClick(View v){
        // Both values come only from loadClassDetailData. Example: getNeedCreditConfirm() 1 and
        // getConfirmId() 42 send confirmScore(42). A confirm id of 0, or a click before the
        // class-detail answer arrives, shows the retry toast instead.
        if (mShowConfrimBtn&&mConfirmId>0){
            confirmScore(mConfirmId);
        }else{
            IToast.showShortToast("未获取到待确认学分数据，请退出并重试");
        }
    }

    private void updateUI(){
       // Before a successful score-log response there is nothing to draw.
       if (mData==null){
           return;
       }
       // getString needs the fragment attached to its activity, so a response that arrives after
       // detaching is dropped here.
       if (!isAdded()){
           return;
       }
       mTvTotalScore.setVisibility(View.VISIBLE);
       // The format receives the team task count and the team total score, both turned into
       // strings.
       mTvTotalScore.setText(getString(R.string.tv_total_score, String.valueOf(mData.getTeamTaskNUm()), String.valueOf(mData.getTeamTotalScore())));
       // Three arguments in order: total count, full score, and score obtained.
       mTvGetCredit.setText(getString(R.string.tv_get_score, String.valueOf(mData.getTotalNum()), String.valueOf(mData.getTotalFullScore()), String.valueOf(mData.getTotalScore())));
       mTvGetCredit.setVisibility(View.VISIBLE);
       // The Shicao line appears only when the server sends a non-empty value.
       if (!TextUtils.isEmpty(mData.getShicaoScore())){
           mTvShicaoScore.setText(mData.getShicaoScore());
           mTvShicaoScore.setVisibility(View.VISIBLE);
           mTvShicaoScore.setVisibility(View.VISIBLE);
       }else{
           mTvShicaoScore.setVisibility(View.GONE);
       }
       // An empty list shows a toast instead of refreshing the adapter.
       if (items.size()>0){
           adapter.setItems(items);
           adapter.notifyDataSetChanged();
       }else{
           IToast.showShortToast("没有更多数据了～");
       }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScoreChangedEvent(ScoreNotifyEvent msg){
        // Only the confirm state is reloaded; the totals and the score log keep their last values.
        loadClassDetailData();
    }

    private void bbylGetCreditDetial(){

        LyApiHelper.getInstance().getMyScoreLog(SpManager.getSaveGid(), new Callback<GetMyScoreLogResult>() {
            @Override
            public void onResponse(Call<GetMyScoreLogResult> call, Response<GetMyScoreLogResult> response) {
                GetMyScoreLogResult result=response.body();
                // For a null body or an unsuccessful result, showErrorToast receives the result,
                // which may be null.
                if (result!=null&&result.isSuccess()){
                    mData=result;
                    // A null list leaves items as they were, while mData is replaced either way.
                    if (result.getList()!=null){
                        items.clear();
                        items.addAll(result.getList());
                    }
                    updateUI();

                }else{
                    IToast.showErrorToast(result);
                }
            }

            @Override
            public void onFailure(Call<GetMyScoreLogResult> call, Throwable t) {
                MyLog.e("CreditDetailActivity",t.toString());
                IToast.showErrorToast(null);
            }
        });
    }
    private void loadClassDetailData(){
        LyApiHelper.getInstance().getClassDetail(SpManager.getSaveGid(), new Callback<GetClassDetailResult>() {
            @Override
            public void onResponse(Call<GetClassDetailResult> call, Response<GetClassDetailResult> response) {
                GetClassDetailResult result=response.body();
                if (result!=null){
                    if (result.isSuccess()){

                        // Example: a value of 2 shows the confirm group and 0 hides it.
                        mShowConfrimBtn=result.getNeedCreditConfirm()>0;
                        mConfirmId=result.getConfirmId();
                        mAutoConfirmStr=result.getAutoConfirmTime();
                        mGroupConfirm.setVisibility(mShowConfrimBtn?View.VISIBLE:View.GONE);
                        // mAutoConfirmStr is placed into the alert format, and the isAdded check
                        // guards getString.
                        if (mShowConfrimBtn&&isAdded()){
                            mTvAlert.setText(getString(R.string.score_confirm_alert,mAutoConfirmStr));
                        }
                    }else{
                         // An unsuccessful result shows the server's error message, while a null
                         // body shows nothing at all.
                         IToast.showShortToast(result.getErrorMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetClassDetailResult> call, Throwable t) {
                MyLog.e("bbyl","resfresh::"+t.toString());
                IToast.showShortToast("获取班级详情数据失败");
            }
        });
    }
    private void confirmScore(int conformd){
        LyApiHelper.getInstance().confirmScore(conformd, new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult result=response.body();
                // Success hides the confirm group, but the confirm fields stay unchanged until the
                // next class-detail response.
                if (result!=null&&result.isSuccess()){
                    IToast.showShortToast("您已成功确认学分～");
                    mGroupConfirm.setVisibility(View.GONE);
                }else {
                    IToast.showShortToast("确认失败～");
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // A network failure shows the same toast as a rejected confirmation.
                MyLog.print("confirmScore error::"+t.toString());
                IToast.showShortToast("确认失败～");
            }
        });
    }
}

/*
 * Shows the deduction and omission totals from the score log and lists its entries, leaving out
 * those of type 2. onCreateView binds the widgets, gives the adapter the shared items list and
 * starts one score-log request for the saved group id. A successful answer stores mData, refills
 * items and calls updateUI. updateUI writes the three totals and replaces the adapter's rows with
 * a filtered copy. Failures only log and show a toast.
 */
package com.telvinix.university.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.ScoreLogItemBinderViewBinder;
import com.telvinix.university.bean.GetMyScoreLogResult;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.utils.ArithUtil;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditDetailNoFenFragment extends BaseFragment{
    @BindView(R.id.tv_deduct)TextView mTvDeductCredit;
    @BindView(R.id.tv_omit)TextView mTvOmit;
    @BindView(R.id.tv_omit_toal)TextView mTvOmitScore;
    @BindView(R.id.recycleview)RecyclerView mListiew;

    MultiTypeAdapter adapter;
    /**
     * This is the list handed to the adapter at setup, and responses refill it in place. After
     * updateUI, though, the adapter holds the filtered copy instead.
     */
    List<GetMyScoreLogResult.ScoreLogItem> items;
    /**
     * Null until a successful response arrives, which keeps updateUI from drawing earlier.
     */
    GetMyScoreLogResult mData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_credit_detailnofen,null);
        ButterKnife.bind(this,view);
        // Created before the adapter setup, which shares this list.
        items=new ArrayList<>();
        initMultiTypeRecycleViewAdapter();
        bbylGetCreditDetial();
        return view;

    }
    private void initMultiTypeRecycleViewAdapter(){
        adapter=new MultiTypeAdapter();
        adapter.register(GetMyScoreLogResult.ScoreLogItem.class, new ScoreLogItemBinderViewBinder());
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        mListiew.setLayoutManager(layoutManager);
        mListiew.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
        mListiew.setAdapter(adapter);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private void updateUI(){
        if (mData==null){
            return;
        }
        // getString requires an attached fragment, so a late response after detaching is ignored.
        if (!isAdded()){
            return;
        }
        // The full list is set first. Below, it is replaced by the filtered list.
        if (items.size()>0){
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }else{
            IToast.showShortToast("没有更多数据了～");
        }
        // Two values: the Bujiao count and the Bujiao loss score.
        mTvDeductCredit.setText(getString(R.string.tv_deduct, String.valueOf(mData.getBujiaoNum()), String.valueOf(mData.getBujiaoLossScore())));
        // Four values in order: the Loujiao count and score, then the Daijiao count and score.
        mTvOmit.setText(getString(R.string.tv_omit, String.valueOf(mData.getLoujiaoNum()), String.valueOf(mData.getLoujiaoScore()),String.valueOf(mData.getDaijiaoNum()), String.valueOf(mData.getDaijiaoScore())));
        // The value passed is what ArithUtil.sub returns for the Bujiao loss score, the Loujiao
        // score and the Daijiao score, in that order.
        mTvOmitScore.setText(getString(R.string.tv_omit_total_score,ArithUtil.sub(mData.getBujiaoLossScore(),mData.getLoujiaoScore(),mData.getDaijiaoScore())));
        if (items.size()>0){
            // This size check matches filterData, which returns null for an empty list, so the
            // adapter is never given null.
            ArrayList<GetMyScoreLogResult.ScoreLogItem> newList=filterData();
            if (newList!=null){
                adapter.setItems(newList);
                adapter.notifyDataSetChanged();
            }
        }

    }
    //过滤TYPE==2的日志数据
    private ArrayList filterData(){
        // A new list is built and items keeps every entry. Example: entries of types 1, 2 and 3
        // give a list holding types 1 and 3. If every entry is type 2, the result is empty and no
        // rows are shown.
        if (items.size()>0){
            ArrayList<GetMyScoreLogResult.ScoreLogItem> list=new ArrayList<>();
            for (GetMyScoreLogResult.ScoreLogItem item:items){
                    if (2!=item.getType()){
                        list.add(item);
                    }   
            }
            return list;
        }
        return null;
    }
    private void bbylGetCreditDetial(){
        LyApiHelper.getInstance().getMyScoreLog(SpManager.getSaveGid(), new Callback<GetMyScoreLogResult>() {
            @Override
            public void onResponse(Call<GetMyScoreLogResult> call, Response<GetMyScoreLogResult> response) {
                GetMyScoreLogResult result=response.body();
                if (result!=null&&result.isSuccess()){
                    mData=result;
                    // A null list leaves items unchanged, while mData is replaced either way.
                    if (result.getList()!=null){
                        items.clear();
                        items.addAll(result.getList());
                    }
                    updateUI();

                }else{
                    // The toast helper receives the result, which is null when the body is null.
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
}

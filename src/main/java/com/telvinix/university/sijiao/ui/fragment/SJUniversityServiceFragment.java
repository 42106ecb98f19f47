/*
 * Lists service entries using BaseListFragment with one TouristbuyViewBinder. The static
 * getInstance hands out the same fragment every time. onCreateView sets up the list and sends
 * "start" to the listener. setNetData stores a Touristbuy and shows its default list. Taps branch
 * on the String tag of the row's view: "course" opens the service in a web view activity, and
 * "more" replaces the list with one of the Touristbuy expansions.
 */
package com.telvinix.university.sijiao.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telvinix.university.R;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.sijiao.adapter.TouristbuyViewBinder;
import com.telvinix.university.sijiao.bean.Touristbuy;
import com.telvinix.university.sijiao.ui.SJServiceInfoWebViewActivity;

public class SJUniversityServiceFragment extends BaseListFragment<Touristbuy.ServiceBean,TouristbuyViewBinder> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Touristbuy touristbuy;
    Unbinder unbinder;

    /**
     * Unlike SJCourseDetailFragment, this does not check isAdded, so every call for the life of
     * the process returns the same object.
     */
    private static SJUniversityServiceFragment fragment;

    public static SJUniversityServiceFragment getInstance() {
        if(fragment==null){
            fragment = new SJUniversityServiceFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services, container, false);
        unbinder = ButterKnife.bind(this, view);
        TouristbuyViewBinder serviceBinder = new TouristbuyViewBinder();
        // A new empty ServiceBean only gives the class that the binder is registered under.
        super.setRecyclerView(recyclerView,new Touristbuy.ServiceBean(),serviceBinder);
        msg.setMsgStr("start");
        connectActivity(msg);
        return view;
    }

    /**
     * Must run before any "more" tap, because ItemClick reads touristbuy without a null check.
     */
    public void setNetData(Touristbuy touristbuy) {
        this.touristbuy = touristbuy;
        setItems(touristbuy.getDeafaultList());
    }

    @Override
    void ItemClick(Object holder, Touristbuy.ServiceBean data) {
        TouristbuyViewBinder.ViewHolder h = (TouristbuyViewBinder.ViewHolder) holder;
        // The tag must be a non-null String. A null tag makes the switch throw
        // NullPointerException, and any other tag does nothing.
        String type = (String) h.itemView.getTag();
        switch (type){
            case "course" :
                SJServiceInfoWebViewActivity.startActivity(data.getName(),data.getId(),getActivity());
                break;
            case "more":
                LogUtil.e(""+ data.getMore());
                // Only an exact match with "查看更多1" expands the Sijiao group. Any other non-null
                // value expands YanXiu, and a null value throws.
                if(data.getMore().equals("查看更多1")){
                    setItems(touristbuy.exPandSijiao());
                }else{
                    setItems(touristbuy.exPandYanXiu());
                }
                break;
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}

/*
 * Gives fragments a shared pull-to-refresh setup and a way to pass messages to whoever listens.
 * initRefreshConfig sets a pull listener on the layout. Both of its callbacks run the overridable
 * getNetData and then close the pull after a delay. connectActivity hands a FragmentMsg to the
 * registered fragmentListener. Messages are dropped until setListener has been called. Each
 * instance keeps one reusable msg object that subclasses fill in before calling connectActivity.
 */
package com.telvinix.university.sijiao.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.util.List;

public  abstract  class BaseFragment extends Fragment {

    /**
     * Null until setListener runs; connectActivity checks for that and sends nothing while it is
     * null.
     */
    fragmentListener listener;
    /**
     * One object per fragment, reused for every send, so a later setter call changes what a
     * repeated send carries.
     */
    public FragmentMsg msg = new FragmentMsg();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Pulling down and pulling up both call getNetData. Both are closed here, 500 ms later.
     */
    public void initRefreshConfig(final AnythingPullLayout mPullToRefreshLayout) {
        mPullToRefreshLayout.setEnabled(true);
        mPullToRefreshLayout.setClickable(false);
        mPullToRefreshLayout.setFocusable(false);
        mPullToRefreshLayout.setOnPullListener(new AnythingPullLayout.OnPullListener() {
            public void onRefreshStart(final AnythingPullLayout pullToRefreshLayout) {
                getNetData();
                // The close is posted right after getNetData returns. It fires 500 ms later
                // whether or not any data has arrived.
                pullToRefreshLayout.postDelayed(new Runnable() {
                    public void run() {
                        mPullToRefreshLayout.responseRefresh(true);
                    }
                }, 500L);
            }

            public void onLoadStart(AnythingPullLayout pullToRefreshLayout) {
                getNetData();
                pullToRefreshLayout.postDelayed(new Runnable() {
                    public void run() {
                        mPullToRefreshLayout.responseload(true);
                    }
                }, 500L);
            }
        });
    }

    /**
     * Does nothing here, so a pull on a subclass that does not override it only closes the layout
     * after 500 ms.
     */
    public void getNetData(){

    }

    public void loadData(List<? extends BaseItemDataObject> newDataList){
    }

    public  fragmentListener getListener() {
        return listener;
    }

    public  void setListener(fragmentListener listener) {
        this.listener = listener;
    }
    public   interface fragmentListener {
        void onData(FragmentMsg msg);
    }

    /**
     * Runs on the caller's thread and gives the listener the same msg instance, not a copy.
     */
    public void connectActivity(FragmentMsg msg){
        if (listener!=null){
            listener.onData(msg);
        }
    }
}

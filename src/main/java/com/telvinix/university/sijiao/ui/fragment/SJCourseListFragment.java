/*
 * Shows a pull-to-refresh list of courses, each row drawn by SJCourselistViewBinder. When its view
 * is created it sends "start" to its listener. Each later pull sends the same msg again through
 * getNetData. setListData swaps in a new list and shows the empty view when the list has no items.
 * A tap either posts the chosen course on EventBus and closes the activity (when the TASK argument
 * is true) or opens that course's detail screen. Touching the list moves focus to the activity's
 * root view and hides the soft keyboard.
 */
package com.telvinix.university.sijiao.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.sijiao.adapter.DividerItemDecoration;
import com.telvinix.university.sijiao.adapter.SJCourselistViewBinder;
import com.telvinix.university.sijiao.adapter.SjTaskRelCourseItem;
import com.telvinix.university.sijiao.bean.SJCourselist;
import com.telvinix.university.sijiao.ui.SJCourseDetail;
import com.telvinix.university.sijiao.ui.SJCourseListActivity;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

public class SJCourseListFragment extends BaseFragment {

    @BindView(R.id.pull_layout) AnythingPullLayout pullLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    MultiTypeAdapter multiTypeAdapter;
    /**
     * Starts empty and is handed to the adapter in initView. setListData later replaces both this
     * reference and the adapter's items.
     */
    List<SJCourselist.ListBean> items = new ArrayList<>();
    @BindView(R.id.empty)
    RelativeLayout empty;


    Unbinder unbinder;
    EditText editText;
    LinearLayout rootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sj_courselist, container, false);
        unbinder = ButterKnife.bind(this, view);
        // These two views are looked up in the host activity's layout, not the fragment's. They
        // are null if the activity has no such ids, and hideSoftKey then does nothing.
        editText = (EditText) getActivity().findViewById(R.id.edittxt);
        rootView = (LinearLayout) getActivity().findViewById(R.id.rootView);
        // Must come after ButterKnife.bind, since pullLayout is only set by the binding.
        super.initRefreshConfig(pullLayout);
        initView();
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKey(rootView);
                // Returning false leaves the touch unconsumed, so the list still scrolls and takes
                // taps.
                return false;
            }
        });
        // This text stays in msg, so later pulls resend "start" unless something else changes msg.
        msg.setMsgStr("start");
        connectActivity(msg);
        return view;
    }

    @Override
    public void getNetData() {
        super.getNetData();
        connectActivity(msg);
    }

    /**
     * Example: an empty list shows the empty view, and a list of three hides it. The empty check
     * lets the call arrive after unbind, but the adapter from initView must already exist. A null
     * list throws at size().
     */
    public void setListData(List<SJCourselist.ListBean> items) {
        this.items = items;
        if(empty!=null){
            if(items.size()==0){
                empty.setVisibility(View.VISIBLE);
            }else{
                empty.setVisibility(View.GONE);

            }
        }
        multiTypeAdapter.setItems(items);
        multiTypeAdapter.notifyDataSetChanged();
    }
    void initView() {
        multiTypeAdapter = new MultiTypeAdapter(items);
        Bundle argument = getArguments();
        // getArguments() must not be null here; a missing TASK key counts as false.
        final boolean isCreateTask = getArguments().getBoolean(SJCourseListActivity.TASK,false);
        SJCourselistViewBinder sjServiceInfoViewBinder = new SJCourselistViewBinder();
        sjServiceInfoViewBinder.setmListener(new BaseMultiBinder.OnItemClickListener<SJCourselist.ListBean>() {
            @Override
            public void onItemClick(Object holder, SJCourselist.ListBean data) {
                if (isCreateTask){
                    // The event carries the course cover, name, id and intro. Finishing the
                    // activity returns to the screen that is waiting for that event.
                    SjTaskRelCourseItem event = new SjTaskRelCourseItem(data.getCover(),data.getName(),data.getId());
                    event.setCourseContent(data.getIntro());
                    EventBus.getDefault().post(event);
                    getActivity().finish();
                }else {
                    SJCourseDetail.startActivity(getActivity(), data.getId() ,1);
                }
            }
        });
        multiTypeAdapter.register(SJCourselist.ListBean.class,sjServiceInfoViewBinder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                ContextCompat.getColor(getActivity(), R.color.window_bg), 0.5f, 15f));
        recyclerView.setAdapter(multiTypeAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Focus moves to rootView first so the text field gives up focus. The keyboard is then hidden
     * through the window token of v; "input_method" is the name Context.INPUT_METHOD_SERVICE
     * holds.
     */
    private void hideSoftKey(View v) {
        if (rootView == null)
            return;
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService("input_method");
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}

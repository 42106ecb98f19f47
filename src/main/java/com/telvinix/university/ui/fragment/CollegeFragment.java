/*
 * Shows a college home page as a single-column list of mixed items: a banner, an icon row, section
 * headers with channel videos and latest entries under them, and a footer. onCreateView binds
 * views, builds the placeholder items, wires the multi-type adapter and sets up pull-to-refresh.
 * Every onResume and every pull fetch page data through LyApiHelper. A successful reply rebuilds
 * the shared items list in place. The same Banner, Icons, divider and footer objects are reused
 * across refreshes, and only their contents and the channel and latest lists change.
 */
package com.telvinix.university.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.items.Banner;
import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.adapter.recycleview.multi.items.ChannelVideo;
import com.telvinix.university.adapter.recycleview.multi.items.CollegeLatest;
import com.telvinix.university.adapter.recycleview.multi.items.FooterViewItem;
import com.telvinix.university.adapter.recycleview.multi.items.Icons;
import com.telvinix.university.adapter.recycleview.multi.items.TypeDivider;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BannerViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.ChannelVideoViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.FooterViewItemViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.IconsViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.NewestVideoViewBinder;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.TypeDividerViewBinder;
import com.telvinix.university.adapter.recycleview.multi.widget.PostItemDecoration;
import com.telvinix.university.bean.CollegeDataResult;
import com.telvinix.university.bean.Icon;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.ui.ListActivity;
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollegeFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.fragment_college_recycleview)
    RecyclerView collegeRecycleView;
    @BindView(R.id.fragment_college_swipe_refreshview)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Registered with one view binder per item class, so every object placed in items must be one
     * of those six classes.
     */
    @VisibleForTesting
    MultiTypeAdapter adapter;
    /**
     * The single list the adapter renders; refreshUIDataList clears and refills it on each
     * successful reply, and it also backs the span lookup.
     */
    @VisibleForTesting
    List<BaseItemDataObject> items;
    /**
     * Created once in initDataObject and updated in place by refreshUIDataList, never replaced, so
     * the same instance keeps its place at the head of items.
     */
    private Banner banner;
    private Icons iconObjectList;
    /**
     * Refilled from each reply; its entries are copied into items rather than the list itself
     * being shown.
     */
    private List<ChannelVideo> channelList;
    /**
     * Holds the latest entries that survive the type filter, sorted before they are copied into
     * items.
     */
    private List<CollegeLatest> latestlList;
    private FooterViewItem mFooterItem;
    /**
     * The two dividers head the channel and latest sections and are added only when their section
     * has entries.
     */
    private TypeDivider mTypeDividerChannel;
    private TypeDivider mTypeDividerLatest;
    /**
     * With one span the grid layout behaves as a single vertical column.
     */
    private static final  int SPAN_COUNT = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,  Bundle savedInstanceState) {
        // Binding must run before the init calls, because the adapter setup and refresh listener
        // use the bound views.
        View rootView=inflater.inflate(R.layout.fragment_college,container,false);
        ButterKnife.bind(this,rootView);
        initDataObject();
        initMultiTypeRecycleViewAdapter();
        setUpRefreshListener();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCollegeDataFromServer();

    }

    @OnClick(R.id.toolbar_right_img)
    @Optional
    public void showPlayList(ImageView imgPlay){
        Intent intent = new Intent(getActivity(), ListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Sets the toolbar to search mode: the search field and the history icon are shown, the left
     * text and title hidden. A click on the icon opens ListActivity with PAGE_TYPE 3 and the
     * history title.
     */
    private void initToolbar(View rootView) {
        ImageView mImgToolbarRight= (ImageView) rootView.findViewById(R.id.toolbar_right_img);
        TextView mTvToolbarLeft= (TextView) rootView.findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle= (TextView) rootView.findViewById(R.id.toolbar_tv_title);
        EditText mEditTZoolbar= (EditText) rootView.findViewById(R.id.toolbar_edit_search);
        mEditTZoolbar.setVisibility(View.VISIBLE);
        mTvToolbarLeft.setVisibility(View.GONE);
        mTvToolbarTitle.setVisibility(View.GONE);
        mImgToolbarRight.setVisibility(View.VISIBLE);
        mImgToolbarRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_history_play));
        mEditTZoolbar.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

            }
        });
        mTvToolbarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mImgToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = 3;
                String title = v.getResources().getString(
                        R.string.title_activity_history);
                Intent intent = new Intent(v.getContext(), ListActivity.class);
                intent.putExtra("PAGE_TYPE", type);
                intent.putExtra("PAGE_TITLE", title);
                startActivity(intent);
            }
        });


    }

    /**
     * Channel and latest lists are still empty here, so items starts with five entries: banner,
     * icons, channel divider, latest divider and footer.
     */
    private void initDataObject(){
        items = new ArrayList<>();
        banner=new Banner();
        iconObjectList= new Icons();
        channelList=new ArrayList<>();
        latestlList=new ArrayList<>();
        mFooterItem = new FooterViewItem();
        // Each divider gets its section title and the same second label string.
        mTypeDividerChannel = new TypeDivider(getString(R.string.text_main_type_channel),getString(R.string.text_main_type_do_all));
        mTypeDividerLatest = new TypeDivider(getString(R.string.text_main_type_new),getString(R.string.text_main_type_do_all));
        items.add(banner);
        items.add(iconObjectList);
        items.add(mTypeDividerChannel);
        items.addAll(channelList);
        items.add(mTypeDividerLatest);
        items.addAll(channelList);
        items.add(mFooterItem);

    }
    private void initMultiTypeRecycleViewAdapter(){
        adapter=new MultiTypeAdapter();
        adapter.register(Banner.class,new BannerViewBinder());
        adapter.register(Icons.class,new IconsViewBinder());
        adapter.register(TypeDivider.class,new TypeDividerViewBinder());
        adapter.register(ChannelVideo.class,new ChannelVideoViewBinder());
        adapter.register(CollegeLatest.class,new NewestVideoViewBinder());
        adapter.register(FooterViewItem.class, new FooterViewItemViewBinder());
        

        //init LayoutManage
        final GridLayoutManager layoutManager=new GridLayoutManager(getActivity(),SPAN_COUNT);
        final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // SPAN_COUNT is 1, so both branches give 1 and every row spans the full width;
                // with a larger count only items matching the instanceof check would take a full
                // row and the rest would share one.
                return items.get(position) instanceof Icon ? SPAN_COUNT : 1;
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        collegeRecycleView.setLayoutManager(layoutManager);
        int space = getResources().getDimensionPixelSize(R.dimen.dimen_layout_margin_top_1);
        // The decoration receives the same span lookup, so its spacing follows the spans the
        // layout manager uses.
        collegeRecycleView.addItemDecoration(new PostItemDecoration(space,spanSizeLookup));
        collegeRecycleView.setAdapter(adapter);

        // The placeholder list is shown at once, so the banner, icon row, dividers and footer
        // appear before any server data arrives.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
    /**
     * Rebuilds the page from a reply; a null result leaves the list untouched. Example: 3 channels
     * and 0 kept latest entries yield 7 rows: banner, icons, channel divider, 3 channels, footer.
     */
    private void refreshUIDataList(CollegeDataResult collegeDataResult){
        if (collegeDataResult != null) {
            // All three lists are cleared first because the fixed items are re-added below;
            // without this each refresh would append a second banner, divider and footer.
            items.clear();
            channelList.clear();
            latestlList.clear();
            // Banner and icons are changed in place, so their positions at the head of items stay
            // the same.
            banner.setImgUrl(collegeDataResult.getImgUrl());
            iconObjectList.setIconListItem(collegeDataResult.getIconListItem());
            channelList.addAll(collegeDataResult.getChannelList());
            for (CollegeLatest latest : collegeDataResult.getLatestlList()){
                if(5 != latest.getType()){
                    //跳过 type 为 5 的条目
                    latestlList.add(latest);
                }
            }
            //添加items,更新
            items.add(banner);
            items.add(iconObjectList);
            // A section and its divider are added only when the section has entries, so an empty
            // section leaves no orphan header.
            if(null != channelList && channelList.size() > 0){
                items.add(mTypeDividerChannel);
                items.addAll(channelList);
            }
            if(null != latestlList && latestlList.size() > 0){
                items.add(mTypeDividerLatest);
                // Sorting uses the natural ordering of CollegeLatest, after filtering and before
                // the entries are copied into items.
                Collections.sort(latestlList);
                items.addAll(latestlList);
            }

            // The footer is always the last row, whatever sections were kept.
            items.add(mFooterItem);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();


        }
    }


    /**
     * A pull runs the same fetch as onResume; the spinner stops inside the response callbacks.
     */
    private void setUpRefreshListener() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateCollegeDataFromServer();
            }
        });
    }

    /**
     * Both onResume and pull-to-refresh call this, so returning to the fragment reloads the page.
     */
    private void updateCollegeDataFromServer(){
        LyApiHelper.getInstance().getCollegePageData(new Callback<CollegeDataResult>() {
            @Override
            public void onResponse(Call<CollegeDataResult> call, final Response<CollegeDataResult> response) {
                CollegeDataResult collegeDataResult=response.body();
                // Only a non-null body that reports success rebuilds the list; otherwise the
                // current items stay on screen.
                if (null != collegeDataResult && collegeDataResult.isSuccess()) {
                    refreshUIDataList(collegeDataResult);

                } else {
                    // With no body there is no error message to show, so the toast gets empty
                    // text.
                    IToast.showShortToast("" + ((null != collegeDataResult) ? collegeDataResult.getErrorMsg() : ""));
                }
                // The spinner is reset after either branch, so a reply that reports an error still
                // ends the refresh animation.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<CollegeDataResult> call, Throwable t) {
                // A network failure is only logged; the list keeps its last content and the
                // spinner is stopped.
                MyLog.e("zhx", "resfresh::" + t.toString());
                mRefreshLayout.setRefreshing(false);
            }
        });


    }

}

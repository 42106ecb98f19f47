/*
 * Fetches the list of services from the API and shows it in a vertical RecyclerView, and opens a
 * detail screen when an entry is tapped. onCreate binds the views and sets up the pull layout
 * through the base class. It then builds the adapter in initView before calling getNetData, so the
 * adapter already exists when the network callback swaps in the new items and refreshes it.
 * Tapping an entry passes that entry's service id to SJServiceInfoActivity under the "id" extra.
 */
package com.telvinix.university.sijiao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.adapter.recycleview.multi.viewbinder.BaseMultiBinder;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.sijiao.adapter.ServiceListBeanViewBinder;
import com.telvinix.university.sijiao.bean.ServiceListBean;
import com.telvinix.university.ui.BaseActivity;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SJServiceListActivity extends BaseActivity  {

    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar_edit_search)
    EditText toolbarEditSearch;
    @BindView(R.id.pull_layout)
    AnythingPullLayout pullLayout;
    /**
     * Starts empty so the adapter has a list before any response arrives. getNetData replaces this
     * reference rather than filling it, so the adapter has to be handed the new list through
     * setItems.
     */
    List<ServiceListBean.ListBean> items = new ArrayList<>();
    MultiTypeAdapter multiTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjservice_list);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because pullLayout stays null until binding assigns
        // it.
        super.initRefreshConfig(pullLayout);
        initView();
        getNetData();
    }

    @Override
    public void getNetData() {
        super.getNetData();
        LyApiHelper.getInstance().sJGetServiceList(new Callback<ServiceListBean>() {
            @Override
            public void onResponse(Call<ServiceListBean> call, Response<ServiceListBean> response) {
                ServiceListBean serviceListBean = response.body();
                // A null body, a null list or an empty list leaves the earlier items on screen, so
                // a refresh that returns nothing keeps the old rows.
                if(serviceListBean!=null&&serviceListBean.getList()!=null&&serviceListBean.getList().size()!=0){
                    items = serviceListBean.getList();
                    multiTypeAdapter.setItems(items);
                    multiTypeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ServiceListBean> call, Throwable t) {

            }
        });
    }

  void initView(){
      toolbarTvTitle.setText("服务方式");
      // The adapter is built over the initial empty list, and the response later replaces that
      // list.
      multiTypeAdapter = new MultiTypeAdapter(items);

      ServiceListBeanViewBinder serviceListBeanViewBinder = new ServiceListBeanViewBinder();
      serviceListBeanViewBinder.setmListener(new BaseMultiBinder.OnItemClickListener() {
          @Override
          public void onItemClick(Object holder, Object data) {
              // The cast relies on ListBean being the only type registered with this adapter.
              ServiceListBean.ListBean bean = (ServiceListBean.ListBean)data;
              Intent intent = new Intent(SJServiceListActivity.this,SJServiceInfoActivity.class);
              intent.putExtra("id",bean.getService_id());
              LogUtil.e("onCLick");
              startActivity(intent);
          }
      });
      // The binder has to be registered before the RecyclerView asks the adapter to bind rows.
      multiTypeAdapter.register(ServiceListBean.ListBean.class,serviceListBeanViewBinder);
      LinearLayoutManager layoutManager = new LinearLayoutManager(this);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setAdapter(multiTypeAdapter);
  }

    @OnClick(R.id.toolbar_left_tv)
    public void onViewClicked() {
        finish();
    }
}

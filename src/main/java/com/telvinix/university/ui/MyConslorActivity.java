/*
 * Lists the consultation courses of one team in a vertical RecyclerView. lunch stores the team id
 * in the intent, and init reads it back. init then shows a progress dialog, requests the course
 * list through LyApiHelper and hands any non-null response body to MyConslorAdapter. The back
 * button closes the screen, and the search area opens SearCourseActivity.
 */
package com.telvinix.university.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;
import com.telvinix.university.bean.MyConsultBean;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.ui.adapter.MyConslorAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyConslorActivity extends BaseActivity {


    @BindView(R.id.course_back)
    ImageView courseBack;
    @BindView(R.id.conslor_class_recycleview)
    RecyclerView conslorClassRecycleview;

    MyConslorAdapter adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_conslor_course);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Passes the team id under the "teamId" key that init reads. Starting the activity without
     * that extra makes init request team 0.
     */
    public static void lunch(Context context,int teamId){
        Intent intent = new Intent(context,MyConslorActivity.class);
        intent.putExtra("teamId",teamId);
        context.startActivity(intent);
    }

    private void init() {

        adapter = new MyConslorAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        conslorClassRecycleview.setLayoutManager(manager);
        conslorClassRecycleview.setAdapter(adapter);
        // The dialog is shown before the request and dismissed in both callbacks, so it closes on
        // success, on an empty body and on failure alike.
        showDialog();

        LyApiHelper.getInstance().getCourseList(getIntent().getIntExtra("teamId",0), new Callback<MyConsultBean>() {
            @Override
            public void onResponse(Call<MyConsultBean> call, Response<MyConsultBean> response) {
                dismisDialog();
                MyConsultBean result = response.body();
                // A response with no body, such as an error status, leaves the adapter without
                // data.
                if (result == null) {
                    return;
                }
                adapter.setData(result);
            }

            @Override
            public void onFailure(Call<MyConsultBean> call, Throwable t) {
                    // Failure only closes the dialog; the list keeps whatever it held.
                    dismisDialog();
            }
        });

    }


    /**
     * Both ids share one handler and are told apart by view id.
     */
    @OnClick({R.id.course_back, R.id.search_relate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.course_back:
                this.finish();
                break;
            case R.id.search_relate:
                SearCourseActivity.lunch(this);
                break;
        }
    }
}

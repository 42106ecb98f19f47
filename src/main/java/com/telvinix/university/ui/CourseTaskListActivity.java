/*
 * Shows a screen built from the activity_course_task2 layout, binds its toolbar views, sets a
 * fixed title and closes when the left toolbar text is tapped.
 */
package com.telvinix.university.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinix.university.R;

public class CourseTaskListActivity extends BaseActivity {


    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTvTitle;
    @BindView(R.id.toolbar_edit_search)
    EditText toolbarEditSearch;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_task2);
        // Binding must come after setContentView, because the views are looked up in the window's
        // decor view and would not exist before the layout is set.
        ButterKnife.bind(this);

        toolbarTvTitle.setText("作业");
    }

    @OnClick(R.id.toolbar_left_tv)
    public void onViewClicked() {
        finish();
    }
}

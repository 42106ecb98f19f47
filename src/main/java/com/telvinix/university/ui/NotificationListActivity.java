/*
 * Hosts a NoticeFragment in a container and adds a toolbar with a fixed title and a back action.
 * On first creation the fragment is added in a transaction. On recreation the existing fragment is
 * looked up by container id instead, so the FragmentManager's restored instance is reused.
 */
package com.telvinix.university.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.ui.fragment.NoticeFragment;

public class NotificationListActivity extends BaseActivity {
    NoticeFragment mFgtNotification;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);

        // A null bundle means first creation. After recreation the FragmentManager has already
        // restored the fragment, and adding a new one would stack a second copy in the container.
        if (savedInstanceState == null) {
            mFgtNotification = new NoticeFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container,mFgtNotification);
            // Unlike commit, this does not throw if the activity's state has already been saved; a
            // change made after that point can be lost.
            ft.commitAllowingStateLoss();
        } else {
            // The restored fragment is found by the container id it was added to.
            mFgtNotification = (NoticeFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        initToolbar();
    }
    private void initToolbar() {
        TextView mTvToolbarRight = (TextView) findViewById(R.id.toolbar_right_tv);
        TextView mTvToolbarLeft = (TextView) findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarTitle = (TextView) findViewById(R.id.toolbar_tv_title);
        mTvToolbarLeft.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        // The right toolbar text is hidden on this screen.
        mTvToolbarRight.setVisibility(View.GONE);
        mTvToolbarTitle.setText("班级公告");
        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

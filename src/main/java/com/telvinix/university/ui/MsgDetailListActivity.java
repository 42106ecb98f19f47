/*
 * Shows a two-page screen, with a PraiseMsgFragment page and a ReplyMsgFragment page, switched by
 * a fixed TabLayout tied to a ViewPager. The toolbar title follows the selected page. onCreate
 * binds the views, sets the starting title, builds the fragment list, sets up the toolbar and then
 * wires the pager. That order matters because each step reads state that an earlier step wrote.
 * The fragment list is shared with the pager adapter, which writes back the instances the
 * FragmentManager really attaches, and every DialogInteractListener callback goes to the fragment
 * at index 1.
 */
package com.telvinix.university.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.ui.fragment.BaseFragment;
import com.telvinix.university.ui.fragment.PraiseMsgFragment;
import com.telvinix.university.ui.fragment.ReplyMsgFragment;
import com.telvinix.university.widget.DialogInteractListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息的点赞列表和回复列表页面
 */
public class MsgDetailListActivity extends BaseActivity implements DialogInteractListener {

    /**
     * Holds the pages in tab order, with praise at index 0 and reply at index 1. The same list
     * object is handed to MyViewPagerAdapter, which overwrites entries in place, and the dialog
     * callbacks rely on index 1 being a ReplyMsgFragment.
     */
    List<BaseFragment> mFragments;
    /**
     * Looked up by initToolbar rather than bound, so it stays null until that runs. The
     * page-change listener writes to it on every page switch.
     */
    TextView mTvToolbarTitle;
    /**
     * Toolbar text, set before initToolbar first shows it and replaced on each page selection.
     */
    String title = "";
    /**
     * Root that initToolbar searches for the shared toolbar views.
     */
    @BindView(R.id.activity_msg_detail_parent)
    ViewGroup rootView;
    @BindView(R.id.msg_detail_tablayout)
    public TabLayout mTabLayout;
    @BindView(R.id.msg_viewpager)
    public ViewPager   mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail_list);
        // Binding must come before initToolbar and initView, which read rootView, mTabLayout and
        // mViewPager.
        ButterKnife.bind(this);

        // Picks the praise-list title to match page 0, the page the pager opens on, before
        // initToolbar displays it.
        handleIntent();
        // Must run before initView, because the adapter is built from mFragments.
        initData();
        initToolbar(rootView);
        initView();
    }



    /**
     * Reads nothing from the intent; it only sets the title for the first page.
     */
    private void handleIntent() {
        title = getString(R.string.text_title_praise_list);
    }

    private void initData(){
        mFragments = new ArrayList<>();
        mFragments.add(new PraiseMsgFragment());
        mFragments.add(new ReplyMsgFragment());
    }

    private void initView() {
        // The two title strings line up with the two fragments by index, so getPageTitle and
        // getItem describe the same page.
        mViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), new String[]{"点赞", "回复"}, mFragments));
        // With only two pages, a limit of 2 keeps both fragments attached whichever tab is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Index 0 is the praise page. Any other index, which with two pages means 1, shows
                // the ask-list title.
                if(position==0){
                    title = getString(R.string.text_title_praise_list);
                }else{
                    title = getString(R.string.text_title_ask_list);
                }
                mTvToolbarTitle.setText(title);

            }
        });
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds the tabs from the adapter's getPageTitle, so the tabs show the
        // two strings passed above.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onClickHeader(View v) {
        // The cast holds because initData puts a ReplyMsgFragment at index 1, and instantiateItem
        // only replaces it with the fragment the manager returns for that same position.
        ReplyMsgFragment replyMsgFragment = (ReplyMsgFragment) mFragments.get(1);
        replyMsgFragment.onClickHeader(v);
    }

    @Override
    public void onClickFooter(View v) {
        ReplyMsgFragment replyMsgFragment = (ReplyMsgFragment) mFragments.get(1);
        replyMsgFragment.onClickFooter(v);
    }

    @Override
    public void onUserChoice(int requestNum, String option) {
        ReplyMsgFragment replyMsgFragment = (ReplyMsgFragment) mFragments.get(1);
        replyMsgFragment.onUserChoice(requestNum, option);
    }

    /**
     * Serves fragments from a list it shares with the activity and writes each instantiated
     * fragment back into that list. This way the activity's index lookups reach the instance
     * actually shown, even one the FragmentManager restored instead of taking from getItem.
     */
    private class MyViewPagerAdapter extends FragmentStatePagerAdapter {

        private String[] mTitles;
        private List<BaseFragment> mFragments;

        public MyViewPagerAdapter(FragmentManager fm, String[] mTitles, List<BaseFragment> mFragments) {
            super(fm);
            this.mTitles = mTitles;
            this.mFragments = mFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Assumes mTitles has at least getCount entries; here both hold two.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            // Replacing the entry keeps mFragments pointing at the attached instance. Without it,
            // after a restore, dialog events would go to a fragment instance that is not on
            // screen.
            mFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }


    }

    /**
     * Uses the shared toolbar views under rootView. It hides the search box and right icon, and
     * shows the left text as a back action along with the current title.
     */
    private void initToolbar(View rootView) {
        ImageView mImgToolbarRight;
        TextView mTvToolbarLeft;
        EditText mToolbarEditText;

        mImgToolbarRight = rootView.findViewById(R.id.toolbar_right_img);
        mTvToolbarLeft   = rootView.findViewById(R.id.toolbar_left_tv);
        mTvToolbarTitle  = rootView.findViewById(R.id.toolbar_tv_title);
        mToolbarEditText = rootView.findViewById(R.id.toolbar_edit_search);

        mToolbarEditText.setVisibility(View.GONE);
        mTvToolbarLeft.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mImgToolbarRight.setVisibility(View.GONE);
        mTvToolbarTitle.setText(title);
        // Tapping the left text closes the screen.
        mTvToolbarLeft.setOnClickListener((v)->{
            finish();
        });

    }
}

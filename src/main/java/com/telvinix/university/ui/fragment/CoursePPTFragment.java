/*
 * Renders an HTML string passed through newInstance in a WebView, with pull-to-refresh turned off.
 * The string travels in the fragment arguments, so it is still available when the system recreates
 * the fragment.
 */
package com.telvinix.university.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvinix.university.R;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

/**
 * 显示课程讲义(PPT)或专栏简介的 HTML.
 */
public class CoursePPTFragment extends BaseFragment {

    private static final String PPT_HTML = "PPT_HTML";

    @BindView(R.id.fragment_course_swipe_refreshview)
    AnythingPullLayout mRefreshLayout;

    @BindView(R.id.pptWebView)
    WebView webview;

    /**
     * html may be null; the view then loads an empty page.
     */
    public static CoursePPTFragment newInstance(String html) {
        CoursePPTFragment fragment = new CoursePPTFragment();
        Bundle args = new Bundle();
        args.putString(PPT_HTML, html);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_ppt, container, false);
        ButterKnife.bind(this, view);
        // 内容是静态的 HTML, 不需要下拉刷新
        mRefreshLayout.setEnabled(false);
        String html = getArguments() == null ? null : getArguments().getString(PPT_HTML);
        // A null base URL loads the data as about:blank. loadDataWithBaseURL takes the string as
        // is, so non-ASCII text needs no escaping.
        webview.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
        return view;
    }
}

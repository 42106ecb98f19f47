/*
 * Displays an HTML string, passed in through the fragment arguments, in a WebView. The layout's
 * pull layout has refresh and load turned off and its RecyclerView hidden, so only the web content
 * shows. Views are bound in onCreateView and released in onDestroyView.
 */
package com.telvinix.university.sijiao.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telvinix.university.R;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

/**
 * Shows a service's HTML detail in a WebView inside a pull layout that neither refreshes nor
 * loads more.
 */
public class ServiceDetailFragment extends BaseFragment {
    private static final String HTML = "html";

    @BindView(R.id.fragment_course_recycleview)
    RecyclerView collegeRecycleView;
    @BindView(R.id.fragment_course_swipe_refreshview)
    AnythingPullLayout mRefreshLayout;
    @BindView(R.id.pptWebView)
    WebView webview;
    Unbinder unbinder;

    /**
     * Use this factory so the HTML is kept in the arguments bundle and survives fragment
     * re-creation.
     */
    public static ServiceDetailFragment newInstance(String html) {
        ServiceDetailFragment fragment = new ServiceDetailFragment();
        Bundle args = new Bundle();
        args.putString(HTML, html);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        mRefreshLayout.setRefreshEnable(false);
        mRefreshLayout.setLoadEnable(false);
        collegeRecycleView.setVisibility(View.GONE);
        // Missing arguments or a missing string load an empty page instead of passing null to the
        // WebView.
        String html = getArguments() == null ? null : getArguments().getString(HTML);
        // A null base URL means relative links and resources in the HTML have no base to resolve
        // against.
        webview.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView.
        unbinder.unbind();
    }
}

/*
 * Shows a course title and introduction passed in as fragment arguments. newInstance puts the two
 * strings in a Bundle and attaches it to a static instance, which is reused while it is not added.
 * onCreateView binds the views with ButterKnife and copies the arguments into them, and
 * onDestroyView releases the bindings. It extends the BaseFragment from the ui.fragment package,
 * not the one in this package.
 */
package com.telvinix.university.sijiao.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telvinix.university.R;

public class SJCourseDetailFragment extends com.telvinix.university.ui.fragment.BaseFragment{
    Unbinder unbinder;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.intro) TextView intro;

    /**
     * Filled from the arguments in onCreateView and kept between view creations, so a later view
     * shows the last values read.
     */
    String titleStr;
    String introStr;
    /**
     * One instance is shared by the calls to newInstance until it is added; a call while it is
     * added gets a new one.
     */
    private static SJCourseDetailFragment fragment;
    /**
     * Example: two calls before the first instance is added return the same object, and the second
     * call's title and intro replace the first.
     */
    public static SJCourseDetailFragment newInstance(String title,String intro) {
        Bundle args = new Bundle();
        args.putString("title",title);
        args.putString("intro",intro);
        if(fragment==null || fragment.isAdded()){
            fragment = new SJCourseDetailFragment();
        }
        if (!fragment.isAdded()){
            fragment.setArguments(args);
        }
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the fragment object across configuration changes. The view is still rebuilt, and
        // onCreateView reads the arguments again each time.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sj_coursedetail, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // With no arguments, the text views get the strings from an earlier view, or null, which
        // shows empty text.
        if (bundle!=null){
            titleStr = bundle.getString("title");
            introStr = bundle.getString("intro");
        }
        title.setText(titleStr);
        intro.setText(introStr);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the fragment holds no views after its view is destroyed.
        unbinder.unbind();
    }
}

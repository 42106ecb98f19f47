/*
 * Edits the personal introduction text. The view, clear button and toolbar are set up once in
 * onCreate, and a watcher shows the clear icon only while the field is non-empty. onCreateView
 * fills the field from the saved signature when one exists. Done posts a PersonInfoUpdateEvent
 * with code 6 only if the text differs from the saved value, then always posts a
 * FragmentChangeEvent 500 ms later.
 */
package com.telvinix.university.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.university.R;
import com.telvinix.university.event.FragmentChangeEvent;
import com.telvinix.university.event.PersonInfoUpdateEvent;
import com.telvinix.university.utils.SpManager;

import org.greenrobot.eventbus.EventBus;

public class ModifySignatureFragment extends Fragment implements View.OnClickListener{
    View mMainView;
    Toolbar toolbar;
    AppCompatEditText new_account_signature;
    AppCompatImageView clear_account_signature_image;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainView = getActivity().getLayoutInflater()
                .inflate(R.layout.fragment_modify_signature, (ViewGroup) getActivity()
                .findViewById(R.id.fragment_container), false);
        // Both setup calls look up views inside mMainView, so they must follow inflation.
        initViewGroup();
        initToolbar();


    }

    private void initToolbar() {
        TextView toolbar_tv_title = (TextView) mMainView.findViewById(R.id.toolbar_tv_title);
        TextView toolbar_left_tv = (TextView) mMainView.findViewById(R.id.toolbar_left_tv);
        TextView toolbar_right_tv = (TextView) mMainView.findViewById(R.id.toolbar_right_tv);
        toolbar_tv_title.setText("个人简介");
        toolbar_right_tv.setText("完成");
        toolbar_left_tv.setVisibility(View.VISIBLE);
        toolbar_right_tv.setVisibility(View.VISIBLE);

        toolbar_left_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without posting the edited text.
                EventBus.getDefault().post(new FragmentChangeEvent(1048580));
            }
        });
        toolbar_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifySignature();
            }
        });
    }

    private void initViewGroup() {
        clear_account_signature_image = (AppCompatImageView) mMainView.findViewById(R.id
                .clear_account_signature_image);
        clear_account_signature_image.setOnClickListener(this);
        new_account_signature = (AppCompatEditText) mMainView.findViewById(R.id.new_account_signature);
        new_account_signature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE keeps the icon's space, so the field does not shift as it toggles.
                if (s.length() > 0){
                    clear_account_signature_image.setVisibility(View.VISIBLE);
                }else {
                    clear_account_signature_image.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is built once and reused, so it is removed from any parent left from an earlier
        // attach before it is returned.
        ViewGroup viewGroup = (ViewGroup) mMainView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mMainView);
        }
        // With no saved signature, the field keeps whatever the reused view already holds,
        // including unsaved text from an earlier visit; a non-empty saved value replaces it.
        if (!TextUtils.isEmpty(SpManager.getSignature())) {
            new_account_signature.setText(SpManager.getSignature());
        }
        return mMainView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear_account_signature_image){
            // Setting empty text fires the watcher, which hides the clear icon.
            new_account_signature.setText("") ;
        }
    }

    public void modifySignature(){
        String newSignature = new_account_signature.getText().toString();
        // Posts only on change. With saved "hi" and text "hi", nothing is posted, but the page
        // still changes below.
        if (!SpManager.getSignature().equals(newSignature)){
            EventBus.getDefault().post(new PersonInfoUpdateEvent(6
                    , newSignature));
        }
        // The delay runs whether or not an update was posted, and runs on the UI thread through
        // the view's handler.
        mMainView.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new FragmentChangeEvent(1048580));
            }
        }, 500);

    }
}

/*
 * Edits the user's nickname. The view, toolbar and clear button are set up once in onCreate, and a
 * text watcher shows the clear icon only while the field is non-empty. Each onCreateView refills
 * the field from the saved name. Done posts a PersonInfoUpdateEvent with code 1 and the text, then
 * immediately posts a FragmentChangeEvent; empty text shows a toast and stays on the page.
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
import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.SpManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称
 */
public class ModifyNameFragment extends Fragment implements View.OnClickListener{

    AppCompatEditText new_account_name;
    AppCompatImageView clear_account_name_image;
    View mMainView;
    Toolbar toolbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity container only supplies layout params; attachToRoot is false, so the
        // fragment attaches the view itself when onCreateView returns it.
        mMainView = getActivity().getLayoutInflater()
                .inflate(R.layout.fragment_modify_name, (ViewGroup) getActivity()
                        .findViewById(R.id.account_info_container), false);
        // Must run after inflation, because initToolbar looks up its views inside mMainView.
        initToolbar();
        clear_account_name_image = (AppCompatImageView) mMainView.findViewById(R.id
                .clear_account_name_image);
        clear_account_name_image.setOnClickListener(this);
        new_account_name = (AppCompatEditText) mMainView.findViewById(R.id.new_account_name);
        new_account_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
                // while typing.
                if (s.length() > 0){
                    clear_account_name_image.setVisibility(View.VISIBLE);
                }else {
                    clear_account_name_image.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The reused view may still be attached to its previous parent, and adding it again would
        // throw, so it is removed from that parent first.
        ViewGroup viewGroup = (ViewGroup) mMainView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mMainView);
        }

        // Runs on every view creation, so text left unsaved on an earlier visit is replaced by the
        // saved name.
        new_account_name.setText(SpManager.getSavedName());
        return mMainView;
    }

    private void  initToolbar(){
        TextView toolbar_tv_title = (TextView) mMainView.findViewById(R.id.toolbar_tv_title);
        TextView toolbar_left_tv = (TextView) mMainView.findViewById(R.id.toolbar_left_tv);
        TextView toolbar_right_tv = (TextView) mMainView.findViewById(R.id.toolbar_right_tv);

        toolbar_tv_title.setText("昵称修改");
        toolbar_right_tv.setText("完成");
        toolbar_left_tv.setVisibility(View.VISIBLE);
        toolbar_right_tv.setVisibility(View.VISIBLE);

        toolbar_left_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same change code as after saving; the typed text is not posted.
                EventBus.getDefault().post(new FragmentChangeEvent(1048580));
            }
        });
        toolbar_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyNickname();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear_account_name_image){
            // Setting empty text fires afterTextChanged, which hides the clear icon.
            new_account_name.setText("");
        }
    }

    public void modifyNickname() {
        String nickname = new_account_name.getText().toString();
        // Only zero-length text is rejected; a value of two spaces has length 2 and is posted.
        if (TextUtils.isEmpty(nickname)){
            IToast.showShortToast("用户名不能为空");
            return;
        }
        EventBus.getDefault().post(new PersonInfoUpdateEvent(1,
                nickname));
        // Unlike the address and signature editors, this posts the page change at once, without a
        // delay.
        EventBus.getDefault().post(new FragmentChangeEvent(1048580));
    }
}

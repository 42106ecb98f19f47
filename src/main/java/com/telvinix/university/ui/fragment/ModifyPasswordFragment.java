/*
 * Holds the password change form: current password, new password and its confirmation. The view is
 * inflated once in onCreate, and toolbar navigation posts FragmentChangeEvent with code 1048585
 * rather than the 1048580 used by the other editors. The button runs changePassword, which checks
 * the fields in a fixed order. The first failed check shows a toast and returns.
 */
package com.telvinix.university.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinix.university.R;
import com.telvinix.university.event.FragmentChangeEvent;
import com.telvinix.university.utils.IToast;

import org.greenrobot.eventbus.EventBus;

public class ModifyPasswordFragment extends Fragment implements View.OnClickListener {

    Toolbar toolbar;
    AppCompatEditText old_account_pwd;
    AppCompatEditText new_account_pwd;
    AppCompatEditText new_account_pwd_verify;
    AppCompatButton modify_pwd_btn;
    View mMainView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated against fragment_container for layout params only; the view is not attached
        // here.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.fragment_modify_pwd,
                (ViewGroup) getActivity()
                        .findViewById(R.id.fragment_container),false);
        toolbar = (Toolbar) mMainView.findViewById(R.id.modify_pwd_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FragmentChangeEvent(1048585));
            }
        });

        old_account_pwd = (AppCompatEditText) mMainView.findViewById(R.id.old_account_pwd);
        new_account_pwd = (AppCompatEditText) mMainView.findViewById(R.id.new_account_pwd);
        new_account_pwd_verify = (AppCompatEditText) mMainView.findViewById(R.id
                .new_account_pwd_verify);
        modify_pwd_btn = (AppCompatButton) mMainView.findViewById(R.id.modify_pwd_btn);
        modify_pwd_btn.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The same view instance is returned each time, so it is first detached from any parent
        // left from an earlier attach.
        ViewGroup viewGroup = (ViewGroup) mMainView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mMainView);
        }
        return mMainView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.modify_pwd_btn){
            changePassword();
        }
    }
    public void changePassword(){
        String old_pwd = old_account_pwd.getText().toString();
        String new_pwd = new_account_pwd.getText().toString();
        String new_pwd_verify = new_account_pwd_verify.getText().toString();
        // Checks run in order, so when the current and new passwords are both empty, only the
        // current-password toast appears.
        if (TextUtils.isEmpty(old_pwd)){
            IToast.showShortToast("当前密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(new_pwd)){
            IToast.showShortToast("新密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(new_pwd_verify)){
            IToast.showShortToast("确认新密码不能为空");
            return;
        }
        // Compares content, so "abc" and "abd" fail with the mismatch toast, while two separate
        // strings "abc" pass.
        if (!TextUtils.equals(new_pwd, new_pwd_verify)){
            IToast.showShortToast("新密码与确认新密码不同，请确认后重试");
            return;
        }
    }
}

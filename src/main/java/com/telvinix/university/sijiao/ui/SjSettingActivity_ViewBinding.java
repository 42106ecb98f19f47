/*
 * Binds the eight SjSettingActivity view fields to their layout ids and sets them back to null on
 * unbind. The one-argument constructor looks the views up under the decor view of the activity's
 * window. Each lookup throws if the view is missing or has another type, and names the field in
 * its message.
 */
package com.telvinix.university.sijiao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinix.university.R;

public class SjSettingActivity_ViewBinding implements Unbinder {
    private SjSettingActivity target;

    @UiThread
    public SjSettingActivity_ViewBinding(SjSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SjSettingActivity_ViewBinding(SjSettingActivity target, View source) {
        // The target is kept so that unbind can clear the same fields later.
        this.target = target;

        target.mGrouAboutUs = Utils.findRequiredViewAsType(source, R.id.sj_account_about_layout, "field 'mGrouAboutUs'", ViewGroup.class);
        target.mGroupRank = Utils.findRequiredViewAsType(source, R.id.sj_account_signature_layout, "field 'mGroupRank'", ViewGroup.class);
        target.mGroupLock = Utils.findRequiredViewAsType(source, R.id.sj_reset_lock_screen_layout, "field 'mGroupLock'", ViewGroup.class);
        target.mGroupSwitch = Utils.findRequiredViewAsType(source, R.id.sj_lock_switch_layout, "field 'mGroupSwitch'", ViewGroup.class);
        target.mSwitchBtn = Utils.findRequiredViewAsType(source, R.id.sj_lock_switch, "field 'mSwitchBtn'", SwitchCompat.class);
        target.mTvFeatureAlert = Utils.findRequiredViewAsType(source, R.id.tv_feature_alert, "field 'mTvFeatureAlert'", AppCompatTextView.class);
        target.sjUserAboutLayout = Utils.findRequiredViewAsType(source, R.id.sj_user_about_layout, "field 'sjUserAboutLayout'", RelativeLayout.class);
        target.sjAccountYinsiLayout = Utils.findRequiredViewAsType(source, R.id.sj_account_yinsi_layout, "field 'sjAccountYinsiLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SjSettingActivity target = this.target;
        // A second unbind throws, because target is set to null during the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's view fields are null, so any later use of them fails.
        target.mGrouAboutUs = null;
        target.mGroupRank = null;
        target.mGroupLock = null;
        target.mGroupSwitch = null;
        target.mSwitchBtn = null;
        target.mTvFeatureAlert = null;
        target.sjUserAboutLayout = null;
        target.sjAccountYinsiLayout = null;
    }
}

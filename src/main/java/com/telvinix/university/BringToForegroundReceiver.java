package com.telvinix.university;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvinix.university.sijiao.ui.lock.LockSettingActivity;
import com.telvinix.university.utils.SpManager;

/**
 * Receives the broadcast ActivityLifeCallbackManager sends when the app comes to the foreground
 * (action com.telvinix.university.bringtoforeground, category the package). With the app lock on
 * (the "lock" flag, stored once the server accepted the password) and a user signed in, it opens
 * the lock screen to verify the password with the server.
 */
public class BringToForegroundReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (SpManager.getHasLogin() && SpManager.getBoolean("lock", false)) {
            LockSettingActivity.startActivity(context, LockSettingActivity.VERIFY);
        }
    }
}

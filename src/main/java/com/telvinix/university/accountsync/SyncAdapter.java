/*
 * Runs on the sync framework's background thread for the account this adapter is bound to. Each
 * sync only checks the login flag and MsgService's static keep-alive instance, and starts
 * MsgService when that instance is missing or not working. It reports nothing in syncResult.
 */
package com.telvinix.university.accountsync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.telvinix.university.MsgService;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;

/**
 * 账户同步保活：系统每次同步时，已登录且消息服务未在工作就重新启动 MsgService
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {
    private static final String TAG = "SyncAdapter";

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, SyncResult syncResult) {
        MyLog.e(TAG, "onPerformSync() " + authority);
        if (SpManager.getHasLogin()
                && (MsgService.mKeepAliveService == null || !MsgService.mKeepAliveService.isWorking())) {
            // Uses the adapter's context, since the adapter is not itself a Context.
            getContext().startService(new Intent(getContext(), MsgService.class));
        }
    }
}

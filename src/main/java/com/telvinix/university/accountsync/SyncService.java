/*
 * Android Service that creates one SyncAdapter in onCreate and returns its binder from onBind for
 * the sync framework to call.
 */
package com.telvinix.university.accountsync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telvinix.university.utils.MyLog;

public class SyncService extends Service {


    public static final Object sSyncAdapterLock = new Object();
    private SyncAdapter mSjSyncAdapter = null;

    @Override
    public void onCreate() {
        super.onCreate();
        MyLog.e("SyncService", "onCreate()");
        // Creation runs under the static sSyncAdapterLock, which all instances share.
        synchronized (sSyncAdapterLock){
            if (mSjSyncAdapter == null) {
                mSjSyncAdapter = new SyncAdapter(getApplicationContext(),true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        MyLog.e("SyncService","onBind()");
        // onCreate runs before onBind in the Service lifecycle, so the adapter is already set
        // here.
        return mSjSyncAdapter.getSyncAdapterBinder();
    }

}

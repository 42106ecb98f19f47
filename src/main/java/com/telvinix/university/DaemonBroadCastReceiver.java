/*
 * On any broadcast it receives, makes sure MsgService is running. Nothing happens while the stored
 * login flag is false. Otherwise MsgService is started when its static keep-alive instance is
 * missing or reports that it is not working.
 */
package com.telvinix.university;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;

public class DaemonBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        MyLog.e("DaemonBroadCastReceiver", "DaemonBroadCastReceiver-action--"+action);
        if(!SpManager.getHasLogin()){
            MyLog.e("DaemonBroadCastReceiver", "getHasLogin = false");
            return;
        }
        if (MsgService.mKeepAliveService == null || !MsgService.mKeepAliveService.isWorking()) {
            MyLog.e("DaemonBroadCastReceiver", "MsgService mKeepAliveService is not working");
            //启动守护进程Service
            Intent msgServiceIntent = new Intent(context, MsgService.class);
            // If the service is already running, startService only delivers another start command
            // to it.
            context.startService(msgServiceIntent);
        }else{
            MyLog.e("DaemonBroadCastReceiver", "MsgService mKeepAliveService is not null ");
        }

    }

}

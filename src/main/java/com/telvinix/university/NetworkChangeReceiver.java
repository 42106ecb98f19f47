/*
 * Records the connection type in preferences on each broadcast, where MsgService.doRetry reads it,
 * then starts MsgService when connected or shows a short toast otherwise.
 */
package com.telvinix.university;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvinix.university.utils.IToast;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.SystemUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        MyLog.e("test","NetworkChangeReceiver-action--"+action);
        String netState = SystemUtils.getNetWorkConnectionType(context);
        SpManager.setNetState(netState);

        // Starting a running MsgService calls its onStartCommand again, which pulls only when
        // nothing is in flight.
        if (!netState.equals("NO_NETWORK")){
            context.startService(new Intent(context, MsgService.class));
        } else {
            IToast.showShortToast(R.string.network_not_available);
        }
    }
}

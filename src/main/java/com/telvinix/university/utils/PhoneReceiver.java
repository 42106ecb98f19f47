/*
 * Turns phone-call states into callbacks for the rest of the app. When a phone-state broadcast
 * arrives, onReceive registers listener with TelephonyManager. The listener then reports idle as
 * overCall and both off-hook and ringing as isCalling. On ringing it also pauses the course
 * through CallingPause and pauses the shared audio player. Outgoing-call broadcasts are only
 * logged. RegisterReceiver and unregisterReceiver work as a pair, and the second also stops the
 * telephony listener.
 */
package com.telvinix.university.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telvinix.university.audioutils.SijiaoAudioPlayUtils;

public class PhoneReceiver extends BroadcastReceiver{
    CallStateListener mCallStateListener;
    CallingPause callingPause;
    public PhoneStateListener listener=new PhoneStateListener(){

        @Override
        public void onCallStateChanged(int state,String incomingNumber){
            super.onCallStateChanged(state, incomingNumber);
            switch(state){
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.e("phone", "===========挂断");
                    // mCallStateListener is called without a null check, so setmCallStateListener
                    // must run before the receiver is registered.
                    mCallStateListener.overCall();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.e("phone", "===========接听");
                    mCallStateListener.isCalling();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.e("phone", "===========响铃"+incomingNumber);
                    mCallStateListener.isCalling();
                    // Pausing the course is optional. The audio player is paused only if its media
                    // player exists.
                    if(callingPause!=null) {
                        callingPause.setPauseCourse();
                    }
                    if(SijiaoAudioPlayUtils.getInstance().mMediaPlayer !=null) {
                        SijiaoAudioPlayUtils.getInstance().pause();
                    }
                    break;
            }
        }
    };
    public interface  CallingPause{
         void  setPauseCourse();
     }
    public CallingPause getCallingPause() {
        return callingPause;
    }

    public void setCallingPause(CallingPause callingPause) {
        this.callingPause = callingPause;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager tm;
        System.out.println("action"+intent.getAction());
        // NEW_OUTGOING_CALL carries the dialled number as an extra. Every other action, here
        // PHONE_STATE, starts listening for call states.
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            String phoneNumber = intent
                    .getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            Log.d("call", "call OUT:" + phoneNumber);
        }
        else{
        tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
    public void setmCallStateListener(CallStateListener callStateListener){
        this.mCallStateListener =callStateListener;
    }
    /**
     * Listens for both actions that onReceive tells apart.
     */
    public static void RegisterReceiver(Activity context, PhoneReceiver myReceiver) {
        IntentFilter filter=new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        context.registerReceiver(myReceiver, filter);
    }

    /**
     * Unregistering alone would leave listener attached to TelephonyManager, so LISTEN_NONE
     * detaches it. Calling this without a prior registration throws from unregisterReceiver.
     */
    public static void unregisterReceiver(Activity context, PhoneReceiver myReceiver) {
        context.unregisterReceiver(myReceiver);
        TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(myReceiver.listener, PhoneStateListener.LISTEN_NONE);
    }
}

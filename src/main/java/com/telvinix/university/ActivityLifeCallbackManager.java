/*
 * Tracks the app's live activities and whether it is in the foreground, using Android lifecycle
 * callbacks. Each created activity is appended to a list of weak references, so the list keeps
 * creation order and the newest activity is last. Destroyed or finishing activities are pruned
 * from the list, and finishAll closes every tracked activity except LoginActivity. A resume marks
 * the app as foreground and, while the static bringToForeground flag is set, clears the flag and
 * broadcasts a bring-to-foreground action in the app's package category. A pause clears the
 * foreground mark, and a stop sets the flag again once the app-wide manager reports the app in the
 * background.
 */
package com.telvinix.university;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.telvinix.university.ui.LoginActivity;
import com.telvinix.university.ui.SplashActivity;
import com.telvinix.university.utils.MyLog;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityLifeCallbackManager implements Application.ActivityLifecycleCallbacks {
    //监听app是否在前台

    public  static boolean bringToForeground=true;

    private boolean isAppForeground;

    /**
     * Weak references let finished activities be garbage-collected, and getTopActivity relies on
     * the list keeping creation order.
     */
    public final List<WeakReference<Activity>> weakReferences = new LinkedList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        //记录activity
        weakReferences.add(new WeakReference<>(activity));
        // Also drops entries whose activity has been collected or is finishing.
        printAll();
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        isAppForeground=true;
        // A resumed splash activity still marks the app as foreground, but it neither sends nor
        // consumes the broadcast.
        if(activity.getClass().getName().equals(SplashActivity.class.getName())){
            return;
        }
        if(bringToForeground){
            bringToForeground=false;
            Intent intent=new Intent();
            intent.setAction("com.telvinix.university.bringtoforeground");
            intent.addCategory(BuildConfig.PACKAGE);
            activity.sendBroadcast(intent);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Moving between activities pauses one before resuming the next, so this stays false only
        // if no activity resumes afterwards.
        isAppForeground=false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if(activity.getClass().getName().equals(SplashActivity.class.getName())){
            return;
        }
        // Reads the foreground mark from the manager held by BbylApplication; when it is false,
        // the next non-splash resume broadcasts again.
        if(!BbylApplication.mActivityManager.isAppForeground()){
            bringToForeground=true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        //删除activity的记录
        for (Iterator<WeakReference<Activity>> iterator = weakReferences.iterator();
             iterator.hasNext(); ) {
            WeakReference<Activity> weakReference = iterator.next();
            // Cleared references are removed in the same pass as the destroyed activity's own
            // entry.
            if (weakReference.get() == null) {
                iterator.remove();
            } else {
                if (weakReference.get() == activity) {
                    iterator.remove();
                }
            }
        }
        printAll();
    }

    /**
     * 关闭除LoginActivity外的所有Activity
     */
    public void finishAll() {
        for (WeakReference<Activity> weakReference : weakReferences) {
            Activity activity = weakReference.get();
            if(activity!=null&&!(activity instanceof LoginActivity)){
                activity.finish();
                MyLog.print("ActivityLifeCallbackManager --- finish() ::: " + activity.getLocalClassName());
            }
        }
        // Empties the whole list, so a LoginActivity that was kept open is no longer tracked
        // either.
        weakReferences.clear();
    }

    /**
     * 打印所有不是finish的Activity
     * @return 当前剩下不是finish的Activity总数
     */
    public int printAll() {
        int liveCount = 0;
        for (Iterator<WeakReference<Activity>> iterator = weakReferences.iterator();
             iterator.hasNext(); ) {
            WeakReference<Activity> weakReference = iterator.next();
            Activity activity = weakReference.get();
            if (activity != null && !activity.isFinishing()) {
                liveCount++;
                MyLog.print("printAllActivity() --->" + activity.getLocalClassName());
            } else {
                iterator.remove();
            }
        }
        return liveCount;
    }

    public Activity getTopActivity(){
        if(weakReferences.size()>0){
            // The last entry is the most recently created activity still tracked, and its
            // reference may already be cleared, giving null.
            return weakReferences.get(weakReferences.size()-1).get();
        }
        return null;
    }

    public  boolean isAppForeground() {
        return isAppForeground;
    }
}

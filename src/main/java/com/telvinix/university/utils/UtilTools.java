/*
 * Static helpers for an Android app: routing to a role-specific home screen, tinting the status
 * bar, validating mobile numbers, coloring text, checking connectivity, and turning sizes and
 * names into display values. The two status-bar setters share one static tint manager and a weak
 * reference to the activity it was built for. Repeated calls from the same activity reuse that
 * manager, while a call from a different activity rebuilds it. The other methods keep no state
 * between calls.
 */
package com.telvinix.university.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvinix.university.MainContext;
import com.telvinix.university.R;
import com.telvinix.university.sijiao.ui.SJAssitantMainActivity;
import com.telvinix.university.sijiao.ui.SJJianxiMainActivity;
import com.telvinix.university.sijiao.ui.SJMainActivity;
import com.telvinix.university.sijiao.ui.SJServiceActivity;
import com.telvinix.university.sijiao.ui.SJTeacherMainActivity;
import com.telvinix.university.ui.MainActivity;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilTools {
    /**
     * Reads the saved role from SpManager, opens the matching home activity, then finishes the
     * caller so back navigation does not return to it. Roles 1 to 3 also pass the saved uid as the
     * "uid" extra. A role outside 0 to 5 matches no case, so nothing starts and the calling
     * activity stays open.
     */
    public static void clickToMain(Activity activity) {
        MyLog.e("UtilTools", "clickToMain start --- ");
        MyLog.e("UtilTools", "clickToMain SpManager.getRole()==" + SpManager.getRole());
        switch (SpManager.getRole()){
            case 0:
                SJServiceActivity.startActivity(activity, false);
                activity.finish();
                break;
            case 1:
                Intent mainIntent = new Intent(activity, SJMainActivity.class);
                mainIntent.putExtra("uid", SpManager.getSavedUid());
                activity.startActivity(mainIntent);
                activity.finish();
                break;
            case 2:
                Intent assitant = new Intent(activity, SJAssitantMainActivity.class);
                assitant.putExtra("uid",SpManager.getSavedUid());
                activity.startActivity(assitant);
                activity.finish();
                break;
            case 3:
                Intent teacher = new Intent(activity, SJTeacherMainActivity.class);
                teacher.putExtra("uid",SpManager.getSavedUid());
                activity.startActivity(teacher);
                activity.finish();
                break;
            case 4:
                MainActivity.startActivity(activity);
                activity.finish();
                break;
            case 5:
                SJJianxiMainActivity.startActivity(activity);
                activity.finish();
                break;
        }

        MyLog.e("UtilTools", "clickToMain end --- ");
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS on the activity window. The changed attributes must
     * be written back with setAttributes to take effect. For example, on=false clears only that
     * bit and leaves the other window flags unchanged.
     */
    @TargetApi(19)
    public static void setTranslucentStatus(boolean on,Activity context) {
        Window win = context.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    /**
     * Shared by both status-bar color setters; it holds the tint manager built for the activity in
     * mTintActivity.
     */
    private static SystemBarTintManager mTintManager;
    /**
     * Weak, so the static field does not keep a finished activity alive. Once that activity is
     * collected, get() returns null, which matches no caller and forces a rebuild.
     */
    private static WeakReference<Activity> mTintActivity;

    /**
     * 设置状态栏背景色
     * 资源颜色
     *
     * @param resId 颜色资源Id
     */
    public static void setStatusBarColorRes(int resId, Activity context) {
        // Below KitKat the call does nothing, because the translucent status flag is not available
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true, context);
            // The tint manager is static and rebuilt whenever the calling activity changes.
            // Later calls from the same activity only change its color.
            if (mTintManager == null || mTintActivity == null || mTintActivity.get() != context) {
                mTintManager = new SystemBarTintManager(context);
                mTintActivity = new WeakReference<Activity>(context);
                // 设置沉浸
                mTintManager.setStatusBarTintEnabled(true);
            }

            // Applies the color resource on every call, whether the manager was just built or
            // reused.
            mTintManager.setStatusBarTintResource(resId);
        }
    }
    /**
     * 设置状态栏背景色
     * 颜色Id
     *
     * @param color 颜色Id
     */
    public static void setStatusBarColor(int color, Activity context){
        // Same flow as setStatusBarColorRes, except that color is an already-resolved color value
        // rather than a resource id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true, context);
            if (mTintManager == null || mTintActivity == null || mTintActivity.get() != context) {
                mTintManager = new SystemBarTintManager(context);
                mTintActivity = new WeakReference<Activity>(context);
                // 设置沉浸
                mTintManager.setStatusBarTintEnabled(true);
            }

            mTintManager.setStatusBarTintColor(color);
        }
    }
    /**
     * Eleven digits: a leading 1, two digits from the listed prefixes, then eight more digits. For
     * example "13812345678" matches, while "12812345678" fails because 2 is not an allowed second
     * digit. The field is public and non-final, so callers may reassign it.
     */
    public static String PHONE_PATTERN = "^1(3[0-9]|4[57]|5[0-35-9]|8[0-9]|7[0-9]|9[0-9])\\d{8}$"; //11位

    public static boolean isPhoneNumber(CharSequence phonenumber ){

        // The pattern is compiled again on each call, so a reassigned PHONE_PATTERN takes effect
        // at once.
        Pattern p = Pattern.compile( PHONE_PATTERN );
        Matcher m = p.matcher(phonenumber);

        // With the ^ and $ anchors, find() needs the whole input to match, so surrounding spaces
        // make it fail.
        return m.find();
    }

    /**
     * Colors only the first occurrence of each string in colorTv with the colorPrimary resource
     * and skips strings that are absent. For example, with "Call 110 now" and "110", start is 5
     * and the span covers 5 to 8.
     */
    public static void setTextViewColor(TextView tvToBeSet, String xmlString, String... colorTv){
        SpannableStringBuilder style=new SpannableStringBuilder(xmlString);
        for (int i = 0; i < colorTv.length; i++) {
            int start = xmlString.indexOf(colorTv[i]);
            int length = colorTv[i].length();
            if(start>=0){
                style.setSpan(new ForegroundColorSpan(MainContext.getInstance().getResources().getColor(R.color.colorPrimary)),start,start+length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        tvToBeSet.setText(style);
    }

    /**
     * 检测网络是否可用
     */
    public static boolean isNetAvailable(Context context) {

        // getActiveNetworkInfo returns null when no network is active, which is handled below.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetInfo == null) {
            return false;
        }

        // Only Wi-Fi and mobile networks count, so a connected network of any other type returns
        // false.
        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI
                && activeNetInfo.isConnected()) {
            return true;
        }

        if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE
                && activeNetInfo.isConnected()) {
            return true;
        }

        return false;
    }

    /**
     * Uses the system display density rather than an activity's, so no Context is needed. For
     * example, 10dp at density 2.75 gives 27.5, which rounds to 28.
     */
    public static int dp2px(float dpValue){
        float density = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(dpValue * density);
    }

    /**
     * 根据音频的时长计算 占的宽度
     * 宽度 = (100 + 秒数*5)，不足3秒时为100
     */
    public static int calculateLengthBySeconds(int second) {
        int length = 100;
        if (second < 3) {
            return length;
        }
        // For example, 2 seconds gives 100, 3 seconds gives 115 and 10 seconds gives 150. There is
        // no upper bound, and negative values fall into the under-3 branch.
        length += second * 5;
        return length;
    }

    /**
     * 根据歌名获取首字母
     */
    public static String abcSortKey(String songName) {
        // "#" is the key for names whose first character is not A to Z, and for any exception
        // thrown during conversion.
        String sortStr="#";
        try {
            String pinyin = CharacterParser.getInstance().getSelling(songName);
            // Only a non-empty result is used, so an empty result from getSelling leaves the
            // key at "#".
            if (pinyin.length()>0){
                // Takes the first character of the converted text and uppercases it; a result
                // starting with "z" gives "Z".
                sortStr = pinyin.substring(0, 1).toUpperCase();
            }
            // 正则表达式，判断首字母是否是英文字母
            return sortStr.matches("[A-Z]")?sortStr:"#";
        }catch (Exception e){
            return "#";
        }
    }

}

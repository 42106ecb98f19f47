/*
 * Keeps the app's persisted settings and signed-in user state in one private SharedPreferences
 * file. The file is opened lazily and held in static fields, so every caller shares the same
 * instance. Most methods are thin typed wrappers over the getString/getInt/getLong/getBoolean and
 * putString/putInt/putLong/putBoolean helpers. Those put helpers commit synchronously and return
 * whether the write succeeded. initPreferencesManager must run with a usable Context before any
 * read or write, because the lazy path and the Android ID lookup reuse the Context it stores.
 * Higher-level helpers combine keys: logout resets the user fields, the device id is derived once
 * and cached, bucket URLs fall back to defaults, and roles are kept as one delimited string.
 */
package com.telvinix.university.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.telvinix.university.MainContext;
import com.telvinix.university.audioutils.AudioProgress;
import com.telvinix.university.provider.DbManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpManager {

    /**
     * Shared by every static method; stays null until initPreferencesManager or the first lazy
     * access creates it.
     */
    private static SharedPreferences mSharedPreferences;
    public static final int SP_VALUE_DEFAULT_UID = 0;
    public static final String SP_VALUE_DEFAULT_STRING = "";
    public static final String SP_VALUE_DEFAULT_TOKEN = "";
    public static final String SP_KEY_SAVED_USR_PHONE = "saved_phone";
    public static final String NEW_FEATURE = "new_feature";

    public static final String ISAGREENPRICACY = "isagreeprivacy";
    public static final String FIRST_START = "first_start";
    public static final String SP_KEY_SAVED_USR_INFO_NAME = "saved_name";
    public static final String SP_KEY_SAVED_UID = "saved_uid";
    public static final String SP_KEY_SAVED_USR_INFO_AVATAR = "saved_avatar";
    public static final String SP_KEY_SAVED_USR_GID = "saved_gid";
    public static final String SP_KEY_SAVED_USR_MASTER_ID = "saved_master_id";
    public static final String SP_KEY_SAVED_USR_MASTER_NAME = "saved_master_name";
    public static final String SP_KEY_SAVED_TOKEN = "saved_token";
    public static final String TEAM_ID = "team_id";
    public static final String SP_VALUE_ROLE = "role";
    public static final String DOUBULE_ROLE = "dobule_role";

    public static final String SP_KEY_HAS_LOGIN = "has_login";

    public static final String SP_KEY_JPUSH_ID = "ipush_id";

    public static final String SP_KEY_QINIU_UPLOAD_TOKEN_IMAGE = "qiniu_upload_token_image";
    public static final String SP_KEY_QINIU_UPLOAD_TOKEN_AUDIO = "qiniu_upload_token_audio";
    public static final String SP_KEY_QINIU_UPLOAD_TOKEN_VIDEO = "qiniu_upload_token_video";
    public static final String SP_KEY_QINIU_UPLOAD_TOKEN_APPLOG = "qiniu_upload_token_applog";

    /**
     * Replaced on every initPreferencesManager call, even when the preferences already exist;
     * getMySharedPreferences and getAndroidId both read it.
     */
    private static Context mContext;


    /**
     * Fallback base URLs per upload type. getSavedBucketUrl uses them only when no URL is stored
     * and the qiniu.bucket.url system property is absent.
     */
    public static final String SP_VALUE_DEFAULT_BUCKET_IMAGE = "http://ff.media.example/";
    public static final String SP_VALUE_DEFAULT_BUCKET_AUDIO = "http://aa.media.example/";
    public static final String SP_VALUE_DEFAULT_BUCKET_VIDEO = "http://bb.media.example/";
    public static final String SP_VALUE_DEFAULT_BUCKET_APPLOG = "http://applog.media.example/";

    public static final String SP_KEY_QINIU_BUCKETS_IMAGE = "buckets_image";
    public static final String SP_KEY_QINIU_BUCKETS_AUDIO = "buckets_audio";
    public static final String SP_KEY_QINIU_BUCKETS_VIDEO = "buckets_video";
    public static final String SP_KEY_QINIU_BUCKETS_APPLOG = "buckets_applog";

    public static final String SJ_COURSE = "sj_course";
    public static final String SJ_INSTRUCTIONS = "sj_instructions";
    public static final String SJ_NEW_TASK_COUNT = "sj_new_task";
    public static final String SJ_LASTROLE = "last_role";
    public static final String SJ_ONLINE_STATE = "online_state";
    public static final String ROLES_ARRAY = "roles_array";


    /**
     * Creates the preferences only on the first call. Later calls just swap the stored Context, so
     * the file opened first stays in use.
     */
    public static void initPreferencesManager(Context context) {
        mContext = context;
        if (mSharedPreferences == null)
            mSharedPreferences = context.getSharedPreferences("laoyou_share", Context.MODE_PRIVATE);

    }

    public static SharedPreferences getMySharedPreferences() {
        // Lazy path that reuses the last Context given to initPreferencesManager. If that method
        // has never run, the stored Context is null and the call fails with a
        // NullPointerException.
        if (mSharedPreferences == null)
            initPreferencesManager(mContext);
        return mSharedPreferences;
    }


    public static SharedPreferences.Editor getMyEditor(SharedPreferences sharedPreferences) {
        return sharedPreferences.edit();

    }

    /**
     * Resets the user-related keys one by one, each through its own synchronous commit. Most
     * written values match the getters' defaults (uid 0, gid 0, last role -1). The name, however,
     * becomes 游客 instead of the empty default, so getSavedName does not return an empty string
     * right after logout.
     */
    public static void handleUserLogout() {

        SpManager.saveUserGid(0);
        SpManager.saveUid(0);
        SpManager.setDoubleRole(false);
        SpManager.saveGroupName("");
        SpManager.saveGroupLogo("");
        SpManager.saveUserName("游客");
        SpManager.saveAvatar("");
        SpManager.setLastRole(-1);
        saveUserMasterId(0);
        saveUserMasterName("");

        // The roles string is cleared with apply(), which writes asynchronously, unlike the
        // commit() used by the other resets. Afterwards getRolesArray yields a one-element list
        // holding an empty string.
        SharedPreferences sp = getMySharedPreferences();
        SharedPreferences.Editor et = sp.edit();
        et.putString(ROLES_ARRAY, "");
        et.apply();
        SpManager.setHasLogin(false);
        SpManager.setUserPhoneSigned(false);
        SpManager.setRegisterPhone("");
        putString(SP_KEY_JPUSH_ID, "");
    }

    /**
     * 判断用户是否已经注册过手机号
     */

    public static boolean isUserPhoneSigned() {
        return getBoolean(SP_KEY_SAVED_USR_PHONE, false);
    }

    public static void setUserPhoneSigned(boolean signed) {
        putBoolean(SP_KEY_SAVED_USR_PHONE, signed);
    }


    /**
     * Stores the URL only for the image, audio and video bucket keys; an empty type or any other
     * key is ignored without error.
     */
    public static void saveBucket(String bucketType, String valueUrl) {
        if (TextUtils.isEmpty(bucketType)) {
            return;
        }
        if (SP_KEY_QINIU_BUCKETS_IMAGE.equals(bucketType)) {
            putString(SP_KEY_QINIU_BUCKETS_IMAGE, valueUrl);
        } else if (SP_KEY_QINIU_BUCKETS_AUDIO.equals(bucketType)) {
            putString(SP_KEY_QINIU_BUCKETS_AUDIO, valueUrl);
        } else if (SP_KEY_QINIU_BUCKETS_VIDEO.equals(bucketType)) {
            putString(SP_KEY_QINIU_BUCKETS_VIDEO, valueUrl);
        }
    }

    /**
     * For each type, the lookup order is the stored URL, then the qiniu.bucket.url system
     * property, then that type's default constant. The single property overrides the default for
     * all four types alike. For example, with the property unset and nothing stored, the audio key
     * yields SP_VALUE_DEFAULT_BUCKET_AUDIO. An unrecognised type returns an empty string rather
     * than null.
     */
    public static String getSavedBucketUrl(String bucketType) {
        if (SP_KEY_QINIU_BUCKETS_IMAGE.equals(bucketType)) {
            return getString(SP_KEY_QINIU_BUCKETS_IMAGE, System.getProperty("qiniu.bucket.url", SP_VALUE_DEFAULT_BUCKET_IMAGE));
        } else if (SP_KEY_QINIU_BUCKETS_AUDIO.equals(bucketType)) {
            return getString(SP_KEY_QINIU_BUCKETS_AUDIO, System.getProperty("qiniu.bucket.url", SP_VALUE_DEFAULT_BUCKET_AUDIO));
        } else if (SP_KEY_QINIU_BUCKETS_VIDEO.equals(bucketType)) {
            return getString(SP_KEY_QINIU_BUCKETS_VIDEO, System.getProperty("qiniu.bucket.url", SP_VALUE_DEFAULT_BUCKET_VIDEO));
        } else if (SP_KEY_QINIU_BUCKETS_APPLOG.equals(bucketType)) {
            return getString(SP_KEY_QINIU_BUCKETS_APPLOG, System.getProperty("qiniu.bucket.url", SP_VALUE_DEFAULT_BUCKET_APPLOG));
        }
        return "";
    }


    /**
     * save latest msg id
     */
    public static String getSavedLatestMsgId() {
        return getString("latest_msg_id", "");
    }

    /**
     * Returns the commit result, so callers can tell whether the id was written.
     */
    public static boolean savedLatestMsgId(String latestMsgId) {
        return putString("latest_msg_id", latestMsgId);
    }

    /**
     * qiniu upload token image
     */

    public static void saveQiniuUploadTokenImage(String token) {
        putString(SP_KEY_QINIU_UPLOAD_TOKEN_IMAGE, token);
    }

    public static String getSavedQiniuUploadTokenImage() {
        return getString(SP_KEY_QINIU_UPLOAD_TOKEN_IMAGE, "");
    }

    /**
     * qiniu upload token audio
     */

    public static void saveQiniuUploadTokenAudio(String token) {
        putString(SP_KEY_QINIU_UPLOAD_TOKEN_AUDIO, token);
    }

    public static String getSavedQiniuUploadTokenAudio() {
        return getString(SP_KEY_QINIU_UPLOAD_TOKEN_AUDIO, "");
    }

    /**
     * qiniu upload token video
     */
    public static void saveQiniuUploadTokenVideo(String token) {
        putString(SP_KEY_QINIU_UPLOAD_TOKEN_VIDEO, token);
    }

    public static String getSavedQiniuUploadTokenVideo() {
        return getString(SP_KEY_QINIU_UPLOAD_TOKEN_VIDEO, "");
    }

    /**
     * qiniu upload token ApPLOG
     */
    public static void saveQiniuUploadTokenLogFile(String token) {
        putString(SP_KEY_QINIU_UPLOAD_TOKEN_APPLOG, token);
    }

    public static String getSavedQiniuUploadTokenLogFile() {
        return getString(SP_KEY_QINIU_UPLOAD_TOKEN_APPLOG, "");
    }

    /**
     * The annotation is not enforced: SharedPreferences returns the given default when the key is
     * absent, so a null default can come back as null.
     */
    @NonNull
    public static String getString(String key, String defaultValue) {
        SharedPreferences mSharedPreferences = getMySharedPreferences();
        return mSharedPreferences.getString(key, defaultValue);
    }

    /**
     * commit() writes to storage synchronously on the calling thread and reports success. Every
     * put helper below follows this pattern, so each call waits for its disk write.
     */
    public static boolean putString(final String key, final String value) {
        final SharedPreferences.Editor editor = getMyEditor(getMySharedPreferences());
        editor.putString(key, value);
        return editor.commit();
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences mSharedPreferences = getMySharedPreferences();
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public static boolean putInt(final String key, final int value) {
        final SharedPreferences.Editor editor = getMyEditor(getMySharedPreferences());
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean putLong(final String key, final long value) {
        final SharedPreferences.Editor editor = getMyEditor(getMySharedPreferences());
        editor.putLong(key, value);
        return editor.commit();
    }

    public static long getLong(String key, long defaultValue) {
        SharedPreferences mSharedPreferences = getMySharedPreferences();
        return mSharedPreferences.getLong(key, defaultValue);
    }

    /**
     * The Boolean parameter is unboxed for putBoolean, so passing null throws a
     * NullPointerException.
     */
    public static boolean putBoolean(final String key, final Boolean value) {
        final SharedPreferences.Editor editor = getMyEditor(getMySharedPreferences());
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {


        SharedPreferences mSharedPreferences = getMySharedPreferences();
        boolean valueBoolean = mSharedPreferences.getBoolean(key, defaultValue);
        // Every boolean read is logged with its key and value, so flags polled often produce one
        // log line per call.
        MyLog.e("preference", "get key--" + key + " value--" + valueBoolean);


        return valueBoolean;
    }

    public static int[] getRoles(String key, boolean def) {


        getMySharedPreferences();

        return null;

    }

    public static void saveUid(int uid) {
        putInt(SP_KEY_SAVED_UID, uid);
    }

    /**
     * An unset uid reads as 0, the same value handleUserLogout writes. getAvatarFromDatabase
     * treats 0 as having no user.
     */
    public static int getSavedUid() {
        return getInt(SP_KEY_SAVED_UID, SP_VALUE_DEFAULT_UID);
    }

    public static boolean saveUserName(String name) {
        return putString(SP_KEY_SAVED_USR_INFO_NAME, name);
    }

    public static String getSavedName() {
        return getString(SP_KEY_SAVED_USR_INFO_NAME, SP_VALUE_DEFAULT_STRING);
    }

    public static boolean saveUserGid(int gid) {
        return putInt(SP_KEY_SAVED_USR_GID, gid);
    }

    public static int getSaveGid() {
        return getInt(SP_KEY_SAVED_USR_GID, 0);
    }

    /**
     * Builds the id from the saved gid. For example, gid 42 gives group_42, while no saved gid or
     * a logged-out state gives group_0.
     */
    public static String getGroupConversationId() {
        return "group_" + getInt(SP_KEY_SAVED_USR_GID, SP_VALUE_DEFAULT_UID);
    }


    public static String getGroupLogo() {
        return getString("group_logo", "");
    }

    public static void saveGroupLogo(String url) {
        putString("group_logo", url);
    }

    public static String getGroupName() {

        return getString("group_name", "");
    }

    public static void saveGroupName(String name) {
        putString("group_name", name);
    }

    public static boolean saveUserMasterId(int gid) {
        return putInt(SP_KEY_SAVED_USR_MASTER_ID, gid);
    }

    public static int getSaveMasterId() {
        return getInt(SP_KEY_SAVED_USR_MASTER_ID, 0);
    }

    public static boolean saveUserMasterName(String masterName) {
        return putString(SP_KEY_SAVED_USR_MASTER_NAME, masterName);
    }

    public static String getSaveMasterName() {
        return getString(SP_KEY_SAVED_USR_MASTER_NAME, "");
    }

    public static String getSavedAvatar() {
        return getString(SP_KEY_SAVED_USR_INFO_AVATAR, "");
    }

    public static boolean saveAvatar(String avatarStr) {
        return putString(SP_KEY_SAVED_USR_INFO_AVATAR, avatarStr);
    }

    public static boolean saveToken(String tokenStr) {
        return putString(SP_KEY_SAVED_TOKEN, tokenStr);
    }

    public static String getToken() {
        return getString(SP_KEY_SAVED_TOKEN, "");
    }

    public static boolean saveTeamId(int team_id) {
        return putInt(TEAM_ID, team_id);
    }

    public static int getTeamId() {
        return getInt(TEAM_ID, 0);
    }

    public static boolean saveRole(int role) {
        return putInt(SP_VALUE_ROLE, role);
    }

    public static int getRole() {
        // Falls back to 2 when unset; handleUserLogout does not touch this key.
        return getInt(SP_VALUE_ROLE, 2);
    }

    public static boolean setDoubleRole(boolean is) {
        return putBoolean(DOUBULE_ROLE, is);
    }

    public static boolean getDoubleRole() {
        return getBoolean(DOUBULE_ROLE, false);
    }


    /**
     * Reads the same key as getToken, and SP_VALUE_DEFAULT_TOKEN is also an empty string, so both
     * methods return identical results.
     */
    public static String getSavedToken() {
        return getString(SP_KEY_SAVED_TOKEN, SP_VALUE_DEFAULT_TOKEN);
    }

    public static boolean setSessionId(String session) {
        return putString("sessionid", session);
    }

    public static String getSessionId() {
        return getString("sessionid", "");
    }

    public static boolean setRegisterPhone(String phone) {
        return putString("register_phone", phone);
    }

    public static String getRegisterPhone() {

        return getString("register_phone", "");
    }


    //是否已同意隐私协议
    public static void saveisAgreen(boolean set) {

        putBoolean(ISAGREENPRICACY, set);

    }

    public static boolean isAgreePricacy() {
        return getBoolean(ISAGREENPRICACY, false);
    }


    public static boolean setNickname(String nickname) {
        return putString("nickname", nickname);
    }

    public static String getNickname() {
        return getString("nickname", "");
    }


    public static boolean setBirthday(String birthday) {
        return putString("birthday", birthday);
    }

    public static String getBirthday() {
        return getString("birthday", "");
    }

    public static boolean setSex(String sex) {
        return putString("sex", sex);
    }

    public static String getSex() {
        return getString("sex", "女");
    }


    public static boolean setSignature(String signature) {
        return putString("signature", signature);
    }

    public static String getSignature() {
        return getString("signature", "......");
    }

    public static boolean setDeviceId(String deviceId) {
        return putString("device_id", deviceId);
    }

    /**
     * Tells an absent key apart from one stored with an empty value; getDeviceId checks both
     * conditions.
     */
    public static boolean contains(String key) {
        SharedPreferences mSharedPreferences = getMySharedPreferences();
        return mSharedPreferences.contains(key);
    }

    /**
     * 从系统中获取 mac 或者 android_id 作为 device_id，获取不到自己生成。
     */
    private static String fetchMyDeviceId() {
        // Prefers the Android ID and falls back to the Wi-Fi MAC only when that ID is null or
        // empty.
        String mac = getAndroidId();
        MyLog.e("zhx", "getAndroidId ::: " + mac);
        if (TextUtils.isEmpty(mac)) {
            mac = getMac();
            MyLog.e("zhx", "getMac() ::: " + getMac());
        }
        // Strips dots from whichever id was found, after getMac has already removed colons. When
        // both sources are empty, the value from MyTaskId.create() is used instead.
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.replace(".", "");
        } else {
            mac = MyTaskId.create();
        }
        MyLog.e("zhx", "deviceId() ::: " + mac);
        return mac;
    }

    /**
     * 声明   android.permission.ACCESS_WIFI_STATE"
     *
     * @return 手机的mac地址
     */
    public static String getMac() {
        // Uses the application Context from MainContext, not the stored mContext. Returns an empty
        // string, never null, when the Wi-Fi service, the connection info or the MAC is
        // unavailable.
        WifiManager mWifiManager = (WifiManager) MainContext.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager != null) {
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
                return wifiInfo.getMacAddress().replace(":", "");
            }
        }
        return "";
    }

    public static String getAndroidId() {
        // Depends on the Context stored by initPreferencesManager; a null result is treated like
        // an empty one by fetchMyDeviceId.
        return Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Derives the id once and persists it, so later calls return the cached value without querying
     * the system again.
     */
    public static String getDeviceId() {
        String deviceId = getString("device_id", "");

        // A stored empty string counts as missing, so it also triggers a fresh derivation and
        // overwrite.
        if (!contains("device_id") || TextUtils.isEmpty(deviceId)) {
            deviceId = fetchMyDeviceId();
            SpManager.setDeviceId(deviceId);
        }
        return deviceId;
    }

    public static Bitmap getAvatarFromDatabase() {

        MainContext.getInstance().getContentResolver();
        int userId = getSavedUid();
        if (userId == 0) return null;

        return SpManager.getBitmap(null);

    }

    /**
     * Decodes the first column of the first row as an image blob. Returns null for a null or empty
     * cursor, a null or zero-length blob, data BitmapFactory cannot decode, or any exception,
     * which is printed and swallowed.
     */
    public static Bitmap getBitmap(Cursor cur) {
        try {
            if (cur == null || !cur.moveToFirst()) {
                return null;
            } else {
                byte[] b = cur.getBlob(0);
                if (b == null || b.length == 0) {
                    return null;
                }

                return BitmapFactory.decodeByteArray(b, 0, b.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cur) {
                cur.close();
            }
        }

        return null;
    }

    private static final String HAS_SHOWN_GUIDE = "has_shown_guide";

    /**
     * 检测是否第一次打开 APP
     */
    public static boolean hasShownGuide() {
        return getBoolean(HAS_SHOWN_GUIDE, false);
    }

    public static void setHasShownGuide(boolean isShownGuide) {
        putBoolean(HAS_SHOWN_GUIDE, isShownGuide);
    }

    public static void saveLastCourseId(int id) {
        // Read back by getPlayBarInfo under the same courseId key.
        putInt("courseId", id);
    }

    public static void savePlayInfo(boolean showbar) {
        putBoolean("showbar", showbar);
    }

    public static AudioProgress getPlayBarInfo(Context context) {

        // Looks up audio progress for the course saved by saveLastCourseId; if none was saved, the
        // id passed is 0.
        return DbManager.getInstance(context).getAUdioProgress(getInt("courseId", 0));
    }


    public static void setHasLogin(boolean islogin) {
        putBoolean(SP_KEY_HAS_LOGIN, islogin);
    }

    public static boolean getHasLogin() {
        return getBoolean(SP_KEY_HAS_LOGIN, false);
    }

    public static boolean setisSJCourse(boolean is) {
        return putBoolean(SJ_COURSE, is);
    }

    public static boolean getisSijaoCourse() {

        return getBoolean(SJ_COURSE, false);
    }

    public static boolean setSJInstructinos(boolean is) {
        return putBoolean(SJ_INSTRUCTIONS, is);
    }

    public static boolean getReadSJInstructinos() {

        return getBoolean(SJ_INSTRUCTIONS, false);
    }

    public static boolean saveNewTaskCount(int count) {
        return putInt(SJ_NEW_TASK_COUNT, count);
    }

    public static int getNewTaskCount() {

        return getInt(SJ_NEW_TASK_COUNT, 0);
    }

    public static boolean setLastRole(int role) {
        return putInt(SJ_LASTROLE, role);

    }

    public static int getLastRole() {

        // Defaults to -1, the same value handleUserLogout writes.
        return getInt(SJ_LASTROLE, -1);
    }

    public static String getSavedJPushId() {

        return getString(SP_KEY_JPUSH_ID, "");
    }

    public static List<String> getRolesArray() {


        String REGULAR_EX = "#";
        SharedPreferences sp = getMySharedPreferences();
        String string = sp.getString(ROLES_ARRAY, "");
        // String.split drops trailing empty pieces, so a stored 1#3# yields [1, 3], while an empty
        // stored string yields a single empty element. Arrays.asList returns a fixed-size list, so
        // adding or removing elements throws.
        return Arrays.asList(string.split(REGULAR_EX));

    }

    /**
     * Writes each role followed by #; for example, [1, 3] is stored as 1#3#. An empty list writes
     * nothing and leaves the previously stored string in place.
     */
    public static void setRolesArray(List<Integer> roles) {


        List<String> rolesString = new ArrayList<>();

        for (int role : roles) {

            rolesString.add(String.valueOf(role));

        }

        String REGULAR_EX = "#";
        String savedString = "";
        SharedPreferences sp = getMySharedPreferences();

        if (roles != null && roles.size() > 0) {

            for (String role : rolesString) {

                savedString += role;
                savedString += REGULAR_EX;

            }
            SharedPreferences.Editor et = sp.edit();
            et.putString(ROLES_ARRAY, savedString);
            MyLog.e("preference", "save roles array--" + savedString);
            et.commit();
        }

    }

    /*
     * 是否首次启动应用
     */
    public static void setFirstStartFlag(boolean isFirstStart) {
        putBoolean(FIRST_START, isFirstStart);
    }

    public static boolean isAppFirstStart() {
        // Defaults to true, so a fresh install counts as a first start until the flag is saved as
        // false.
        return getBoolean(FIRST_START, true);
    }

    protected static final String NET_STATE = "net_state";

    public static void setNetState(String type) {
        SpManager.putString(NET_STATE, type);
    }

    public static String getNetState() {

        return getString(NET_STATE, "");

    }

    private final static String ENABLE_4G = "enable_4g";

    public static void enable4GPlay(boolean isEnable) {
        putBoolean(ENABLE_4G, isEnable);
    }

    public static boolean is4GPlayEnable() {
        // Stays false until enable4GPlay(true) has been saved.
        return getBoolean(ENABLE_4G, false);
    }

    /**
     * 新功能提示
     */
    public static void setNewFeatureAlert(boolean newFeature) {
        SpManager.putBoolean(NEW_FEATURE, newFeature);
    }

    public static boolean hasNewFeatureAlert() {
        // Defaults to true, so the alert counts as pending until setNewFeatureAlert(false) is
        // saved.
        return getBoolean(NEW_FEATURE, true);
    }


}

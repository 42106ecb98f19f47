/*
 * Supplies and stores default profile data, reading the saved nickname from SpManager. getNickname
 * prefers the saved nickname and otherwise falls back to a default name trimmed to 12 bytes.
 * saveDefaultInformation writes defaults only while no nickname is saved, and the default avatar
 * is handled on a background thread.
 */
package com.telvinix.university.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.telvinix.university.MainContext;
import com.telvinix.university.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 个人资料工具类
 */
public class PersonalInformationUtil {
    private PersonalInformationUtil() {
    }

    public static String getDefaultName() {
        String new_name = "laoyou";
        try {
            // Keeps the part before the first @. The fixed value has no @, so the whole string
            // stays.
            new_name = new_name.split("@")[0];
        } catch (Exception e) {

        }
        return handleNameToWeNeed(new_name);
    }

    /**
     * Drops the last character until the name takes at most 12 bytes in the platform charset,
     * which is UTF-8 on Android. For example, five CJK characters take 15 bytes, and removing one
     * leaves 4 characters at 12 bytes. Names already within 12 bytes, such as the 6-byte default,
     * pass unchanged.
     */
    private static String handleNameToWeNeed(String inputName) {
        while (inputName.getBytes().length > 12) {
            inputName = inputName.substring(0, inputName.length() - 1);
        }
        return inputName;
    }

    //保存里头像和昵称等信息
    public static void saveDefaultInformation(Context context) {
        if (TextUtils.isEmpty(SpManager.getNickname())) {
            //没有保存，就保存里
            saveDefaultNickname();
            saveDefaultAvatar();
        }
    }

    /**
     * 如果未保存昵称则将昵称更新
     */
    public static void updateNicknameIfNotSaved() {
        if (TextUtils.isEmpty(SpManager.getNickname())) {
            //没有保存，就保存里
            saveDefaultNickname();
        }
    }

    /**
     * 目前不修改昵称，始终返回false
     */
    public static boolean updateNicknameIfChanged(String newName) {
        String nickname = SpManager.getNickname();
        TextUtils.equals(nickname, newName);
        return false;
    }

    private static void saveDefaultNickname() {
    }

    private static Bitmap getDefaultPhoto() {
        float photo_size = 48.0F;
        int i = (int) (photo_size / 2.0F);
        return null;
    }

    /**
     * 默认头像未空则保存一个默认的头像
     */
    private static void saveDefaultAvatar() {
        // Runs off the calling thread and gives up silently when no device id is stored or no
        // default bitmap is available.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String key = SpManager.getDeviceId();
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                Bitmap bit = getDefaultPhoto();
                if (bit == null) {
                    return;
                }
                savePhoto(key, bit);
            }

        }, "save_default_avatar_thread").start();
    }

    public static void insertOrUpdatePhoto(String key, Bitmap photo, boolean isRecycle) {
    }

    private static ContentValues getValues(Bitmap bit, boolean isRecycle) {
        return getValues("", bit, isRecycle);
    }

    private static ContentValues getValues(String key, Bitmap bit, boolean isRecycle) {
        return new ContentValues();
    }

    private static void savePhoto(String key, Bitmap bit) {

    }

    private static int updatePhoto(Bitmap photo, String key, boolean isRecycle) {
        return 0;
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect. Closing a ByteArrayOutputStream
     * does nothing, so the catch exists only because the signature requires it. The bitmap is
     * recycled only after its bytes have been taken, and only when the caller asks.
     */
    private static byte[] getByteByBitmap(Bitmap bmp, boolean isRecycled) {
        //讲bitmap压缩成字节数组输出流
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        byte[] compressData = outStream.toByteArray();
        try {
            outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bmp != null && isRecycled) {
            bmp.recycle();
        }
        return compressData;
    }

    public static String getNickname() {
        String oldName = SpManager.getNickname();
        if (!TextUtils.isEmpty(oldName)) {
            //如果有户名返回
            return oldName;
        }
        String defaultName = getDefaultName();
        // A default name of unknown, in any letter case, maps to an empty string.
        if ("unknown".equalsIgnoreCase(defaultName)) {
            return "";
        }
        // Names of up to 12 characters are returned as they are; longer ones are replaced by the
        // string resource.
        if (defaultName.length() < 13) {
            return defaultName;
        }
        return MainContext.getInstance().getString(R.string.name_unkonwn);
    }

}

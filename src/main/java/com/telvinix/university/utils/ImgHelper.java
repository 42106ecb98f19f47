/*
 * Decodes a raw drawable resource as RGB_565, two bytes per pixel and no alpha, and wraps it in a
 * BitmapDrawable.
 */
package com.telvinix.university.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 大图背景以 RGB_565 解码，减少内存占用
 */
public class ImgHelper {

    public static BitmapDrawable loadBigDrawable(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        // A failed decode gives a null bitmap, which is passed to the drawable as it is.
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}

/*
 * Reads a named file from the app's assets as UTF-8 and returns its contents as one string.
 */
package com.telvinix.university.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取 assets 目录下的 json 文件
 */
public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            // Lines are appended without their line breaks, so multi-line content is joined into a
            // single line.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            // On an IOException the method still returns whatever was read, which is empty if the
            // file could not be opened.
            e.printStackTrace();
        }
        return builder.toString();
    }
}

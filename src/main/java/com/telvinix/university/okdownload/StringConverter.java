/*
 * greenDAO converter between a List<String> property and a comma-joined text column, keeping null
 * as null in both directions.
 */
package com.telvinix.university.okdownload;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * greenDAO 转换：课程 id 列表 <-> 逗号分隔字符串，null 保持 null
 */
public class StringConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // An empty column becomes an empty list, not the one-empty-string list that split would
        // give.
        if (databaseValue.isEmpty()) {
            return new ArrayList<>();
        }
        // Wrapping in ArrayList gives a resizable list; Arrays.asList alone is fixed-size.
        return new ArrayList<>(Arrays.asList(databaseValue.split(",")));
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return TextUtils.join(",", entityProperty);
    }
}

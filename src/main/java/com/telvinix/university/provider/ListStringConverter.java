/*
 * Converts a list of integers to one comma-joined string and back, so that greenDAO can keep the
 * list in a single text column. Writing puts a comma after every element. Reading splits on
 * commas, skips empty pieces, and returns null for null input or when any piece is not a number.
 */
package com.telvinix.university.provider;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ListStringConverter implements PropertyConverter<List<Integer>, String> {

    /**
     * 1,2,3,4,5 => [1,2,3,4,5]
     */
    @Override
    public List<Integer> convertToEntityProperty(String databaseValue) {
        // A null column gives a null list. An empty string splits into one empty piece, which is
        // skipped, so it reads back as an empty list.
        if (databaseValue == null) {
            return null;
        } else {
            List<String> integerList = Arrays.asList(databaseValue.split(","));
            List<Integer> mTargetAEnityList = new ArrayList<>();
            try {
                for(String s: integerList) {
                    if (!TextUtils.isEmpty(s)) {
                        mTargetAEnityList.add(Integer.valueOf(s));
                    }
                }
                return mTargetAEnityList;
            }catch (Exception e){
                return null;
            }

        }
    }

    @Override
    public String convertToDatabaseValue(List<Integer> entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            StringBuilder builder = new StringBuilder();
            for(Integer id: entityProperty) {
                // The trailing comma is harmless on read: [1,2] is stored as "1,2,", and split
                // drops the empty piece at the end.
                builder.append(id).append(",");
            }
            return builder.toString();
        }
    }
}

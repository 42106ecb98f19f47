/*
 * Converts Chinese characters in a string to ASCII pinyin, using a lazily created shared instance
 * that holds one ICU transliterator.
 */
package com.telvinix.university.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音：getSelling("张三") 返回 "zhangsan"，非汉字原样保留
 */
public class CharacterParser {
    private static CharacterParser instance;
    /**
     * The Latin-ASCII step drops the tone marks that Han-Latin produces.
     */
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        // Each char is tested alone; a character outside the BMP arrives as two surrogate chars,
        // neither of them HAN, so it is copied unchanged.
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                buffer.append(transliterator.transliterate(String.valueOf(c)));
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}

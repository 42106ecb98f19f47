/*
 * Sorts strings in place by natural, case-sensitive order.
 */
package com.telvinix.university.utils;

import java.util.Collections;
import java.util.List;

public class CollectionsUtils {

    public static void sort(List<String> list) {
        Collections.sort(list);
    }
}

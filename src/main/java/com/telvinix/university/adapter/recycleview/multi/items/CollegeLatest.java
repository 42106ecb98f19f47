package com.telvinix.university.adapter.recycleview.multi.items;

import android.support.annotation.NonNull;

/**
 * Sorts by getTime, earlier first. Equal times compare as greater, so 0 is never returned.
 */
public class CollegeLatest extends CourseItem implements Comparable<CollegeLatest> {

    @Override
    public int compareTo(@NonNull CollegeLatest o) {
        if (this.getTime()-o.getTime() < 0) {
            return -1;
        }
        return 1;
    }
}

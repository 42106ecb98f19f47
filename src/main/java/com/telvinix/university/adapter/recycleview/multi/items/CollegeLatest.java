package com.telvinix.university.adapter.recycleview.multi.items;

import android.support.annotation.NonNull;

/**
 * Sorts by getTime, earlier first. Equal times compare as equal and return 0.
 */
public class CollegeLatest extends CourseItem implements Comparable<CollegeLatest> {

    @Override
    public int compareTo(@NonNull CollegeLatest o) {
        if (this.getTime()-o.getTime() < 0) {
            return -1;
        }
        if (this.getTime()-o.getTime() == 0) {
            return 0;
        }
        return 1;
    }
}

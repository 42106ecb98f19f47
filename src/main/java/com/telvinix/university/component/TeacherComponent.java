/*
 * Guide-view overlay that inflates layer_teacher with no parent and places it to the right of its
 * target, centered. Its x offset is the negated dp2px value of 25 dp and its y offset is 45 dp,
 * both converted by UtilTools.dp2px.
 */
package com.telvinix.university.component;

import android.view.LayoutInflater;
import android.view.View;

import com.telvinix.university.R;
import com.telvinix.university.guideview.Component;
import com.telvinix.university.utils.UtilTools;

public class TeacherComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layer_teacher, null);
    }

    @Override
    public int getAnchor() {
        return ANCHOR_RIGHT;
    }

    @Override
    public int getFitPosition() {
        return FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return -UtilTools.dp2px(25);
    }

    @Override
    public int getYOffset() {
        return UtilTools.dp2px(45);
    }
}

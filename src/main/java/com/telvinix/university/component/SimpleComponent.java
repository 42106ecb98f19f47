/*
 * Guide-view overlay that inflates layer_teacher with no parent and places it to the right of its
 * target, centered. Unlike TeacherComponent, which uses the same layout and anchor, it applies no
 * offset.
 */
package com.telvinix.university.component;

import android.view.LayoutInflater;
import android.view.View;

import com.telvinix.university.R;
import com.telvinix.university.guideview.Component;

public class SimpleComponent implements Component {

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
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

}

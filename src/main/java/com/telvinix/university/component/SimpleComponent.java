package com.telvinix.university.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvinix.university.R;
import com.telvinix.university.guideview.Component;

/**
 * Guide layer from layer_teacher with zero offsets and no click handling. TeacherComponent uses
 * the same layout with offsets.
 */
public class SimpleComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        RelativeLayout ll = (RelativeLayout) inflater.inflate(R.layout.layer_teacher, null);
        return ll;
    }

    @Override
    public int getAnchor() {
        return 3;
    }

    @Override
    public int getFitPosition() {
        return 32;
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

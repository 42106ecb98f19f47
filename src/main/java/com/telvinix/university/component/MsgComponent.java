/*
 * Guide-view overlay that inflates layer_main over its target, centered, with zero offset on both
 * axes. Its whole view forwards clicks to the GuideViewClick set through setGuideViewClick, which
 * must therefore be set before the overlay can be tapped. getView stores the inflater's context,
 * but neither offset uses it.
 */
package com.telvinix.university.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinix.university.R;
import com.telvinix.university.guideview.Component;
import com.telvinix.university.guideview.GuideViewClick;

public class MsgComponent implements Component {
    GuideViewClick guideViewClick;

    public GuideViewClick getGuideViewClick() {
        return guideViewClick;
    }

    public void setGuideViewClick(GuideViewClick guideViewClick) {
        this.guideViewClick = guideViewClick;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    Context context;

    public MsgComponent(Context context) {
        this.context = context;
    }

    public MsgComponent() {

    }

    ViewGroup viewGroup;

    public MsgComponent(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public View getView(LayoutInflater inflater) {

        context = inflater.getContext();
        View ll = inflater.inflate(R.layout.layer_main, null);
        // The listener sits on the root of the inflated layout, so a click anywhere on the overlay
        // reaches the callback and the whole overlay acts as one button.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guideViewClick.glideViewClick();
            }
        });
        return ll;
    }

    @Override
    public int getAnchor() {
        return ANCHOR_OVER;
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

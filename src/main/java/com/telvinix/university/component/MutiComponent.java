/*
 * Guide-view overlay that inflates layer_me over its target, centered, with zero offset on both
 * axes. Its whole view forwards clicks to the GuideViewClick set through setGuideViewClick, which
 * must be set before the overlay is tapped. getView stores the inflater's context, but neither
 * offset uses it.
 */
package com.telvinix.university.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telvinix.university.R;
import com.telvinix.university.guideview.Component;
import com.telvinix.university.guideview.GuideViewClick;

public class MutiComponent implements Component {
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

    public MutiComponent(Context context) {
        this.context = context;
    }

    public MutiComponent() {

    }

    @Override
    public View getView(LayoutInflater inflater) {

        context = inflater.getContext();
        View ll = inflater.inflate(R.layout.layer_me, null);
        // The listener sits on the root of the inflated layout, so a tap anywhere on the overlay
        // reaches the callback.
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

/*
 * Guide-view overlay that inflates layer_gonggao below its target, centered, and offsets it on x
 * by 50 dp, converted with the video library's CommonUtil.dip2px. The inflated view forwards every
 * click to the GuideViewClick set through setGuideViewClick, so that callback must be set before
 * the overlay is tapped. getView replaces the stored context with the inflater's, and the x offset
 * then uses it.
 */
package com.telvinix.university.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telvinix.university.R;
import com.telvinix.university.guideview.Component;
import com.telvinix.university.guideview.GuideViewClick;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public class GonggaoComponent implements Component {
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

    public GonggaoComponent(Context context) {
        this.context = context;
    }

    public GonggaoComponent() {

    }

    @Override
    public View getView(LayoutInflater inflater) {

        // The x offset needs a context; a component built with the no-argument constructor gets
        // one only here or through setContext.
        context = inflater.getContext();
        View ll = inflater.inflate(R.layout.layer_gonggao, null);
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
        return ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return CommonUtil.dip2px(context, 50);
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}

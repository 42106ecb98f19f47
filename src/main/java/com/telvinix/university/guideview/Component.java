package com.telvinix.university.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 引导图组件，定义组件显示的view，相对target view的方位等属性
 */
public interface Component {

    /**
     * 形状：圆角矩形，圆形
     */
    public static int ROUNDRECT = 0;
    public static int CIRCLE = 1;

    /**
     * 组件所处方位
     * 1左，2上，3右，4下，5中
     */
    // anchor
    public static int ANCHOR_LEFT = 1;
    public static int ANCHOR_TOP = 2;
    public static int ANCHOR_RIGHT = 3;
    public static int ANCHOR_BOTTOM = 4;
    public static int ANCHOR_OVER = 5;

    /**
     * 填充
     */
    // fit position
    public static int FIT_START = 1 << 4;
    public static int FIT_CENTER = 1 << 5;
    public static int FIT_END = 3 << 4;

    /**
     * 从布局资源文件中获取view
     * @param inflater the LayoutInflater
     * @return view
     */
    View getView(LayoutInflater inflater);

    /**
     * 设置anchor
     * @return anchor
     */
    int getAnchor();

    /**
     * 设置view位置
     * @return fitPosition
     */
    int getFitPosition();

    /**
     * 设置view偏移量
     * @return offset
     */
    int getXOffset();

    int getYOffset();
}

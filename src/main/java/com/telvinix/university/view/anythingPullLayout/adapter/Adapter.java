package com.telvinix.university.view.anythingPullLayout.adapter;

import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

/**
 * Layer contract for AnythingPullLayout: each layer states its z-order and repositions itself on
 * every scroll step.
 */
public abstract class Adapter {


    /**
     * 获取当前layer所在层级
     * <p>
     * 即由其应该在容器中所在z轴位置。
     *
     * @return 0表示与content相同  -1 指与content 底部等高  other 为 指以content顶部为基准的相对层级 负表示底部 正表示顶层
     */
    public abstract int getLayer();

    /**
     * 对layer的布局进行调整
     *
     * @param dy         dy<0 向上滚动 dy>0 向下滚动
     */
    public abstract void layout(int dy, AnythingPullLayout pullLayout);

    /**
     * The default consumes none of dy, for any value of dy.
     */
    public int pullConsumed(int dy) {
        return 0;
    }
}

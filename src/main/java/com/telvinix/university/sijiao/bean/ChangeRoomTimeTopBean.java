/*
 * Groups slots for display: a selected bean, a top string, a header string and a list of slots
 * that starts empty rather than null.
 */
package com.telvinix.university.sijiao.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 调整聊天时间对象
 */

public class ChangeRoomTimeTopBean {

    public ChangeRoomTimeBean.ListBean bean;

    public String top;
    private String headStr;
    public List<ChangeRoomTimeBean.ListBean> list = new ArrayList<>();

    public String getHeadStr() {
        return headStr;
    }

    public void setHeadStr(String headStr) {
        this.headStr = headStr;
    }

}

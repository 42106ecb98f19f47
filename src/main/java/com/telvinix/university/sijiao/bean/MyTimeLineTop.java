/*
 * Holds one grouped timeline entry: a heading string, one MyTimeLineBean.ListBean, a list of such
 * beans and a boolean flag, with no logic beyond accessors and a constructor.
 */
package com.telvinix.university.sijiao.bean;

import java.util.ArrayList;
import java.util.List;

public class MyTimeLineTop {
    public String  top;
    public MyTimeLineBean.ListBean bean;
    public List<MyTimeLineBean.ListBean> beanList;
    private String headStr;
    boolean makechange;


    public String getHeadStr() {
        return headStr;
    }

    public void setHeadStr(String headStr) {
        this.headStr = headStr;
    }



    public boolean isMakechange() {
        return makechange;
    }

    public void setMakechange(boolean makechange) {
        this.makechange = makechange;
    }

    /**
     * Leaves bean and makechange out of the output.
     */
    @Override
    public String toString() {
        return "MyTimeLineTop{" +
                "top='" + top + '\'' +
                ", beanList=" + beanList +
                ", headStr='" + headStr + '\'' +
                '}';
    }

    /**
     * Only beanList is created here, so it starts empty rather than null, while top, bean and
     * headStr start null.
     */
    public MyTimeLineTop() {
        beanList = new ArrayList<>();
    }
}

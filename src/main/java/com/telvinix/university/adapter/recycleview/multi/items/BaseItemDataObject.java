package com.telvinix.university.adapter.recycleview.multi.items;

import java.io.Serializable;

/**
 * 多类型列表条目的基类. type 对应 JSON 的 "type", 子类不要再声明同名字段.
 */
public class BaseItemDataObject implements Serializable {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

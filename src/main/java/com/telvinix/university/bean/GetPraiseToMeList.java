package com.telvinix.university.bean;

import com.telvinix.university.adapter.recycleview.multi.items.PraiseMsgIten;

import java.util.List;

/**
 * Response model for praise items held in a field named list, which Gson binds by name because no
 * annotation is present.
 */
public class GetPraiseToMeList extends BaseResult {
    private List<PraiseMsgIten> list;

    public List<PraiseMsgIten> getList() {
        return list;
    }

    public void setList(List<PraiseMsgIten> list) {
        this.list = list;
    }
}

package com.telvinix.university.bean;

import com.telvinix.university.adapter.recycleview.multi.items.AskMsgItem;

import java.util.List;

/**
 * Response model whose reply items sit in a field named list; with no annotation, Gson reads the
 * JSON key of that same name.
 */
public class GetMyReplyList extends BaseResult{
    private List<AskMsgItem> list;

    public List<AskMsgItem> getList() {
        return list;
    }

    public void setList(List<AskMsgItem> list) {
        this.list = list;
    }


}

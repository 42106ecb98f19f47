/*
 * Response holding one string id; toString appends the parent's toString after this class's own
 * field.
 */
package com.telvinix.university.bean;

/**
 * 发送消息返回，id 为服务器生成的消息 id
 */
public class SendMsgResult extends BaseResult {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "SendMsgResult{" +
                "id='" + id + '\'' +
                "} " + super.toString();
    }
}

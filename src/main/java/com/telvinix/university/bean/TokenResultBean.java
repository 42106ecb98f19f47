/*
 * Response holding one string field, data, which is stored and printed unchanged; toString appends
 * the parent's string after it.
 */
package com.telvinix.university.bean;

/**
 * data 为 AES 加密后的内容（token、七牛上传 token 或下载地址列表）
 */
public class TokenResultBean extends BaseResult {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TokenResultBean{" +
                "data='" + data + '\'' +
                "} " + super.toString();
    }
}

/*
 * Adds no fields; toString only prefixes the BaseResult text with this class name.
 */
package com.telvinix.university.bean;

/**
 * 关注 / 取消关注返回
 */
public class FollowMsgBean extends BaseResult {

    @Override
    public String toString() {
        return "FollowMsgBean{} " + super.toString();
    }
}

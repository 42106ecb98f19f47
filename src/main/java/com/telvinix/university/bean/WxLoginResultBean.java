/*
 * Response with a list of integer roles plus token and mobile strings; only role has a setter, and
 * each field stays null when its key is absent from the JSON.
 */
package com.telvinix.university.bean;

import java.util.List;

/**
 * 微信登录 / 绑定手机号返回，role 为用户拥有的角色列表；微信登录另带加密的 token 和已绑定的手机号
 */
public class WxLoginResultBean extends BaseResult {
    private List<Integer> role;
    private String token;
    private String mobile;

    public List<Integer> getRole() {
        return role;
    }

    public void setRole(List<Integer> role) {
        this.role = role;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }
}

package com.telvinix.university.bean;

import java.util.List;

/**
 * 微信登录 / 绑定手机号返回，role 为用户拥有的角色列表
 */
public class WxLoginResultBean extends BaseResult {
    private List<Integer> role;

    public List<Integer> getRole() {
        return role;
    }

    public void setRole(List<Integer> role) {
        this.role = role;
    }
}

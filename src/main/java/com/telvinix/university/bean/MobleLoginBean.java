/*
 * Login response adding a token string to BaseResult; toString prints the token and uid and then
 * the full BaseResult text, so uid appears twice.
 */
package com.telvinix.university.bean;

/**
 * 手机号登录返回：token 为 AES 加密后的值，uid 取自 BaseResult
 */
public class MobleLoginBean extends BaseResult {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "MobleLoginBean{" +
                "token='" + token + '\'' +
                ", uid=" + getUid() +
                "} " + super.toString();
    }
}

/*
 * Base of the response classes here, holding a success code, an error message and a user id.
 * Because it implements Serializable, every subclass does too, and each of their fields then has
 * to be serializable as well.
 */
package com.telvinix.university.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分 {"success":1,"errorMsg":""}，success 为 1 表示成功
 */
public class BaseResult implements Serializable {
    private int success;
    private String errorMsg;
    private int uid;

    /**
     * Only the exact value 1 counts as success; 0, which is also the default when the field is
     * missing, and every other code read as failure.
     */
    public boolean isSuccess() {
        return success == 1;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "BaseResult{" +
                "success=" + success +
                ", errorMsg='" + errorMsg + '\'' +
                ", uid=" + uid +
                '}';
    }
}

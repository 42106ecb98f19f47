/*
 * Read-only holder whose pay_info string sits one level down, so getData() can be null before
 * getPay_info() is reached.
 */
package com.telvinix.university.bean;

/**
 * 支付宝下单返回的 charge 字符串 {"data":{"pay_info":"..."}}
 */
public class Alibean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pay_info;

        public String getPay_info() {
            return pay_info;
        }
    }
}

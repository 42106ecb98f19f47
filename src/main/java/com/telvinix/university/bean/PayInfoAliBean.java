package com.telvinix.university.bean;

/**
 * 支付宝下单返回，charge 为 JSON 字符串（见 Alibean）
 */
public class PayInfoAliBean extends BaseResult {
    private String charge;

    public String getCharge() {
        return charge;
    }
}

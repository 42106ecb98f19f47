/*
 * Read-only response whose nested charge object holds seven string fields, filled by Gson and
 * exposed through getters only.
 */
package com.telvinix.university.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信下单返回
 */
public class PayInfoBean extends BaseResult {
    private ChargeBean charge;

    public ChargeBean getCharge() {
        return charge;
    }

    public static class ChargeBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a reserved word in Java, so the field is named packageX and this annotation
         * makes Gson read and write it under the JSON key package.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String paySign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPaySign() {
            return paySign;
        }
    }
}

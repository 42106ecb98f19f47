package com.telvinix.university.bean;

import android.text.TextUtils;

import com.telvinix.university.utils.SpManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;

/**
 * Turns the inherited user profile fields into a parameter map for an edit request. It adds the
 * saved uid, token and device id from SpManager and, when an address string exists, a parsed
 * shipping entity.
 */
public class EditUserInfoRequest extends GetUserCardInfoResult {
    public HashMap<String, Object> createMapParams() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("uid", SpManager.getSavedUid());
        paramsMap.put("token", SpManager.getSavedToken());
        paramsMap.put("device_id", SpManager.getDeviceId());
        paramsMap.put("os", "1");
        paramsMap.put("osv", "1.0");
        paramsMap.put("avatar", getAvatar());
        paramsMap.put("nickname", getNickname());
        paramsMap.put("sex", getSex());
        paramsMap.put("intro", getIntro());
        paramsMap.put("year", getYear());
        paramsMap.put("month", getMonth());
        paramsMap.put("day", getDay());
        paramsMap.put("mobile", getMobile());
        paramsMap.put("province", getProvince());
        paramsMap.put("city", getCity());
        // An address that is null or empty adds no shipping_address key. A non-empty one must be
        // valid ShippingEntity JSON, otherwise the parse exception propagates out of
        // createMapParams.
        if (!TextUtils.isEmpty(getAddress())) {
            paramsMap.put("shipping_address", parseJsonToShippingEntity(getAddress()));
        }
        return paramsMap;
    }

    /**
     * Builds a fresh Gson on each call and declares JsonParseException for malformed input.
     */
    public ShippingEntity parseJsonToShippingEntity(String json) throws JsonParseException {
        Gson gson = new Gson();
        return gson.fromJson(json, ShippingEntity.class);
    }
}

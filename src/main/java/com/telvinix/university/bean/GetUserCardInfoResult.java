/*
 * Extends the user entity with a response status, roles, a push id, a shipping address, a password
 * switch and several id lists. isSuccess turns the success int into a boolean.
 * getMshippingInfoJson re-serializes the shipping entity into a flat JSON object, and toString
 * prints the fields declared here. EditUserInfoRequest builds on this class to assemble an edit
 * request.
 */
package com.telvinix.university.bean;

import com.telvinix.university.provider.entity.UserEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class GetUserCardInfoResult extends UserEntity {
    private int success;
    private String errorMsg;
    private List<Integer> roles;
    private String jpush_id;
    /**
     * JSON object read from "shipping_address"; null when the key is absent.
     */
    @SerializedName("shipping_address")
    private ShippingEntity mshippingInfo;
    /**
     * Maps "secure_pwd_switch" to an int flag exposed through getPwdSwitch.
     */
    @SerializedName("secure_pwd_switch")
    private int pwdSwitch;
    /**
     * These lists have no annotations, so they bind to JSON keys spelled exactly like their
     * snake_case field names.
     */
    private List<Integer> teacher_uids;
    private List<Integer> room_ids;
    private List<Integer> task_ids;
    private List<Integer> service_ids;

    public List<Integer> getRoles() {
        return roles;
    }

    public void setRoles(List<Integer> roles) {
        this.roles = roles;
    }

    public int getPwdSwitch() {
        return pwdSwitch;
    }

    public void setPwdSwitch(int pwdSwitch) {
        this.pwdSwitch = pwdSwitch;
    }

    public String getJpush_id() {
        return jpush_id;
    }

    public void setJpush_id(String jpush_id) {
        this.jpush_id = jpush_id;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    /**
     * Only the value 1 counts as success: 0, a missing key (which leaves 0) and 2 all give false.
     */
    public boolean isSuccess() {
        return success == 1;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Precondition: mshippingInfo must be non-null, because each getter is called on it directly.
     * The entity's values are copied into a String-to-String HashMap, and Gson turns that map into
     * one flat JSON object. Key order in the output follows HashMap iteration, not insertion
     * order.
     */
    public String getMshippingInfoJson() {

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("name", mshippingInfo.getName());
        paramsMap.put("mobile", mshippingInfo.getMobile());
        paramsMap.put("province", mshippingInfo.getProvince());
        paramsMap.put("city", mshippingInfo.getCity());
        paramsMap.put("region", mshippingInfo.getCity());
        paramsMap.put("address", mshippingInfo.getAddress());
        Gson gson = new Gson();

        return gson.toJson(paramsMap);
    }

    public void setMshippingInfo(ShippingEntity mshippingInfo) {
        this.mshippingInfo = mshippingInfo;
    }

    public ShippingEntity getMshippingInfo() {
        return this.mshippingInfo;
    }


    @Override
    public String toString() {
        return "GetUserCardInfoResult{" +
                "success=" + success +
                ", errorMsg='" + errorMsg + '\'' +
                ", roles=" + roles +
                ", jpush_id='" + jpush_id + '\'' +
                ", mshippingInfo=" + mshippingInfo +
                ", teacher_uids=" + teacher_uids +
                ", room_ids=" + room_ids +
                ", task_ids=" + task_ids +
                ", service_ids=" + service_ids +
                ", pwdSwitch=" + pwdSwitch +
                '}';
    }

    public List<Integer> getTeacher_uids() {
        return teacher_uids;
    }

    public void setTeacher_uids(List<Integer> teacher_uids) {
        this.teacher_uids = teacher_uids;
    }

    public List<Integer> getRoom_ids() {
        return room_ids;
    }

    public void setRoom_ids(List<Integer> room_ids) {
        this.room_ids = room_ids;
    }

    public List<Integer> getTask_ids() {
        return task_ids;
    }

    public void setTask_ids(List<Integer> task_ids) {
        this.task_ids = task_ids;
    }

    public List<Integer> getService_ids() {
        return service_ids;
    }

    public void setService_ids(List<Integer> service_ids) {
        this.service_ids = service_ids;
    }
}

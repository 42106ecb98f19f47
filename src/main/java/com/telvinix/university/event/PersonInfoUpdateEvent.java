/*
 * Tags a profile change with an integer type code and an optional value in updateObj. Receivers
 * read getType to choose the case and then cast getUpdateObj to match it.
 */
package com.telvinix.university.event;

public class PersonInfoUpdateEvent {
    private int type;
    private Object updateObj;

    /**
     * Sits below the 0-based run of field codes, so it cannot clash with any of them.
     */
    public static final int UserInfoUpdated = -1;
    /**
     * Field codes are offsets from this value, giving 0 through 7, while updateServer at 1001
     * stands apart from the run.
     */
    public static final int updateAvatar = 0; //更改人像
    public static final int updateNickname = updateAvatar + 1; //更改昵称
    public static final int updateSex = updateAvatar + 2; //更改性别
    public static final int updateMobile = updateAvatar + 3; //更改手机号
    public static final int updateArea = updateAvatar + 4; //更改地区
    public static final int updateAddress = updateAvatar + 5; //更改地址
    public static final int updateIntro = updateAvatar + 6; //更改介绍
    public static final int updateBirthday = updateAvatar + 7; //更改生日
    public static final int updateServer = 1001; //更改服务器




    public Object getUpdateObj() {
        return updateObj;
    }

    public void setUpdateObj(Object updateObj) {
        this.updateObj = updateObj;
    }

    /**
     * The compiler picks this overload for String arguments, but it stores into the same Object
     * field, so the result matches the Object version.
     */
    public void setUpdateObj(String updateObj) {
        this.updateObj = updateObj;
    }

    public PersonInfoUpdateEvent(int type) {
        this.type = type;
    }


    /**
     * The one-argument constructor, unlike this one, leaves updateObj null.
     */
    public PersonInfoUpdateEvent(int type, Object updateObj) {
        this.type = type;
        this.updateObj = updateObj;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}

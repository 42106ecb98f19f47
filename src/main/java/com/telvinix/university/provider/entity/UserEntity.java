/*
 * Plain user profile record. The full constructor and setters fill the fields, and helper methods
 * derive display strings for age, province-city, birthday and sex, or compare the editable subset
 * of two profiles. Birthday parts, province and city are kept as strings, and each derived string
 * falls back to "" rather than null when its source is missing.
 */
package com.telvinix.university.provider.entity;

import android.text.TextUtils;

import java.util.Calendar;

/**
 * 用户名片（cardinfo/ 返回的用户信息），也保存在本地数据库
 */
public class UserEntity {
    /**
     * id and uid are separate fields; none of the helpers below, isEntityEqual included, use
     * either.
     */
    private long id;
    private int uid;
    private String nickname;
    private String avatar;
    private int sex;//1 男 2 女
    private String intro;
    /**
     * Birth date parts kept as strings; getAgeStr parses only year, while getBirthDayStr joins all
     * three.
     */
    private String year;
    private String month;
    private String day;
    private String mobile;
    /**
     * province and city feed getAreaStr; area does not.
     */
    private String province;
    private String city;
    private String area;
    /**
     * isEntityEqual compares this JSON as raw text, so equal content with different key order or
     * spacing counts as a change.
     */
    private String address;//收货地址 JSON
    private int groupId;//班级 id
    private String groupName;
    private String groupLogo;
    private float credit;
    private int attentionNum;
    private int friendNum;
    private String numberID;//学号

    /**
     * Assigns all 21 fields in declaration order; keep argument order in step when adding a field,
     * since many neighbouring parameters share a type.
     */
    public UserEntity(long id, int uid, String nickname, String avatar, int sex, String intro,
            String year, String month, String day, String mobile, String province, String city,
            String area, String address, int groupId, String groupName, String groupLogo,
            float credit, int attentionNum, int friendNum, String numberID) {
        this.id = id;
        this.uid = uid;
        this.nickname = nickname;
        this.avatar = avatar;
        this.sex = sex;
        this.intro = intro;
        this.year = year;
        this.month = month;
        this.day = day;
        this.mobile = mobile;
        this.province = province;
        this.city = city;
        this.area = area;
        this.address = address;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupLogo = groupLogo;
        this.credit = credit;
        this.attentionNum = attentionNum;
        this.friendNum = friendNum;
        this.numberID = numberID;
    }

    /**
     * Empty instance for callers that fill fields through setters.
     */
    public UserEntity() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUid() {
        return this.uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getIntro() {
        return this.intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getYear() {
        return this.year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return this.month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return this.day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return this.area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupLogo() {
        return this.groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public float getCredit() {
        return this.credit;
    }

    public void setCredit(float credit) {
        this.credit = credit;
    }

    public int getAttentionNum() {
        return this.attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public int getFriendNum() {
        return this.friendNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public String getNumberID() {
        return this.numberID;
    }

    public void setNumberID(String numberID) {
        this.numberID = numberID;
    }

    /**
     * 年龄，由出生年份计算，年份无效时为 ""
     */
    public String getAgeStr() {
        try {
            // Age by calendar year only, ignoring month and day, so a birth year 20 below the
            // current year gives "20" on any day of that year.
            int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(year);
            return String.valueOf(age);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 省-市，都为空时为 ""
     */
    public String getAreaStr() {
        // TextUtils.isEmpty treats null and "" alike, so "" is returned only when both parts are
        // missing.
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
            return "";
        }
        // With one side missing the dash stays: province only gives "Province-", city only gives
        // "-City".
        return (province == null ? "" : province) + "-" + (city == null ? "" : city);
    }

    /**
     * 生日 年-月-日，年份为空时为 ""
     */
    public String getBirthDayStr() {
        // Only year is checked; month and day are appended as stored, with no padding or
        // validation.
        if (TextUtils.isEmpty(year)) {
            return "";
        }
        return year + "-" + month + "-" + day;
    }

    public String getUserSexStr() {
        // 1 and 2 are the only mapped codes; any other value, including 0 for an unset int, gives
        // "".
        if (sex == 1) {
            return "男";
        } else if (sex == 2) {
            return "女";
        }
        return "";
    }

    /**
     * 可编辑的资料是否都相同
     */
    public boolean isEntityEqual(UserEntity other) {
        // A null other is treated as different.
        if (other == null) {
            return false;
        }
        // Only avatar, nickname, sex, intro, the birthday parts, mobile, province, city and
        // address are compared, while ids, area, class fields, credit, counters and numberID are
        // ignored; TextUtils.equals is true for two nulls but false for null against "", so a
        // field going from null to empty counts as a change.
        return TextUtils.equals(avatar, other.avatar)
                && TextUtils.equals(nickname, other.nickname)
                && sex == other.sex
                && TextUtils.equals(intro, other.intro)
                && TextUtils.equals(year, other.year)
                && TextUtils.equals(month, other.month)
                && TextUtils.equals(day, other.day)
                && TextUtils.equals(mobile, other.mobile)
                && TextUtils.equals(province, other.province)
                && TextUtils.equals(city, other.city)
                && TextUtils.equals(address, other.address);
    }

    @Override
    public String toString() {
        // Lists every field, mobile and address included, so anything that logs this string
        // carries them.
        return "UserEntity{" +
                "id=" + id +
                ", uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sex=" + sex +
                ", intro='" + intro + '\'' +
                ", year='" + year + '\'' +
                ", month='" + month + '\'' +
                ", day='" + day + '\'' +
                ", mobile='" + mobile + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", address='" + address + '\'' +
                ", groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                ", groupLogo='" + groupLogo + '\'' +
                ", credit=" + credit +
                ", attentionNum=" + attentionNum +
                ", friendNum=" + friendNum +
                ", numberID='" + numberID + '\'' +
                '}';
    }
}

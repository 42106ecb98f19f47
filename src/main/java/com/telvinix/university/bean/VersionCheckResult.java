/*
 * Read-only version check response whose five fields stay strings as delivered, with no parsing of
 * version, size or time; toString appends the parent's string.
 */
package com.telvinix.university.bean;

/**
 * 版本检查返回，dowload 为新版本 apk 的下载地址
 */
public class VersionCheckResult extends BaseResult {
    private String version;
    private String size;
    private String updateTime;
    private String remark;
    /**
     * Gson maps this field by its exact name, so renaming it without a SerializedName annotation
     * changes the JSON key it reads.
     */
    private String dowload;

    public String getVersion() {
        return version;
    }

    public String getSize() {
        return size;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getDowload() {
        return dowload;
    }

    @Override
    public String toString() {
        return "VersionCheckResult{" +
                "version='" + version + '\'' +
                ", size='" + size + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", remark='" + remark + '\'' +
                ", dowload='" + dowload + '\'' +
                "} " + super.toString();
    }
}

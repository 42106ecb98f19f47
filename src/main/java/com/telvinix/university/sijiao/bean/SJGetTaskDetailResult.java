/*
 * Holds one task's detail: what the teacher assigned (title, detail text, images and related
 * courses) and what the visitor submitted (text and images), with state kept as a raw code.
 * getImageItemList turns either list of image URLs into grid cells for display.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.adapter.recycleview.multi.items.ImageSelecoterItem;
import com.telvinix.university.bean.BaseResult;
import com.telvinix.university.sijiao.adapter.SjTaskRelCourseItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业详情 roomtaskinfo/：老师布置的内容和来访者提交的内容
 */
public class SJGetTaskDetailResult extends BaseResult {
    private int state;
    private String title;
    private String detail;
    @SerializedName("img")
    private List<String> imgList;
    @SerializedName("user_content")
    private String userContnet;
    @SerializedName("user_img")
    private List<String> userImgList;
    @SerializedName("course")
    private List<SjTaskRelCourseItem> courseList;

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getUserContnet() {
        return userContnet;
    }

    public List<String> getUserImgList() {
        return userImgList;
    }

    public List<SjTaskRelCourseItem> getCourseList() {
        return courseList;
    }

    /**
     * 图片地址转成图片格子（type 1，不可删除）
     */
    public List<ImageSelecoterItem> getImageItemList(List<String> urls) {
        // Each call returns a new list, and a null argument yields an empty list rather than null,
        // so callers can hand the result straight to an adapter.
        List<ImageSelecoterItem> items = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                // Every cell gets type 1 and the URL. The method reads only its argument, so
                // passing getImgList() or getUserImgList() chooses which side is shown; for
                // example, three URLs give three cells in the same order.
                items.add(new ImageSelecoterItem(1, url));
            }
        }
        return items;
    }

    @Override
    public String toString() {
        // The detail text and the visitor's text are left out of this output.
        return "SJGetTaskDetailResult{" +
                "state=" + state +
                ", title='" + title + '\'' +
                ", imgList=" + imgList +
                ", userImgList=" + userImgList +
                ", courseList=" + courseList +
                "} " + super.toString();
    }
}

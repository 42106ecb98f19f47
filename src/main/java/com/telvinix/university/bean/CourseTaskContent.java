/*
 * Holds a homework submission's text, images and audio together with detail and comments, and maps
 * the JSON keys img, audio and detail onto the annotated fields. Images move to and from drafts as
 * a JSON string: getImageListStr serializes the list, and parseToCourseTaskContent takes a
 * TaskDraft's text and parses its image string back into a list. Audio, detail and comments are
 * never taken from or written to a draft.
 */
package com.telvinix.university.bean;

import android.text.TextUtils;

import com.telvinix.university.adapter.recycleview.multi.TaskDetailItem;
import com.telvinix.university.adapter.recycleview.multi.items.CourseTaskMessageItem;
import com.telvinix.university.provider.entity.TaskDraft;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 作业内容：提交时的参数，也是 mytaskinfo/ 的返回（文字、图片、完成情况、学姐留言）
 */
public class CourseTaskContent extends BaseResult {
    private int id;
    private String content;
    @SerializedName("img")
    private List<String> imageList;
    @SerializedName("audio")
    private List<String> audioList;
    @SerializedName("detail")
    private TaskDetailItem taskDetailItem;
    private List<CourseTaskMessageItem> sister_comment;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 文字内容的字数（不计首尾空白）
     */
    public int getContentCount() {
        // Counts characters after trimming, so "  ab " gives 2, and null or all-blank content
        // gives 0.
        return content == null ? 0 : content.trim().length();
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    /**
     * 图片列表转成 JSON 字符串，存入草稿
     */
    public String getImageListStr() {
        // Returns null when there is no list, while an empty list gives "[]".
        return imageList == null ? null : new Gson().toJson(imageList);
    }

    public List<String> getAudioList() {
        return audioList;
    }

    public TaskDetailItem getTaskDetailItem() {
        return taskDetailItem;
    }

    public List<CourseTaskMessageItem> getSister_comment() {
        return sister_comment;
    }

    /**
     * 从草稿恢复文字和图片
     */
    public void parseToCourseTaskContent(TaskDraft draft) {
        // A null draft leaves the current content and images unchanged.
        if (draft == null) {
            return;
        }
        // Copied as is, so a null draft text clears the content.
        content = draft.getText();
        // A null or empty image string clears the list rather than keeping the current images.
        if (!TextUtils.isEmpty(draft.getImgListStr())) {
            // The TypeToken keeps the List<String> element type, which type erasure would
            // otherwise lose.
            imageList = new Gson().fromJson(draft.getImgListStr(), new TypeToken<List<String>>() {
            }.getType());
        } else {
            imageList = null;
        }
    }

    @Override
    public String toString() {
        return "CourseTaskContent{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", imageList=" + imageList +
                ", audioList=" + audioList +
                ", taskDetailItem=" + taskDetailItem +
                ", sister_comment=" + sister_comment +
                "} " + super.toString();
    }
}

/*
 * Holds a list of teachers or assistants; both list responses share this shape. Each entry extends
 * BaseItemDataObject, so it can go straight into the multi-type lists, and it carries a uid, name,
 * avatar, intro and tags.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.telvinix.university.bean.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 咨询师 / 助理列表 teacherlist/、consultlist/
 */
public class TeacherListBean extends BaseResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends BaseItemDataObject {
        /**
         * The JSON key uid lands in uidX, so getUidX is the accessor to use; no getter is named
         * for uid.
         */
        @SerializedName("uid")
        private int uidX;
        private String name;
        private String avatar;
        private String intro;
        private List<String> tags;

        public int getUidX() {
            return uidX;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getIntro() {
            return intro;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}

/*
 * Holds the list of service options; each entry gives service_id, name and intro, with field names
 * matching the JSON keys directly. The list may be absent, so callers should check it before
 * iterating.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;

import java.util.List;

/**
 * 服务方式列表 servicelist/
 */
public class ServiceListBean extends BaseResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int service_id;
        private String name;
        private String intro;

        public int getService_id() {
            return service_id;
        }

        public String getName() {
            return name;
        }

        public String getIntro() {
            return intro;
        }
    }
}

/*
 * One form in a visitor's profile: a title plus an ordered list of FormBody rows, each holding the
 * strings k and v as received. SJGetVisitorCardInfo carries a list of these forms.
 */
package com.telvinix.university.sijiao.bean;

import java.util.List;

/**
 * 来访者资料里的一张表单：标题和若干 k/v
 */
public class SjForm {
    private String title;
    private List<FormBody> list;

    public String getTitle() {
        return title;
    }

    public List<FormBody> getList() {
        return list;
    }

    public static class FormBody {
        private String k;
        private String v;

        public String getK() {
            return k;
        }

        public String getV() {
            return v;
        }
    }
}

/*
 * Header row carrying only a section name, given either to the constructor or set later. The
 * no-argument constructor leaves it null.
 */
package com.telvinix.university.adapter.recycleview.multi.items;

/**
 * 问答区列表头, 显示分区名称.
 */
public class CourseQaListHeader extends BaseItemDataObject {

    private String typeName;

    public CourseQaListHeader() {
    }

    public CourseQaListHeader(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}

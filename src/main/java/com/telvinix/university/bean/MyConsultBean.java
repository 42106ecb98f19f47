/*
 * Read-only catalogue response on top of BaseResult, nested three levels deep: top-level entries
 * hold named second-level lists, and each of those holds the individual courses. A separate
 * latest-study record points at one course and also carries a catalogue name. Any list level can
 * be null when the response omits it, so walking data, then list, then childList needs a null
 * check at each step.
 */
package com.telvinix.university.bean;

import java.util.List;

/**
 * 心理课程目录：一级目录 data → 二级目录 list → 课程 childList，latestStudy 为最近学习的课程
 */
public class MyConsultBean extends BaseResult {
    private List<DataBean> data;
    private LatestStudyBean latestStudy;

    public List<DataBean> getData() {
        return data;
    }

    public LatestStudyBean getLatestStudy() {
        return latestStudy;
    }

    /**
     * Carries its own catalogue name, so the latest course can be labelled without walking through
     * data.
     */
    public static class LatestStudyBean {
        private int id;
        private int type;
        private String name;
        private String cataLogName;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getCataLogName() {
            return cataLogName;
        }
    }

    public static class DataBean {
        private String topLevelCataLogName;
        private List<ListBean> list;

        public String getTopLevelCataLogName() {
            return topLevelCataLogName;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String cataLogName;
            private List<ChildListBean> childList;

            public String getCataLogName() {
                return cataLogName;
            }

            public List<ChildListBean> getChildList() {
                return childList;
            }

            public static class ChildListBean {
                private int id;
                private int type;
                private String name;
                /**
                 * An int flag; this class gives its values no meaning.
                 */
                private int hasbegin;
                /**
                 * A whole-number percentage that is 0 when the response omits it.
                 */
                private int studyProgressPercent;

                public int getId() {
                    return id;
                }

                public int getType() {
                    return type;
                }

                public String getName() {
                    return name;
                }

                public int getHasbegin() {
                    return hasbegin;
                }

                public int getStudyProgressPercent() {
                    return studyProgressPercent;
                }
            }
        }
    }
}

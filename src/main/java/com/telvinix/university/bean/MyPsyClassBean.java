/*
 * Models a three-level course tree. A wrapper holds one DataBean, which carries course-wide price,
 * purchase, VIP and playback-progress values plus a list of LecturesBean, and each lecture holds a
 * list of SectionsBean. Every level implements Serializable, so the whole tree can pass through
 * Java serialization as long as the list objects placed in it are serializable too. Nothing here
 * computes or validates: each accessor reads or writes one field. Primitive fields start at 0 or
 * false, and object fields start at null until something sets them.
 */
package com.telvinix.university.bean;

import java.io.Serializable;
import java.util.List;

public class MyPsyClassBean implements Serializable {

    /**
     * Null until setData is called, so a chain such as getData().getLectures() has to cope with a
     * missing payload.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Course-level record. Its lectures list is the only link down the tree, and it shares no
     * state with the wrapper beyond being referenced by it.
     */
    public static class DataBean implements Serializable {

        private int id;
        /**
         * coursePrice, courseVipPrice and videoPrice are independent ints. The class never picks
         * between them, so deciding which price applies is left to callers.
         */
        private int coursePrice;
        /**
         * Held separately from the vip field below; no code here ties one flag to the other.
         */
        private boolean courseVipIcon;
        /**
         * Plain int code with no constants or checks in this class, so any value passed to the
         * setter is stored as is.
         */
        private int courseVipOpenType;
        //VIP价格
        private int courseVipPrice;
        private int pause;
        private int videoPrice;
        //视频总时长
        private int totalSeconds;
        private int packageId;

        //课程类型
        private int courseType;
        private int groupType;
        private boolean courseIsBuy;
        /**
         * lastPlaySecond and playSeconds are separate progress values, and nothing keeps either
         * within totalSeconds. A ratio such as 90 of 600 giving 15 percent divides by
         * totalSeconds, which is 0 until set.
         */
        private int lastPlaySecond;
        //已播放时长
        private int playSeconds;
        /**
         * Course-level drag flag. Each SectionsBean carries its own draggable and notDraggable
         * values, and this class does not reconcile them with this one.
         */
        private boolean draggable;
        private boolean vip;
        /**
         * Null until setLectures runs. The getter returns this same list object, so adding or
         * removing lectures through it changes the bean.
         */
        private List<LecturesBean> lectures;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPause() {
            return pause;
        }

        public void setPause(int pause) {
            this.pause = pause;
        }

        public int getVideoPrice() {
            return videoPrice;
        }

        public void setVideoPrice(int videoPrice) {
            this.videoPrice = videoPrice;
        }

        public int getTotalSeconds() {
            return totalSeconds;
        }

        public void setTotalSeconds(int totalSeconds) {
            this.totalSeconds = totalSeconds;
        }

        public int getPackageId() {
            return packageId;
        }

        public void setPackageId(int packageId) {
            this.packageId = packageId;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public int getCoursePrice() {
            return coursePrice;
        }

        public void setCoursePrice(int coursePrice) {
            this.coursePrice = coursePrice;
        }

        public int getCourseVipPrice() {
            return courseVipPrice;
        }

        public void setCourseVipPrice(int courseVipPrice) {
            this.courseVipPrice = courseVipPrice;
        }

        public int getCourseVipOpenType() {
            return courseVipOpenType;
        }

        public void setCourseVipOpenType(int courseVipOpenType) {
            this.courseVipOpenType = courseVipOpenType;
        }

        public boolean isCourseVipIcon() {
            return courseVipIcon;
        }

        public void setCourseVipIcon(boolean courseVipIcon) {
            this.courseVipIcon = courseVipIcon;
        }

        public boolean isCourseIsBuy() {
            return courseIsBuy;
        }

        public void setCourseIsBuy(boolean courseIsBuy) {
            this.courseIsBuy = courseIsBuy;
        }

        public int getLastPlaySecond() {
            return lastPlaySecond;
        }

        public void setLastPlaySecond(int lastPlaySecond) {
            this.lastPlaySecond = lastPlaySecond;
        }

        public int getPlaySeconds() {
            return playSeconds;
        }

        public void setPlaySeconds(int playSeconds) {
            this.playSeconds = playSeconds;
        }

        public boolean isDraggable() {
            return draggable;
        }

        public void setDraggable(boolean draggable) {
            this.draggable = draggable;
        }

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public List<LecturesBean> getLectures() {
            return lectures;
        }

        /**
         * Stores the caller's reference without copying, so later changes to that list show up
         * here.
         */
        public void setLectures(List<LecturesBean> lectures) {
            this.lectures = lectures;
        }

        /**
         * Lecture record. courseId is stored alongside the parent link, and the class does not
         * check that it equals the enclosing DataBean's id.
         */
        public static class LecturesBean implements Serializable {

            private int id;
            private String title;
            /**
             * The accessors follow the spelling summany exactly, so any name-based mapping must
             * use that spelling.
             */
            private String summany;
            private int courseId;
            /**
             * Stored as given; the class does not sort lectures by it, so list order and showIndex
             * order can differ.
             */
            private int showIndex;
            private int status;
            private int lecturePrice;
            private int score;
            /**
             * Held independently of the course-level courseIsBuy; neither is derived from the
             * other.
             */
            private boolean lectureIsBuy;
            private int testconfigId;
            /**
             * An int rather than a boolean, so callers compare it with a number; its getter is
             * getIsShowTest.
             */
            private int isShowTest;
            /**
             * Same ownership as the course's lectures list: null until set, and shared by
             * reference through the getter and setter.
             */
            private List<SectionsBean> sections;


            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSummany() {
                return summany;
            }

            public void setSummany(String summany) {
                this.summany = summany;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public int getShowIndex() {
                return showIndex;
            }

            public void setShowIndex(int showIndex) {
                this.showIndex = showIndex;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getLecturePrice() {
                return lecturePrice;
            }

            public void setLecturePrice(int lecturePrice) {
                this.lecturePrice = lecturePrice;
            }

            public int getTestconfigId() {
                return testconfigId;
            }

            public void setTestconfigId(int testconfigId) {
                this.testconfigId = testconfigId;
            }

            public int getIsShowTest() {
                return isShowTest;
            }

            public void setIsShowTest(int isShowTest) {
                this.isShowTest = isShowTest;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public boolean isLectureIsBuy() {
                return lectureIsBuy;
            }

            public void setLectureIsBuy(boolean lectureIsBuy) {
                this.lectureIsBuy = lectureIsBuy;
            }

            public List<SectionsBean> getSections() {
                return sections;
            }

            public void setSections(List<SectionsBean> sections) {
                this.sections = sections;
            }

            /**
             * Section record and the leaf of the tree. It carries ids for its lecture, course,
             * package, video, live and teacher, and this class neither resolves nor checks any of
             * them.
             */
            public static class SectionsBean implements Serializable {

                private int id;
                private int testconfigId;
                private String name;
                private int liveId;
                private int teacherId;
                private int isShowTest;
                private int videoId;
                private int watchComplete;
                private int lectureId;
                private int courseId;
                private int showIndex;
                /**
                 * notDraggable is an int while draggable further down is a boolean. Both are set
                 * separately, so one section can hold values that disagree.
                 */
                private int notDraggable;
                private int score;
                private int packageId;
                /**
                 * lastWatchTime and totalSeconds are plain ints with no bounds check, and
                 * watchComplete is an int flag rather than a boolean.
                 */
                private int lastWatchTime;
                private int totalSeconds;
                private int type;
                /**
                 * liveStatus, like type, is an untyped int code stored unchanged.
                 */
                private int liveStatus;
                private int chapterPrice;
                private boolean draggable;
                //司教章节时间
                private String liveTime;
                private String summany;
                /**
                 * A string kept alongside the int showIndex; nothing here derives one from the
                 * other.
                 */
                private String showIndexText;


                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getCourseId() {
                    return courseId;
                }

                public void setCourseId(int courseId) {
                    this.courseId = courseId;
                }

                public int getLectureId() {
                    return lectureId;
                }

                public void setLectureId(int lectureId) {
                    this.lectureId = lectureId;
                }

                public int getTestconfigId() {
                    return testconfigId;
                }

                public void setTestconfigId(int testconfigId) {
                    this.testconfigId = testconfigId;
                }

                public int getShowIndex() {
                    return showIndex;
                }

                public void setShowIndex(int showIndex) {
                    this.showIndex = showIndex;
                }

                public int getVideoId() {
                    return videoId;
                }

                public void setVideoId(int videoId) {
                    this.videoId = videoId;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getChapterPrice() {
                    return chapterPrice;
                }

                public void setChapterPrice(int chapterPrice) {
                    this.chapterPrice = chapterPrice;
                }

                public int getLiveId() {
                    return liveId;
                }

                public void setLiveId(int liveId) {
                    this.liveId = liveId;
                }

                public int getNotDraggable() {
                    return notDraggable;
                }

                public void setNotDraggable(int notDraggable) {
                    this.notDraggable = notDraggable;
                }

                public int getPackageId() {
                    return packageId;
                }

                public void setPackageId(int packageId) {
                    this.packageId = packageId;
                }

                public int getTeacherId() {
                    return teacherId;
                }

                public void setTeacherId(int teacherId) {
                    this.teacherId = teacherId;
                }

                public int getIsShowTest() {
                    return isShowTest;
                }

                public void setIsShowTest(int isShowTest) {
                    this.isShowTest = isShowTest;
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public int getLastWatchTime() {
                    return lastWatchTime;
                }

                public void setLastWatchTime(int lastWatchTime) {
                    this.lastWatchTime = lastWatchTime;
                }

                public int getWatchComplete() {
                    return watchComplete;
                }

                public void setWatchComplete(int watchComplete) {
                    this.watchComplete = watchComplete;
                }

                public int getTotalSeconds() {
                    return totalSeconds;
                }

                public void setTotalSeconds(int totalSeconds) {
                    this.totalSeconds = totalSeconds;
                }

                public boolean isDraggable() {
                    return draggable;
                }

                public void setDraggable(boolean draggable) {
                    this.draggable = draggable;
                }

                public String getSummany() {
                    return summany;
                }

                public void setSummany(String summany) {
                    this.summany = summany;
                }

                public int getLiveStatus() {
                    return liveStatus;
                }

                public void setLiveStatus(int liveStatus) {
                    this.liveStatus = liveStatus;
                }

                public String getShowIndexText() {
                    return showIndexText;
                }

                public void setShowIndexText(String showIndexText) {
                    this.showIndexText = showIndexText;
                }

                public String getLiveTime() {
                    return liveTime;
                }

                public void setLiveTime(String liveTime) {
                    this.liveTime = liveTime;
                }
            }
        }
    }
}

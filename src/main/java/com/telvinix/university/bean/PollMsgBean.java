/*
 * Holds one message returned by polling, with Gson mapping its snake_case JSON keys onto fields,
 * and turns it into a ChatMessage for the chat layer. convertToChatMsg first copies the fields
 * every message shares: id and time from the base class, content, and sender. It then branches on
 * the inherited type to set the conversation id and chat type for group, personal, audio-live or
 * room messages. Room messages are mapped further by subType to display data types, and some
 * decode JSON held in content. The conversion also touches app state: it reads the saved user id
 * and increments a persisted task counter.
 */
package com.telvinix.university.bean;

import com.telvinix.university.provider.entity.ChatMessage;
import com.telvinix.university.sijiao.adapter.SJSendLetterViewBinder;
import com.telvinix.university.sijiao.event.SJTimeLineChangeEvent;
import com.telvinix.university.utils.MyLog;
import com.telvinix.university.utils.SpManager;
import com.telvinix.university.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 轮询得到的消息
 */
public class PollMsgBean extends BasePollMsgResultModel {

    /**
     * Gson fills these from room_id, subtype, room_time_id, room_task_id and survey_id; each stays
     * 0 when its key is absent.
     */
    @SerializedName("room_id")
    private int roomId;
    @SerializedName("subtype")
    private int subType;
    @SerializedName("room_time_id")
    private int timeId;
    @SerializedName("room_task_id")
    private int roomTaskId;
    @SerializedName("survey_id")
    private int surveyId;

    /**
     * Has no annotation, so Gson reads the key gid by field name; logo and content below work the
     * same way.
     */
    private int gid;
    @SerializedName("gname")
    private String groupName;
    private String logo;
    @SerializedName("sinfo")
    private UserInfo sInfo;
    @SerializedName("rinfo")
    private UserInfo rInfo;
    @SerializedName("data_type")
    private int dataType;
    private String content;
    /**
     * Copied straight to the chat message; this class gives it no unit.
     */
    private float length;

    public int getRoomTaskId() {
        return roomTaskId;
    }

    public void setRoomTaskId(int roomTaskId) {
        this.roomTaskId = roomTaskId;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public int getTimeId() {
        return timeId;
    }

    public void setTimeId(int timeId) {
        this.timeId = timeId;
    }

    public float getLength() {
        return length;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public UserInfo getsInfo() {
        return sInfo;
    }

    public void setsInfo(UserInfo sInfo) {
        this.sInfo = sInfo;
    }

    public UserInfo getrInfo() {
        return rInfo;
    }

    public void setrInfo(UserInfo rInfo) {
        this.rInfo = rInfo;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    @Override
    public String toString() {
        // addTime comes from the base-class getter, so the text includes one inherited field.
        return "PollMsgBean{" +
                "addTime=" + getAddtime() +
                ", subType=" + subType +
                ", roomId=" + roomId +
                ", timeId=" + timeId +
                ", roomTaskId=" + roomTaskId +
                ", surveyId=" + surveyId +
                ", gid=" + gid +
                ", groupName='" + groupName + '\'' +
                ", logo='" + logo + '\'' +
                ", sInfo=" + sInfo +
                ", rInfo=" + rInfo +
                ", dataType=" + dataType +
                ", content='" + content + '\'' +
                ", length=" + length +
                '}';
    }

    /**
     * 数据转换成ChatMessage对象
     */
    public ChatMessage convertToChatMsg() {
        // Starts from an empty ChatMessage; fields not set by the branch that runs keep
        // ChatMessage's own defaults.
        ChatMessage newChatMsg = new ChatMessage();
        newChatMsg.setMsgId(getId());
        newChatMsg.setAddTime(getAddtime());

        newChatMsg.setContent(content);
        // content goes into both content and url. The later branches for letters, time changes and
        // courses overwrite one or the other.
        newChatMsg.setUrl(content);
        // A message counts as read when there is no sender or the sender's uid equals the saved
        // uid, so the user's own messages never arrive unread.
        newChatMsg.setIsRead(sInfo == null || SpManager.getSavedUid() == sInfo.getUid());
        newChatMsg.setDataType(dataType);
        newChatMsg.setLength(length);
        // Sender fields fall back to an empty name, uid 0 and an empty avatar when sinfo is
        // absent.
        newChatMsg.setSName(sInfo != null ? sInfo.getName() : "");
        newChatMsg.setSUid(sInfo != null ? sInfo.getUid() : 0);
        newChatMsg.setSAvatar(sInfo != null ? sInfo.getAvatar() : "");
        // Branches on the inherited type: 2, 1, 4 and 5 each set a conversation id and chat type.
        // Any other value leaves those, and the group fields, unset.
        if (2 == getType()) { // 群聊天消息
            newChatMsg.set_id("group_" + gid);
            newChatMsg.setGroupId(gid);
            newChatMsg.setChatType(2);

            newChatMsg.setLogo(logo);
            newChatMsg.setGroupName(groupName);

        } else if (1 == getType()) { // 个人聊天消息
            // The conversation id is built from the receiver and sender uids by
            // Utils.createConversationId; the receiver's name, avatar and uid are then copied.
            newChatMsg.set_id(Utils.createConversationId(rInfo.getUid(), sInfo.getUid()));
            newChatMsg.setChatType(1);

            newChatMsg.setRName(rInfo.getName());
            newChatMsg.setRAvatar(rInfo.getAvatar());
            newChatMsg.setRUid(rInfo.getUid());

        } else if (4 == getType()) { // 音频直播间消息
            // Uses chat type 3, not 4, and prefixes the id with audio_live_. That keeps these
            // conversations distinct from group_ ids built from the same gid.
            newChatMsg.set_id("audio_live_" + gid);
            newChatMsg.setGroupId(gid);
            newChatMsg.setChatType(3);

            newChatMsg.setLogo(logo);
            newChatMsg.setGroupName(groupName);

        } else if (5 == getType()) { // 司教间消息
            // Keys the conversation by roomId, reuses the group id slot for it, and stores the
            // room time id as the timeline id.
            newChatMsg.set_id("sj_" + roomId);
            newChatMsg.setGroupId(roomId);
            newChatMsg.setTimelineId(timeId);
            newChatMsg.setChatType(5);

            newChatMsg.setLogo(logo);

            newChatMsg.setSubDataType(subType);
            // subType picks the display data type. Values 1 to 6 all become 100. Values 7, 8, 10
            // and 11 become 1000 plus subType, with surveyId as the extra value. Value 9 becomes
            // 1009 with roomTaskId, so roomTaskId 42 yields dataType 1009 and extra 42. Values 0,
            // 12 and 13 are handled below, and any other value keeps the JSON dataType.
            if (subType > 0 && subType < 7) {
                newChatMsg.setDataType(100);
            } else if (subType == 7) {
                newChatMsg.setDataType(1007);
                newChatMsg.setExtraIntValue(surveyId);
                // The second extra value carries the sender's role, or 0 when there is no sender.
                newChatMsg.setExtraIntValue2(sInfo != null ? sInfo.getRole() : 0);
            } else if (subType == 8) {
                newChatMsg.setDataType(1008);
                newChatMsg.setExtraIntValue(surveyId);
                newChatMsg.setExtraIntValue2(sInfo != null ? sInfo.getRole() : 0);
            } else if (subType == 9) {
                newChatMsg.setDataType(1009);
                newChatMsg.setExtraIntValue(roomTaskId);
                newChatMsg.setExtraIntValue2(sInfo != null ? sInfo.getRole() : 0);
            } else if (subType == 10) {
                newChatMsg.setDataType(1010);
                newChatMsg.setExtraIntValue(surveyId);
                newChatMsg.setExtraIntValue2(sInfo != null ? sInfo.getRole() : 0);
            } else if (subType == 11) {
                newChatMsg.setDataType(1011);
                newChatMsg.setExtraIntValue(surveyId);
                newChatMsg.setExtraIntValue2(sInfo != null ? sInfo.getRole() : 0);
            } else if (subType == 0) {
                // subType 0 keeps the JSON dataType and records only the sender's role.
                newChatMsg.setExtraIntValue2(sInfo != null ? sInfo.getRole() : 0);
            } else if (subType == 12) {  // 司教信件
                newChatMsg.setDataType(12);

                // content holds letter JSON here. If parsing or reading the result throws, the
                // error is logged and the message keeps dataType 12 with the raw content.
                Gson gson = new Gson();
                try {
                    SJSendLetterViewBinder.LetterItem letterMsg = gson.fromJson(getContent(), SJSendLetterViewBinder.LetterItem.class);

                    newChatMsg.setContent(letterMsg.getTitle());
                    newChatMsg.setExtraIntValue(letterMsg.getLetterId());
                } catch (Exception e) {
                    MyLog.print("PollMsgBean convert Exception---- " + e.toString());
                }

            } else if (subType == 13) {  // 司教时间修改消息
                newChatMsg.setDataType(13);

                Gson gson = new Gson();
                try {
                    SJTimeLineChangeEvent msg = gson.fromJson(getContent(), SJTimeLineChangeEvent.class);

                    newChatMsg.setContent(msg.getTitle());
                    newChatMsg.setExtraIntValue(msg.getApplyId());

                    // Builds three newline-separated lines: the old slot, the new slot, then the
                    // message text.
                    String s = "原咨询时段：" + msg.getOldTime() + "\n新咨询时段：" + msg.getNewTime() + "\n" + msg.getText();
                    newChatMsg.setExtraStringValue(s);
                    MyLog.print("PollMsgBean 收到修改时间消息---- " + newChatMsg.toString());
                } catch (Exception e) {
                    MyLog.print("PollMsgBean convert Exception---- " + e.toString());
                }

            }

            // These checks test the dataType field from JSON, not the value just mapped from
            // subType. They run after the subType branch, so they overwrite extraIntValue: a
            // subType 7 message with dataType 4 ends with roomTaskId as its extra value, not
            // surveyId.
            if (dataType == 4) {
                newChatMsg.setExtraIntValue(roomTaskId);
                // Each call adds one to the persisted task count, so converting the same message
                // twice counts it twice.
                SpManager.saveNewTaskCount(SpManager.getNewTaskCount() + 1);
            }
            if (dataType == 6) { // 司教间课程消息
                Gson gson = new Gson();
                try {
                    // Course JSON in content fills the extras and replaces url with the cover. On
                    // failure only a log line is written, and url keeps the raw content.
                    SjCourseBean courseBean = gson.fromJson(content, SjCourseBean.class);

                    newChatMsg.setExtraIntValue(courseBean.getCourseId());
                    newChatMsg.setExtraStringValue(courseBean.getCourseTitle());
                    newChatMsg.setExtraStringValue2(courseBean.getCourseContent());
                    newChatMsg.setUrl(courseBean.getCourseCover());
                } catch (Exception e) {
                    MyLog.print("PollMsgBean convert Exception---- " + e.toString());
                }
            }
        }

        return newChatMsg;
    }

    /**
     * Gson target for course JSON carried in content; the keys course_id, cover, name and intro
     * map to id, cover, title and content.
     */
    public static class SjCourseBean {
        @SerializedName("course_id")
        public int courseId;
        @SerializedName("cover")
        public String courseCover;
        @SerializedName("name")
        public String courseTitle;
        @SerializedName("intro")
        public String courseContent;

        public String getCourseTitle() {
            return courseTitle;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public String getCourseContent() {
            return courseContent;
        }

        public void setCourseContent(String courseContent) {
            this.courseContent = courseContent;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getCourseCover() {
            return courseCover;
        }

        public void setCourseCover(String courseCover) {
            this.courseCover = courseCover;
        }
    }
}

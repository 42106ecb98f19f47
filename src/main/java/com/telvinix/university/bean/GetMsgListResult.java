package com.telvinix.university.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response model for polled messages, read from the JSON key "data" as BasePollMsgResultModel
 * entries.
 */
public class GetMsgListResult extends BaseResult {

    @SerializedName("data")
    private List<BasePollMsgResultModel> msgList;

    public List<BasePollMsgResultModel> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<BasePollMsgResultModel> msgList) {
        this.msgList = msgList;
    }

    /**
     * Acts only on a non-null, non-empty list. It then appends 200 PollMsgBean entries (indices 0
     * to 199), each with content and id built from the loop index and the same fixed sender, room
     * and time. A null or empty list is left untouched.
     */
    private void testResponse(List<BasePollMsgResultModel> list) {
        if (null != list && list.size() > 0) {
            for (int i = 0; i < 200; i++) {
                PollMsgBean temp = new PollMsgBean();
                temp.setContent("test-->" + i);
                temp.setDataType(1);
                temp.setType(5);
                temp.setId("5b1e80a01e5f2f2d516da9b" + i);
                temp.setsInfo(new UserInfo(1361, "测试用户", "http://ff.example/dxavatar13616bd4635704297ee00df031e2bc7ef2b414fb0835.jpg", 1));
                temp.setAddtime("1528725664.87713");
                temp.setRoomId(359);
                temp.setDataType(1);
                list.add(temp);
            }
        }
    }

}

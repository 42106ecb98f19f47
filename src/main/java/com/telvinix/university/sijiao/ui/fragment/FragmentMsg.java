/*
 * Carries one message from a fragment to its listener. It holds a string, an int (0 until set) and
 * any object, each with a plain getter and setter and no checks.
 */
package com.telvinix.university.sijiao.ui.fragment;

public class FragmentMsg {
    private  String  msgStr;
    private  int msgInt;
    private  Object msgObj;

    public String getMsgStr() {
        return msgStr;
    }

    public void setMsgStr(String msgStr) {
        this.msgStr = msgStr;
    }

    public int getMsgInt() {
        return msgInt;
    }

    public void setMsgInt(int msgInt) {
        this.msgInt = msgInt;
    }

    public Object getMsgObj() {
        return msgObj;
    }

    public void setMsgObj(Object msgObj) {
        this.msgObj = msgObj;
    }
}

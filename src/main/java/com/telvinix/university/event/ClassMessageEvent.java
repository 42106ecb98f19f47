/*
 * Wraps a single string, which the no-argument constructor leaves null until setMsg is called.
 */
package com.telvinix.university.event;

public class ClassMessageEvent {

    private String msg;

    public void setMsg(String msg){
        this.msg = msg;
    }
    public String getMsg(){
        return this.msg;
    }

    public ClassMessageEvent(String msg){
        this.msg = msg;
    }

    public ClassMessageEvent(){

    }


}

/*
 * Holds one string, finish, which stays null until setFinish is called.
 */
package com.telvinix.university.event;

public class SJChangeTimeMsg {
    String finish;

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }
}

/*
 * Bundles a file string, an int pro and an int state. The three constructors fill fewer and fewer
 * of these fields, leaving the rest null or 0.
 */
package com.telvinix.university.event;

public class VersionCheckEvent {
    private String file;
    private int pro;
    private int state;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public VersionCheckEvent(String file,int pro ,int state) {
        this.file = file;
        this.pro = pro;
        this.state = state;
    }

    /**
     * file stays null here.
     */
    public VersionCheckEvent(int pro ,int state) {
        this.pro = pro;
        this.state = state;
    }
    /**
     * file stays null and pro stays 0, so state is the only value this form sets.
     */
    public VersionCheckEvent(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "VersionCheckEvent{" +
                "file='" + file + '\'' +
                ", pro=" + pro +
                ", state=" + state +
                '}';
    }
}

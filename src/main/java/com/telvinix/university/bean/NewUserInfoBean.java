/*
 * Holds the integer team id read from a response, alongside the fields inherited from BaseResult.
 */
package com.telvinix.university.bean;

/**
 * cardinfo/ 返回中只取班级 id
 */
public class NewUserInfoBean extends BaseResult {
    private int team_id;

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }
}

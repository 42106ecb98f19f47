/*
 * Extends the base result with a float score, a float total score and an int task detail id. Field
 * names keep their underscores, so the accessors do too, for example getTotal_score.
 */
package com.telvinix.university.bean;

public class ScoreSureBean extends BaseResult {
    private float total_score;
    private float score;
    private int task_detail_id;

    public float getTotal_score() {
        return total_score;
    }

    public void setTotal_score(float total_score) {
        this.total_score = total_score;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getTask_detail_id() {
        return task_detail_id;
    }

    public void setTask_detail_id(int task_detail_id) {
        this.task_detail_id = task_detail_id;
    }
}

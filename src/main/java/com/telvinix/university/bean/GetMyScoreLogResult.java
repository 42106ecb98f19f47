package com.telvinix.university.bean;

import com.telvinix.university.adapter.recycleview.multi.items.BaseItemDataObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson response model for a score log: counts and float scores for several task categories,
 * overall totals, a shicao value kept as a string, and a per-task list of ScoreLogItem rows. Every
 * field maps to a snake_case key through its annotation, so the Java names can change without
 * affecting parsing, but the keys must match the server. ScoreLogItem declares int type constants
 * 0 to 5 for callers; this class never reads them itself.
 */
public class GetMyScoreLogResult extends BaseResult {

    /**
     * Missing keys leave the counts at 0 and the scores at 0.0, so a zero value cannot be told
     * apart from an absent one.
     */
    @SerializedName("team_task_num")
    private int teamTaskNUm;
    @SerializedName("team_total_score")
    private float teamTotalScore;
    @SerializedName("bujiao_num")
    private int bujiaoNum;
    @SerializedName("bujiao_loss_score")
    private float bujiaoLossScore;
    @SerializedName("loujiao_num")
    private int loujiaoNum;
    @SerializedName("loujiao_score")
    private float loujiaoScore;
    @SerializedName("daijiao_num")
    private int daijiaoNum;
    @SerializedName("daijiao_score")
    private float daijiaoScore;
    @SerializedName("total_num")
    private int totalNum;
    @SerializedName("total_score")
    private float totalScore;
    @SerializedName("total_full_score")
    private float totalFullScore;
    /**
     * Unlike the other scores this arrives as a String, so callers must parse it themselves before
     * doing any arithmetic.
     */
    @SerializedName("shicao")
    private String shicaoScore;
    /**
     * Per-task rows; null when the response has no "list" key.
     */
    @SerializedName("list")
    private List<ScoreLogItem> list;

    public int getTeamTaskNUm() {
        return teamTaskNUm;
    }

    public void setTeamTaskNUm(int teamTaskNUm) {
        this.teamTaskNUm = teamTaskNUm;
    }

    public float getTeamTotalScore() {
        return teamTotalScore;
    }

    public void setTeamTotalScore(float teamTotalScore) {
        this.teamTotalScore = teamTotalScore;
    }

    public int getBujiaoNum() {
        return bujiaoNum;
    }

    public void setBujiaoNum(int bujiaoNum) {
        this.bujiaoNum = bujiaoNum;
    }

    public float getBujiaoLossScore() {
        return bujiaoLossScore;
    }

    public void setBujiaoLossScore(float bujiaoLossScore) {
        this.bujiaoLossScore = bujiaoLossScore;
    }

    public int getLoujiaoNum() {
        return loujiaoNum;
    }

    public void setLoujiaoNum(int loujiaoNum) {
        this.loujiaoNum = loujiaoNum;
    }

    public float getLoujiaoScore() {
        return loujiaoScore;
    }

    public void setLoujiaoScore(float loujiaoScore) {
        this.loujiaoScore = loujiaoScore;
    }

    public int getDaijiaoNum() {
        return daijiaoNum;
    }

    public void setDaijiaoNum(int daijiaoNum) {
        this.daijiaoNum = daijiaoNum;
    }

    public float getDaijiaoScore() {
        return daijiaoScore;
    }

    public void setDaijiaoScore(float daijiaoScore) {
        this.daijiaoScore = daijiaoScore;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public float getTotalFullScore() {
        return totalFullScore;
    }

    public void setTotalFullScore(float totalFullScore) {
        this.totalFullScore = totalFullScore;
    }

    /**
     * This int overload widens to float, and a caller passing an int binds here rather than to the
     * float version. Ints above 16777216 lose precision: for example, 16777217 is stored as
     * 16777216.
     */
    public void setTotalFullScore(int totalFullScore) {
        this.totalFullScore = totalFullScore;
    }

    public List<ScoreLogItem> getList() {
        return list;
    }

    public void setList(List<ScoreLogItem> list) {
        this.list = list;
    }

    public String getShicaoScore() {
        return shicaoScore;
    }

    public void setShicaoScore(String shicaoScore) {
        this.shicaoScore = shicaoScore;
    }

    /**
     * One task row in the log: id, name, time, score, full score and end time, plus whatever
     * BaseItemDataObject adds. The constants define the type codes 0 to 5.
     */
    public static class ScoreLogItem extends BaseItemDataObject {
        public static final int TYPE_DEFAULT = 0;//默认类型
        public static final int TYPE_NORMAL_DAITIJIAO = 1;//正常态-待提交
        public static final int TYPE_NORMAL_FINISH = 2;//正常态-已完成
        public static final int TYPE_DELAY_CAN_COMMIT = 3;//逾期态-任务期三天内可提交
        public static final int TYPE_BUJIAO = 4;//补交
        public static final int TYPE_OMIT = 5;//逾期末到3天
        @SerializedName("task_id")
        private int taskId;
        @SerializedName("name")
        private String taskName;
        /**
         * time and endtime are kept as raw strings; nothing in this class parses them as dates.
         */
        @SerializedName("time")
        private String time;
        /**
         * score and full_score are floats, so a row such as 7.5 out of 10 keeps its fraction.
         */
        @SerializedName("score")
        private float score;
        @SerializedName("full_score")
        private float taskFullScore;
        @SerializedName("endtime")
        private String endTime;

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public float getTaskFullScore() {
            return taskFullScore;
        }

        public void setTaskFullScore(float taskFullScore) {
            this.taskFullScore = taskFullScore;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}

/*
 * Holds a list of timeline entries, one ListBean per entry, plus a list of tip lines that
 * getTipString joins into one string. ListBean is a plain field container. It holds begin, end and
 * room end times as ints, the teacher's and visitor's names and ids, session counts, a room id and
 * an isChange flag.
 */
package com.telvinix.university.sijiao.bean;

import com.telvinix.university.bean.BaseResult;

import java.util.List;

public class MyTimeLineBean extends BaseResult {

  private List<ListBean> list;
  private List<String> tips;



  public List<ListBean> getList() {
    return list;
  }

  public void setList(List<ListBean> list) {
    this.list = list;
  }

  /**
   * Joins the tips in list order by concatenation, with a newline between each pair and none after
   * the last. A null or empty tips list gives "". Example: tips "a", "b", "c" yield a, newline, b,
   * newline, c, while a single tip "a" yields just "a". A null entry is appended as the text null.
   */
  public String getTipString() {
    String tipStr = "";
    if ( tips!=null && tips.size() > 0) {
      for (int i = 0; i < tips.size(); i++) {
        // Only the last element skips the newline, which keeps the result free of a trailing line
        // break.
        if (i==tips.size()-1){
          tipStr = tipStr + tips.get(i);
        }else {
          tipStr = tipStr + tips.get(i)+"\n";
        }

      }
    }



    return tipStr;
  }

  /**
   * Every int field stays 0 and every String stays null until set; isChange starts false.
   */
  public static class ListBean {

    private int id;
    private int begintime;
    private int endtime;
    private int room_endtime;
    private String service_name;
    private String teacher_name;
    private int teacher_uid;
    private int total_num;
    private int used_num;
    private int can_change_num;
    private String visitor_name;
    private int visitor_uid;
    private int visit_num;
    private int room_id;
    /**
     * Unlike the other fields, this boolean uses isChange and setChange as its accessor names.
     */
    private boolean isChange;

    public int getRoom_endtime() {
      return room_endtime;
    }

    public void setRoom_endtime(int room_endtime) {
      this.room_endtime = room_endtime;
    }

    public boolean isChange() {
      return isChange;
    }

    public void setChange(boolean change) {
      isChange = change;
    }

    public int getRoom_id() {
      return room_id;
    }

    public void setRoom_id(int room_id) {
      this.room_id = room_id;
    }

    public String getVisitor_name() {
      return visitor_name;
    }

    public void setVisitor_name(String visitor_name) {
      this.visitor_name = visitor_name;
    }

    public int getVisit_num() {
      return visit_num;
    }

    public int getVisitor_uid() {
      return visitor_uid;
    }

    public void setVisitor_uid(int visitor_uid) {
      this.visitor_uid = visitor_uid;
    }

    public void setVisit_num(int visit_num) {
      this.visit_num = visit_num;
    }

    public int getId() {
      return id;
    }

    public void setId(int id) {
      this.id = id;
    }

    public int getBegintime() {
      return begintime;
    }

    public void setBegintime(int begintime) {
      this.begintime = begintime;
    }

    public int getEndtime() {
      return endtime;
    }

    public void setEndtime(int endtime) {
      this.endtime = endtime;
    }

    public String getService_name() {
      return service_name;
    }

    public void setService_name(String service_name) {
      this.service_name = service_name;
    }

    public String getTeacher_name() {
      return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
      this.teacher_name = teacher_name;
    }

    public int getTeacher_uid() {
      return teacher_uid;
    }

    public void setTeacher_uid(int teacher_uid) {
      this.teacher_uid = teacher_uid;
    }

    public int getTotal_num() {
      return total_num;
    }

    public void setTotal_num(int total_num) {
      this.total_num = total_num;
    }

    public int getUsed_num() {
      return used_num;
    }

    public void setUsed_num(int used_num) {
      this.used_num = used_num;
    }

    public int getCan_change_num() {
      return can_change_num;
    }

    public void setCan_change_num(int can_change_num) {
      this.can_change_num = can_change_num;
    }
  }
}

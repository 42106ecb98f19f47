/*
 * Extends the base result with two string lists: times that succeeded and times that failed. Both
 * stay null until set, and the getters return the same list objects.
 */
package com.telvinix.university.bean;

import java.util.List;

public class TeacherAddTimeResultBean  extends BaseResult{
    List<String> succss_times;
    List<String> fail_times;

    public List<String> getFail_times() {
        return fail_times;
    }

    public void setFail_times(List<String> fail_times) {
        this.fail_times = fail_times;
    }

    public List<String> getSuccss_times() {
        return succss_times;
    }

    public void setSuccss_times(List<String> succss_times) {
        this.succss_times = succss_times;
    }
}

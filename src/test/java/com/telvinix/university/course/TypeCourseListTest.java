/*
 * Opens one category's list the way the college icon would, with course_type_id 1 and the title
 * "视频课". It checks the three rows and that a course of another category is absent. It then forces
 * a load-more and checks that this ends in the no-more toast and leaves the row count unchanged.
 */
package com.telvinix.university.course;

import static com.telvinix.university.course.CourseSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.TypeCourseListActivity;
import com.telvinix.university.view.anythingPullLayout.AnythingPullLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One category's courses (navigatelist/), as the college home's icon opens it; paging by the last id. */
@RunWith(RobolectricTestRunner.class)
public class TypeCourseListTest {

    @After
    public void closeScreens() {
        closeAll();
    }

    @Test
    public void listsCategoryAndLoadMoreStopsAtTheEnd() throws Exception {
        signedIn();
        Activity list = start(intent(TypeCourseListActivity.class).putExtra("course_type_id", 1)
                .putExtra("PAGE_TITLE", "视频课"));
        assertTrue(Screens.texts(list).toString(), shows(list, "睡眠与心理健康"));
        assertTrue(Screens.texts(list).containsAll(java.util.List.of("视频课", "认识心理学", "情绪的来源")));
        assertFalse(Screens.texts(list).contains("压力管理入门"));
        RecyclerView rows = list.findViewById(R.id.activity_play_history_listview);
        // rows reads the adapter's item count, so off-screen rows count too, and it gives 0 when
        // no adapter is set.
        assertEquals(3, rows(rows));

        Screens.waitFor(2000);   // the refresh indicator settles
        ((AnythingPullLayout) list.findViewById(R.id.pull_layout)).autoLoad();
        assertTrue(Screens.until(() -> "没有更多了～".equals(Screens.lastToast())));
        // This extra wait lets any late page arrive before the count is checked, so an added page
        // would show as more than 3 rows.
        Screens.waitFor(1500);
        assertEquals(3, rows(rows));
    }
}

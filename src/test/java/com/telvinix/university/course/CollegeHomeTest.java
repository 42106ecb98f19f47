/*
 * Hosts two fragments, each alone in a plain AppCompatActivity built by CourseSteps.host. The
 * college home must show its sections, and its fourth icon and its "查看全部" link must start list
 * screens with kind 4. The class timetable fragment must list the begun lessons and leave out the
 * live one. Both tests sign in first, as student 1000 of team 101.
 */
package com.telvinix.university.course;

import static com.telvinix.university.course.CourseSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.ListActivity;
import com.telvinix.university.ui.TypeCourseListActivity;
import com.telvinix.university.ui.fragment.CollegeFragment;
import com.telvinix.university.ui.fragment.CourseListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The college home (index/) and the class timetable fragment (teamresource/), which no screen hosts. */
@RunWith(RobolectricTestRunner.class)
public class CollegeHomeTest {

    @After
    public void closeScreens() {
        closeAll();
    }

    @Test
    public void collegeHomeShowsSectionsAndOpensLists() throws Exception {
        signedIn();
        // host adds the fragment to android.R.id.content with commitNow, so its views exist when
        // the call returns.
        Activity college = host(new CollegeFragment());
        assertTrue(Screens.texts(college).toString(), shows(college, "情绪管理专栏"));
        assertTrue(Screens.texts(college).toString(), Screens.texts(college).containsAll(
                java.util.List.of("视频课", "专栏", "频道", "最新课程", "睡眠与心理健康")));

        // The icon is clicked through its id, and its intent must carry category 4.
        college.findViewById(R.id.layout_holder_courses_icon_yanzhan).performClick();   // the 4th icon
        Intent type = Screens.nextStarted();
        assertEquals(TypeCourseListActivity.class.getName(), type.getComponent().getClassName());
        assertEquals(4, type.getIntExtra("course_type_id", 0));
        // tap clicks the first visible TextView whose text equals the string exactly, or its
        // nearest clickable parent, so it hits whichever "查看全部" comes first in the view tree.
        tap(college, "查看全部");   // beside "频道"
        Intent all = Screens.nextStarted();
        assertEquals(ListActivity.class.getName(), all.getComponent().getClassName());
        // ListActivity takes the list kind as PAGE_TYPE, here the same 4 as the icon's category.
        assertEquals(4, all.getIntExtra("PAGE_TYPE", 0));
    }

    @Test
    public void timetableShowsOnlyBegunLessons() throws Exception {
        signedIn();
        Activity table = host(new CourseListFragment());
        assertTrue(Screens.texts(table).toString(), shows(table, "情绪的来源"));
        assertTrue(Screens.texts(table).contains("认识心理学"));
        // "直播：人际沟通技巧" is the not-yet-begun row of the class course table, so it must be absent
        // from this timetable.
        assertFalse(Screens.texts(table).contains("直播：人际沟通技巧"));
    }
}

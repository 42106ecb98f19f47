/*
 * Checks two rules of the credit log's deduction view against the StubServer. The first test
 * parses the late, missed and pending amounts from the texts on screen and compares their sum with
 * the stated total. The second hands in both open tasks through the real editor, then opens the
 * class room's deduction tab and expects an empty list. Because the second test changes server
 * tables and the user record, its finally block restores them for later tests.
 */
package com.telvinix.university.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.fragment.CreditDetailNoFenFragment;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Credit log rule: its 共扣 is the total of the three amounts shown beside it (late, missed, pending). */
@RunWith(RobolectricTestRunner.class)
public class CreditRulesTest {

    /**
     * Returns the float in the given capture group of the first text that matches the whole
     * pattern; for example 补交2次，扣1.5分 against the late pattern yields 1.5. When nothing matches it
     * throws an AssertionError listing every text, so a missing line fails with context instead of
     * reading as zero.
     */
    private static float amount(List<String> texts, String pattern, int group) {
        for (String t : texts) {
            // The pattern is compiled anew for each text, and matches() needs the entire text to
            // fit, so a line with extra words around the amount is skipped.
            Matcher m = Pattern.compile(pattern).matcher(t);
            if (m.matches()) return Float.parseFloat(m.group(group));
        }
        throw new AssertionError(pattern + " not in " + texts);
    }

    @Test
    public void deductedTotalIsTheSumOfTheThreeAmounts() throws Exception {
        AppServer.get();
        Screens.start(Screens.signIn("13800000004"));
        CreditDetailActivity log = (CreditDetailActivity) Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), CreditDetailActivity.class));
        // Waiting for the summary line makes sure the log's answer is bound before the filter is
        // toggled.
        assertTrue(Screens.until(() -> Screens.texts(log).stream().anyMatch(t -> t.startsWith("班级共布置"))));
        log.findViewById(R.id.toolbar_right_tv).performClick();   // 只看扣分
        List<String> texts = Screens.texts(log);
        float late = amount(texts, "补交\\d+次，扣([-\\d.]+)分", 1);
        // Missed and pending share one text, so the same pattern is read twice: group 1 for the
        // missed deduction, group 2 for the pending total.
        float missed = amount(texts, "漏交\\d+次，扣([-\\d.]+)分；待交\\d+次，共([-\\d.]+)分", 1);
        float pending = amount(texts, "漏交\\d+次，扣([-\\d.]+)分；待交\\d+次，共([-\\d.]+)分", 2);
        // Requiring a positive sum keeps the equality below from passing on a screen where every
        // amount is zero.
        assertTrue(late + missed + pending > 0);
        // The 0.001 tolerance absorbs float rounding, as when 0.1f plus 0.2f does not print as
        // exactly 0.3.
        assertEquals(late + missed + pending, amount(texts, "共扣([-\\d.]+)分", 1), 0.001);
    }

    @Test
    public void deductionTabListsNothingWhenEveryTaskIsDone() throws Exception {
        StubServer server = AppServer.get();
        Screens.signIn("13800000004");   // 林同学: the first task done, the other two open
        try {
            // Tasks 2 and 3 are the ones still open for user 1000; each goes through the task
            // screen's button into the editor.
            for (int id : new int[] {2, 3}) {
                CourseTaskActivity task = (CourseTaskActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                        CourseTaskActivity.class).putExtra("course_task_id", id).putExtra("course_task_type", 1));
                task.mButton.performClick();
                CourseTaskEditActivity edit = (CourseTaskEditActivity) Screens.start(Screens.nextStarted());
                ((EditText) edit.findViewById(R.id.etContent)).setText("这一周每天都记下了自己的心情和想法。".repeat(12));
                edit.findViewById(R.id.toolbar_right_tv).performClick();
                Screens.idle(100);
                HomeworkRulesTest.confirm(edit).getDialog().findViewById(R.id.dialog_btn_ok).performClick();
                // Waiting for the stored submission before the next task keeps the two hand-ins
                // apart and makes the tab fetch after both exist.
                assertTrue(Screens.until(() -> server.classSubmission(1000, id) != null));
            }
            ClassRoomActivity room = (ClassRoomActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), ClassRoomActivity.class));
            Fragment tab = room.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof CreditDetailNoFenFragment).findFirst().get();
            // The 共扣 line shows the tab has bound its answer, so an empty list after it is the
            // server's result rather than a list not yet loaded.
            assertTrue(Screens.until(() -> Screens.texts(tab.getView()).stream().anyMatch(t -> t.startsWith("共扣"))));
            // with every task handed in on time, the 扣分明细 tab still listed all three as deductions
            assertEquals(0, ((RecyclerView) tab.getView().findViewById(R.id.recycleview)).getAdapter().getItemCount());
        } finally {
            // Restores the seeded submissions, score messages and user record whether or not the
            // assertions passed.
            server.reseed("class_submissions", "class_score_msgs");
            server.resetUser(1000);
        }
    }
}

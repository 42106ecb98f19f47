/*
 * Drives two task screens under Robolectric against the stub server from AppServer.get(), signing
 * in with a chosen account first. The editor test types a one-character answer and taps submit,
 * expecting a toast and no confirmation dialog. The other test has a non-counsellor fill in and
 * confirm a new task, expecting the refusal prompt and an unchanged count of stored tasks.
 */
package com.telvinix.university.sijiao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Task rules: an answer shorter than two characters is not sent; only the room's counsellor sets a task. */
@RunWith(RobolectricTestRunner.class)
public class TaskRulesTest {

    @Test
    public void shortAnswerRefused() throws Exception {
        AppServer.get();
        Screens.signIn("13800000014");
        SJTaskEditActivity edit = (SJTaskEditActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                SJTaskEditActivity.class).putExtra("course_task_id", 403));
        // One character is below the two-character minimum, so submission has to stop at
        // validation.
        edit.mEditText.setText("好");
        edit.findViewById(R.id.toolbar_right_tv).performClick();
        // Idles before reading the toast so that the click's effects have been processed.
        Screens.idle(100);
        assertEquals("作业内容字数要大于2个字哦～", Screens.lastToast());
        // No dialog is found under the tag TaskSteps.submit looks up, which shows the length check
        // runs before the confirm step.
        assertNull(edit.getFragmentManager().findFragmentByTag("COMMON_DIALOG_FLAG_SUBMIT_TASK"));
    }

    @Test
    public void assistantCannotSetTask() throws Exception {
        StubServer server = AppServer.get();
        Screens.signIn("13800000002");
        SJNewTaskActivity task = (SJNewTaskActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                SJNewTaskActivity.class).putExtra("chat_target_id", 201));
        RecyclerView items = task.findViewById(R.id.new_task_recyclerView);
        ((EditText) items.getChildAt(0).findViewById(R.id.edit_view)).setText("每天记录三件好事。");
        // Unlike the short-answer case, this goes through the confirm dialog, so the refusal has
        // to come back from the request itself.
        TaskSteps.submit(task);
        // The prompt appears some time after the confirm tap, so the test waits until the latest
        // dialog carries it.
        assertTrue(Screens.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.common_alert_promt) != null));
        TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.common_alert_promt);
        assertEquals("只有该咨询室的咨询师可以布置作业", shown.getText().toString());
        // The sijiao_tasks array still holds 3 entries, so the refused request stored nothing.
        assertEquals(3, server.seed("sijiao_tasks").getAsJsonArray().size());
    }
}

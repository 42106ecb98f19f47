/*
 * Exercises the homework editor's checks against the StubServer. Too-short text is refused, and
 * the draft comes back after the editor is destroyed. A task already handed in cannot be handed in
 * again. An image removed from a restored draft is left out of the stored submission. Each flow
 * writes text, taps the toolbar's right action, then presses OK in the confirmation dialog when
 * one is shown; CreditRulesTest reuses the dialog lookup helper.
 */
package com.telvinix.university.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.EditText;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Homework rules: short work without images is refused, the draft survives leaving the editor, an image deleted from it is not sent, a submitted task is not taken twice. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkRulesTest {

    /**
     * Builds the intent these tests use to open the editor directly for one task, with
     * course_task_type 1 as in the other homework tests.
     */
    static Intent editor(int taskId) {
        return new Intent(RuntimeEnvironment.getApplication(), CourseTaskEditActivity.class)
                .putExtra("course_task_id", taskId).putExtra("course_task_type", 1);
    }

    /**
     * Looks the confirmation up by tag in the framework fragment manager; it is null when the
     * editor refused the work before showing it.
     */
    static DialogFragment confirm(CourseTaskEditActivity edit) {
        return (DialogFragment) edit.getFragmentManager().findFragmentByTag("COMMON_DIALOG_FLAG_SUBMIT_TASK");
    }

    @Test
    public void shortWorkRefusedAndDraftKept() throws Exception {
        AppServer.get();
        Screens.start(Screens.signIn("13800000004"));
        ActivityController<CourseTaskEditActivity> c = Robolectric.buildActivity(CourseTaskEditActivity.class, editor(2)).setup();
        ((EditText) c.get().findViewById(R.id.etContent)).setText("情绪日记第一天");
        c.get().findViewById(R.id.toolbar_right_tv).performClick();
        Screens.idle(100);
        assertEquals("作业内容字数要大于200字哦～", Screens.lastToast());
        assertNull(confirm(c.get()));
        // Destroying the editor without submitting is the point at which the draft has to be kept.
        c.pause().stop().destroy();

        CourseTaskEditActivity again = Robolectric.buildActivity(CourseTaskEditActivity.class, editor(2)).setup().get();
        // A fresh editor for the same task restores the text, and the server still holds no
        // submission for task 2.
        assertEquals("情绪日记第一天", ((EditText) again.findViewById(R.id.etContent)).getText().toString());
        assertNull(AppServer.get().classSubmission(1000, 2));
    }

    @Test
    public void submittedTaskIsNotTakenAgain() throws Exception {
        AppServer.get();
        Screens.start(Screens.signIn("13800000004"));
        CourseTaskEditActivity edit = (CourseTaskEditActivity) Screens.start(editor(1));
        ((EditText) edit.findViewById(R.id.etContent)).setText(new String(new char[210]).replace('\0', '想'));
        edit.findViewById(R.id.toolbar_right_tv).performClick();
        Screens.idle(100);
        confirm(edit).getDialog().findViewById(R.id.dialog_btn_ok).performClick();
        assertTrue(Screens.until(() -> "作业已提交，不可再次修改".equals(Screens.lastToast())));
        // The stored content still equals the seeded work, so nothing was overwritten.
        assertEquals("我是一个喜欢安静思考的人。", AppServer.get().classSubmission(1000, 1).get("content").getAsString());
    }

    @Test
    public void imageDeletedFromDraftIsNotSent() throws Exception {
        // the student removed the draft's picture and handed in text only, but the work still showed the picture
        StubServer server = AppServer.get();
        Screens.start(Screens.signIn("13800000004"));
        ActivityController<CourseTaskEditActivity> c = Robolectric.buildActivity(CourseTaskEditActivity.class, editor(2)).setup();
        // Picking a photo and then destroying the editor leaves a draft that holds one image.
        c.get().findViewById(R.id.imgPick).performClick();
        Screens.pickPhoto(c.get());
        c.pause().stop().destroy();

        CourseTaskEditActivity edit = (CourseTaskEditActivity) Screens.start(editor(2));
        // Position 0 is the restored image; its delete button removes it before the text is
        // written.
        edit.mRecycleView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_selector_delete).performClick();
        ((EditText) edit.findViewById(R.id.etContent)).setText(new String(new char[210]).replace('\0', '想'));
        edit.findViewById(R.id.toolbar_right_tv).performClick();
        Screens.idle(100);
        confirm(edit).getDialog().findViewById(R.id.dialog_btn_ok).performClick();
        try {
            assertTrue(Screens.until(() -> server.classSubmission(1000, 2) != null));
            // An empty img array shows the deleted image was neither uploaded nor attached.
            assertEquals(0, server.classSubmission(1000, 2).getAsJsonArray("img").size());
        } finally {
            // Cleanup runs even when the wait or the check fails, so later tests see the seeded
            // tables and user.
            server.reseed("class_submissions", "class_score_msgs");
            server.resetUser(1000);
        }
    }
}

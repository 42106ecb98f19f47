/*
 * Covers handing in an open task as a student with no work yet, through the task screen's button,
 * the editor and the confirmation dialog. A successful run uploads the picked image to the
 * StubServer and stores the submission. It then shows a score dialog whose confirm button reopens
 * the task with course_task_type 2, and the homework list ends with one open, one done and one
 * expired task. A second test points the Qiniu upload manager at a host with no listener and
 * expects the failure toast.
 */
package com.telvinix.university.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.telvinix.university.AppServer;
import com.telvinix.university.BbylApplication;
import com.telvinix.university.R;
import com.telvinix.university.Screens;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * An open task's button opens the editor; text and a picked image are uploaded and submitted (teamtasksubmit/);
 * the homework list then shows the student's own status (a classmate with no work, her missed task as missed).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkSubmitTest {

    /** Before the app starts, so its Qiniu upload host is this machine. */
    @BeforeClass
    public static void server() throws Exception {
        AppServer.get();
    }

    @Test
    public void writesAndSubmitsWithImage() throws Exception {
        AppServer.get();
        Screens.signIn("13800000014");   // 吴双 of class 101, who has handed in nothing yet
        // Opening task 3 directly with type 1 gives the screen whose button starts the editor.
        CourseTaskActivity task = (CourseTaskActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                CourseTaskActivity.class).putExtra("course_task_id", 3).putExtra("course_task_type", 1));
        task.mButton.performClick();
        CourseTaskEditActivity edit = (CourseTaskEditActivity) Screens.start(Screens.nextStarted());
        ((android.widget.EditText) edit.findViewById(R.id.etContent)).setText("和朋友聊了一个下午。");
        edit.findViewById(R.id.imgPick).performClick();
        Screens.pickPhoto(edit);
        // One picked photo gives one item in the editor's image list.
        assertEquals(1, edit.mItems.size());
        edit.findViewById(R.id.toolbar_right_tv).performClick();
        Screens.idle(100);
        DialogFragment confirm = (DialogFragment) edit.getFragmentManager().findFragmentByTag("COMMON_DIALOG_FLAG_SUBMIT_TASK");
        confirm.getDialog().findViewById(R.id.dialog_btn_ok).performClick();
        // score() stays null until the score dialog exists, so this waits for upload, submission
        // and scoring to finish.
        assertTrue(Screens.until(() -> score() != null));

        assertEquals("本次作业得分 5.0 分（满分 5.0 分）", score().getText().toString());
        // The stored record for user 1006 and task 3 is read straight from the StubServer.
        JsonObject stored = AppServer.get().classSubmission(1006, 3);
        assertEquals("和朋友聊了一个下午。", stored.get("content").getAsString());
        // The image URL must sit under the StubServer's files/ path, which shows the upload went
        // to this machine and its address was saved with the work.
        assertTrue(stored.getAsJsonArray("img").get(0).getAsString().startsWith(AppServer.get().baseUrl() + "files/"));
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_dialog_score_sure).performClick();
        Intent after = Screens.nextStarted();
        assertEquals(CourseTaskActivity.class.getName(), after.getComponent().getClassName());
        // Type 2 here differs from the type 1 used to open the task for writing.
        assertEquals(2, after.getIntExtra("course_task_type", 0));

        Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CourseTaskListActivity.class));
        // The expired label marks the list as loaded before the labels are counted.
        assertTrue(Screens.until(() -> Screens.texts(list).contains("已过期")));
        java.util.List<String> texts = Screens.texts(list);
        // Exactly one open and one done task remain after this submission; the message prints
        // every text when a count is off.
        assertEquals(texts.toString(), 1, java.util.Collections.frequency(texts, "待完成"));
        assertEquals(texts.toString(), 1, java.util.Collections.frequency(texts, "已完成"));
    }

    @Test
    public void imageUploadOnBrokenNetworkIsReported() throws Exception {
        AppServer.get();
        // nothing listens at the upload host: the connection fails as on a broken network
        BbylApplication.uploadManager = new UploadManager(new Configuration.Builder().useHttps(false)
                .zone(new FixedZone(new String[]{"127.0.0.1:1"})).build());
        Screens.signIn("13800000014");
        CourseTaskEditActivity edit = (CourseTaskEditActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                CourseTaskEditActivity.class).putExtra("course_task_id", 3).putExtra("course_task_type", 1));
        ((android.widget.EditText) edit.findViewById(R.id.etContent)).setText("和朋友聊了一个下午。");
        edit.findViewById(R.id.imgPick).performClick();
        Screens.pickPhoto(edit);
        edit.findViewById(R.id.toolbar_right_tv).performClick();
        Screens.idle(100);
        DialogFragment confirm = (DialogFragment) edit.getFragmentManager().findFragmentByTag("COMMON_DIALOG_FLAG_SUBMIT_TASK");
        confirm.getDialog().findViewById(R.id.dialog_btn_ok).performClick();
        // String.valueOf turns a missing toast into the text null, so the check stays false
        // instead of throwing; up to 15000 ms are allowed for the client's connection attempts.
        assertTrue(Screens.idleUntil(() -> String.valueOf(Screens.lastToast()).startsWith("图片上传失败"), 15000));
    }

    /**
     * Reads the score line of the latest dialog, returning null before any dialog has been shown
     * instead of looking up a view on null.
     */
    static TextView score() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : d.findViewById(R.id.tv_dialog_score_info);
    }
}

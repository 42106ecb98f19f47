/*
 * Exercises the Q&A under lesson 202 as one signed-in user against the StubServer from
 * AppServer.get(). The steps like a classmate's comment, post a question, reply to the comment and
 * delete the question. Each step is checked on screen through qaRow and in the server's
 * lessons_comments through comment(). A second test reports a comment on article lesson 203 and
 * checks lessons_reports; the @After hook reseeds that table after each test. Steps depend on
 * order: the reply needs the liked comment still listed, and the delete needs the question just
 * posted.
 */
package com.telvinix.university.lessons;

import static com.telvinix.university.lessons.LessonSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.ImageTextCourseDetailActivity;
import com.telvinix.university.ui.VideoCourseDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A lesson's Q&A (commentlist/): like, ask, reply to a classmate, delete one's own. */
@RunWith(RobolectricTestRunner.class)
public class LessonQaTest {

    /** No report left for the other tests. */
    @After
    public void reportsAsSeeded() throws Exception {
        AppServer.get().reseed("lessons_reports");
    }

    @Test
    public void likeAskReplyAndDelete() throws Exception {
        StubServer server = AppServer.get();
        Screens.signIn("13800000024");
        Activity a = Screens.start(new Intent(RuntimeEnvironment.getApplication(), VideoCourseDetailActivity.class)
                .putExtra("COURSE_DETAIL_ID", 202).putExtra("COURSE_DETAIL_TYPE", 1));
        assertTrue(Screens.idleUntil(() -> qaRow(a, "第一种来源讲得很清楚") != null, 15000));

        qaRow(a, "第一种来源讲得很清楚").findViewById(R.id.praise).performClick();
        // The like is checked twice: the row's count text must become "2", and comment id 1 on the
        // server must list praise [1002,1008].
        assertTrue(Screens.until(() -> "2".contentEquals(((TextView) qaRow(a, "第一种来源讲得很清楚")
                .findViewById(R.id.layout_item_course_discuss_tv_zan)).getText())));
        assertEquals("[1002,1008]", comment(server, 1).get("praise").toString());

        EditText box = a.findViewById(R.id.course_edit_comment);
        box.setText("第二种来源是什么？");
        withText(a.getWindow().getDecorView(), "发送").performClick();
        assertTrue(Screens.until(() -> qaRow(a, "第二种来源是什么？") != null));

        // Clicking a row opens the bottom options; popup() reads Robolectric's latest popup
        // window, so "回复评论" is found among the options just shown, and the same edit box then
        // sends the reply.
        qaRow(a, "第一种来源讲得很清楚").performClick();
        withText(popup(), "回复评论").performClick();
        box.setText("同意");
        withText(a.getWindow().getDecorView(), "发送").performClick();
        assertTrue(Screens.until(() -> qaRow(a, "同意") != null));
        // The reply row shows its parent's content, which proves it went out as a reply and not as
        // a new question.
        assertEquals("第一种来源讲得很清楚", ((TextView) qaRow(a, "同意").findViewById(R.id.layout_item_course_discuss_parent)).getText().toString());

        // The id is read before deleting, because afterwards the content lookup has nothing to
        // match.
        int asked = comment(server, "第二种来源是什么？").get("id").getAsInt();
        qaRow(a, "第二种来源是什么？").performClick();
        withText(popup(), "删除评论").performClick();
        assertTrue(Screens.until(() -> qaRow(a, "第二种来源是什么？") == null));
        assertEquals(null, comment(server, asked));
        // Deleting the question must leave the reply to the other comment in place.
        assertNotNull(comment(server, "同意"));
    }

    @Test
    public void reportAClassmatesCommentOnAnArticle() throws Exception {
        StubServer server = AppServer.get();
        Screens.signIn("13800000004");
        Activity a = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ImageTextCourseDetailActivity.class)
                .putExtra("COURSE_DETAIL_ID", 203).putExtra("COURSE_DETAIL_TYPE", 3).putExtra("haspay", true));
        assertTrue(Screens.idleUntil(() -> qaRow(a, "试读部分很有启发") != null, 15000));
        qaRow(a, "试读部分很有启发").performClick();
        withText(popup(), "举报").performClick();
        ((EditText) a.findViewById(R.id.course_edit_comment)).setText("广告");
        withText(a.getWindow().getDecorView(), "发送").performClick();
        assertTrue(Screens.until(() -> "举报成功".equals(Screens.lastToast())));
        // Exact JSON: one report, from uid 1000 on comment id 2, with the typed text stored as its
        // type.
        assertEquals("[{\"uid\":1000,\"id\":2,\"type\":\"广告\"}]", server.lessons("lessons_reports").toString());
    }

    /**
     * Linear scan of lessons_comments where the argument's type picks the match: an Integer can
     * only equal the boxed id, a String only the content, e.g. comment(server, 1) matches id 1.
     * Returns the first match, or null when none, which is how the deletion is asserted.
     */
    private static JsonObject comment(StubServer server, Object idOrContent) {
        for (JsonElement e : server.lessons("lessons_comments").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (idOrContent.equals(c.get("id").getAsInt()) || idOrContent.equals(c.get("content").getAsString())) {
                return c;
            }
        }
        return null;
    }
}

/*
 * Tests the letter tool in room 201's chat. write signs in as the counsellor, opens the letter
 * tool from the chat's more panel and fills in title, content and signature. confirm taps submit
 * and accepts the dialog that asks. The first test checks that the room gets a message with the
 * title, and that the done dialog leads back to the chat for 201. Then, on another phone, the
 * client opens the letter and must see salutation, content and signature as the last three texts.
 * The second test checks that a two-character content is refused with a toast and that the
 * server's letter store is unchanged. dialog looks for a view with a given text inside the
 * screen's platform dialog fragments.
 */
package com.telvinix.university.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.sijiao.ui.SJChatActivity;
import com.telvinix.university.sijiao.ui.SJNewLetterActivity;
import com.telvinix.university.sijiao.ui.SJViewLetterActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The counsellor writes a letter with the chat's letter tool; it goes into the room's chat, where the client opens it. */
@RunWith(RobolectricTestRunner.class)
public class LetterTest {
    /**
     * Seconds since the epoch, taken per test instance, so the cleanup drops only room messages
     * sent during this test.
     */
    private final double start = System.currentTimeMillis() / 1000.0;

    /** Room 201's chat as the other tests find it. */
    @After
    public void leaveRoomAsFound() throws Exception {
        AppServer.get().dropRoomMessagesSince(start);
    }

    @Test
    public void counsellorWritesClientReads() throws Exception {
        StubServer server = AppServer.get();
        Activity letter = write("亲爱的赵来访", "这一周你做得很好，继续保持。", "孙老师");
        confirm(letter);
        // The letter is matched by its title inside the room message's JSON.
        assertTrue(Screens.until(() -> server.roomMessages(201).stream().anyMatch(m -> m.contains("\"title\":\"亲爱的赵来访\""))));
        // After sending, a dialog with this text appears; its tap must lead back to the chat.
        assertTrue(Screens.until(() -> dialog(letter, "我知道了") != null));
        dialog(letter, "我知道了").performClick();
        Intent back = Screens.nextScreen();
        assertEquals(SJChatActivity.class.getName(), back.getComponent().getClassName());
        // The way back carries room 201 as its target; a missing extra would read as 0.
        assertEquals(201, back.getIntExtra("chat_target_id", 0));

        RoomSteps.otherPhone();
        Screens.signIn("13800000001");
        SJChatActivity chat = RoomSteps.openChat(201);
        assertTrue(Screens.until(() -> RoomSteps.text(chat, "【信件】点击查看") != null));
        ((View) RoomSteps.text(chat, "【信件】点击查看").getParent()).performClick();
        Activity read = Screens.start(Screens.nextScreen());
        assertTrue(Screens.until(() -> Screens.texts(read).contains("这一周你做得很好，继续保持。")));
        // salutation, content, signature
        java.util.List<String> texts = Screens.texts(read);
        // Only the last three texts are compared, so toolbar and other texts above them do not
        // matter.
        assertEquals(Arrays.asList("亲爱的赵来访", "这一周你做得很好，继续保持。", "孙老师"), texts.subList(texts.size() - 3, texts.size()));
        assertEquals(SJViewLetterActivity.class, read.getClass());
    }

    @Test
    public void shortLetterNotSent() throws Exception {
        StubServer server = AppServer.get();
        // Snapshot of the server's letter store before the attempt, compared as JSON text
        // afterwards.
        String letters = server.seed("chattools_letters").toString();
        Activity letter = write("亲爱的赵来访", "加油", "孙老师");
        confirm(letter);
        // The toast is checked right after confirm, so the two-character content is refused on the
        // device before any request.
        assertEquals("内容要大于4个字哦～", Screens.lastToast());
        // The idle gives any request that might still go out time to land before the store is
        // compared.
        Screens.idle(300);
        assertEquals(letters, server.seed("chattools_letters").toString());
    }

    /** The counsellor opens room 201's chat, its letter tool, and fills the letter in. */
    private static Activity write(String title, String content, String signature) throws Exception {
        Screens.signIn("13800000003");
        SJChatActivity chat = RoomSteps.openChat(201);
        chat.findViewById(R.id.btn_more).performClick();
        chat.findViewById(R.id.view_letter).performClick();
        Intent intent = Screens.nextScreen();
        assertEquals(SJNewLetterActivity.class.getName(), intent.getComponent().getClassName());
        // The letter screen is started from the tool's intent, then its three fields are filled.
        Activity letter = Screens.start(intent);
        ((EditText) letter.findViewById(R.id.edit_letter_title)).setText(title);
        ((EditText) letter.findViewById(R.id.edit_content)).setText(content);
        ((EditText) letter.findViewById(R.id.edit_letter_inscription)).setText(signature);
        return letter;
    }

    /** Taps 提交, then 确定 in the dialog that asks. */
    private static void confirm(Activity letter) {
        // The toolbar's right button submits; the confirmation dialog needs an idle before it can
        // be found.
        letter.findViewById(R.id.toolbar_right_tv).performClick();
        Screens.idle(100);
        // If no dialog holds that text, dialog returns null and this tap throws.
        dialog(letter, "确定").performClick();
        Screens.idle(100);
    }

    /** The text in the screen's newest dialog, or null. */
    private static View dialog(Activity a, String text) {
        View found = null;
        // Each dialog fragment that has a dialog overwrites found, so the result comes from the
        // last one in the manager's list; it is null if that one lacks the text, even when an
        // earlier one has it.
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                found = RoomSteps.text(((DialogFragment) f).getDialog().getWindow().getDecorView(), text);
            }
        }
        return found;
    }
}

/*
 * Checks two refusals: a send in ended room 202, and a hub request for room 201 by a user who is
 * not a member. The send test types a message, clicks send and waits for the refusal toast. It
 * checks the server kept nothing, then walks up from the message's text view to the row holding
 * its status view and expects that view shown. The hub test waits for the not-found toast and
 * checks that no member name reached the screen.
 */
package com.telvinix.university.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.sijiao.ui.SJChatActivity;
import com.telvinix.university.sijiao.ui.SJChatRoomDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Rules the room jobs rest on: an ended room takes no messages; a non-member sees no room. */
@RunWith(RobolectricTestRunner.class)
public class RoomRulesTest {

    @Test
    public void endedRoomRefusesMessage() throws Exception {
        StubServer server = AppServer.get();
        Screens.signIn("13800000001");
        SJChatActivity chat = RoomSteps.openChat(202);
        assertTrue(Screens.until(() -> RoomSteps.text(chat, "这是我们最后一次咨询") != null));
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("还能再约吗");
        chat.findViewById(R.id.btn_send).performClick();
        assertTrue(Screens.until(() -> "咨询服务已结束".equals(Screens.lastToast())));
        // The refused text must not be stored for room 202 on the server, even though it stays in
        // the chat.
        assertFalse(server.roomMessages(202).contains("还能再约吗"));
        Screens.idle(300);
        View row = RoomSteps.text(chat, "还能再约吗");
        // Climbs parent by parent until a view whose subtree holds msg_status, which is taken as
        // the message's row.
        while (row.findViewById(R.id.msg_status) == null) {
            row = (View) row.getParent();
        }
        // The refused message's status mark must be visible in its row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_status).getVisibility());
    }

    @Test
    public void nonMemberSeesNoRoom() throws Exception {
        AppServer.get();
        Screens.signIn("13800000004");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SJChatRoomDetailActivity.class);
        intent.putExtra("chat_target_id", 201);
        Activity hub = Screens.start(intent);
        assertTrue(Screens.until(() -> "咨询室不存在".equals(Screens.lastToast())));
        assertFalse(Screens.texts(hub).contains("孙老师"));
    }
}

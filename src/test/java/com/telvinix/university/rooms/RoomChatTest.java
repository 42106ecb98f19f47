/*
 * Exercises the room chat screen against the stub server. One test sends, recalls, copies and
 * deletes messages in room 201, checking each effect both on screen and in the server's stored
 * messages for that room. The other checks that a long press on a picture in room 203 shows only
 * the popup menu. Each chat is opened through RoomSteps.openChat, and each step polls for the
 * history or server state before the next action.
 */
package com.telvinix.university.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.sijiao.ui.SJChatActivity;
import com.telvinix.university.utils.LiveBackImgDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The client opens room 201's chat, gets its history, sends a text, recalls it, copies and deletes messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // the room's history (with its sessions' marks) on one screen
public class RoomChatTest {

    @Test
    public void clientChatsInRoom() throws Exception {
        StubServer server = AppServer.get();
        Screens.signIn("13800000001");
        SJChatActivity chat = RoomSteps.openChat(201);
        // RoomSteps.text finds only visible views, so this wait also proves the history message
        // has been laid out before the other texts are read.
        assertTrue(Screens.until(() -> RoomSteps.text(chat, "上次的作业完成了吗") != null));
        assertTrue(Screens.texts(chat).containsAll(java.util.Arrays.asList("成长咨询室", "你好，今天我们聊聊最近的情绪", "最近睡眠不太好")));

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("我完成了");
        chat.findViewById(R.id.btn_send).performClick();
        // The server is polled first because the send is done only once room 201's stored messages
        // hold the text; the screen is checked after a short idle.
        assertTrue(Screens.until(() -> server.roomMessages(201).contains("我完成了")));
        Screens.idle(300);
        assertTrue(Screens.texts(chat).contains("我完成了"));

        // Recall reaches the server: the text must leave its stored messages, unlike the delete
        // further down.
        RoomSteps.menu(chat, "我完成了", "撤回");
        assertTrue(Screens.until(() -> "消息已撤回".equals(Screens.lastToast()) && !server.roomMessages(201).contains("我完成了")));

        RoomSteps.menu(chat, "上次的作业完成了吗", "复制");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy option must put exactly the message text in the clipboard's first item.
        assertEquals("上次的作业完成了吗", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Delete is local: the text leaves the chat view but stays in the server's messages for
        // room 201.
        RoomSteps.menu(chat, "最近睡眠不太好", "删除");
        assertFalse(Screens.texts(chat).contains("最近睡眠不太好"));
        assertTrue(server.roomMessages(201).contains("最近睡眠不太好"));
    }

    @Test
    public void longPressOnAPictureShowsTheMenuAlone() throws Exception {
        AppServer.get();
        Screens.signIn("13800000003");
        SJChatActivity chat = RoomSteps.openChat(203);
        assertTrue(Screens.until(() -> RoomSteps.text(chat, "咨询时间修改申请") != null));
        ((RecyclerView) chat.findViewById(R.id.list)).scrollToPosition(0);   // up to the visitor's pictures
        Screens.idle(300);
        // a long press on the visitor's picture opened its full-screen preview over the menu
        RoomSteps.longPress(chat.findViewById(R.id.iv_sendPicture));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing() && Screens.texts(menu.getContentView()).contains("保存图片"));
        // Neither a preview dialog nor a new activity may appear alongside the menu.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LiveBackImgDialog));
        assertFalse(Screens.started());
    }
}

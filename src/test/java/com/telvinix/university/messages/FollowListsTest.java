/*
 * Opens ListActivity three times as one signed-in user, with PAGE_TYPE 0, 1 and 2, each time
 * waiting for rows to show. On the follows list, tapping one row's state control must remove that
 * person, and on the fans list the same tap must remove 赵来访's row. The friends list must then hold
 * 孙老师 and 赵来访 but not 王客服, the person dropped in the first step. Tapping a friend's image control
 * opens a menu fragment tagged "list activity", whose first item must launch ChatActivity2. The
 * order matters, since each list reflects the step before it.
 */
package com.telvinix.university.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.ui.ChatActivity2;
import com.telvinix.university.ui.ListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Follows (0), fans (1) and friends (2): unfollow, follow back, message a friend. */
@RunWith(RobolectricTestRunner.class)
public class FollowListsTest {

    @Test
    public void followListsFollowUnfollowAndMessageAFriend() throws Exception {
        AppServer.get();
        Screens.signIn("13800000004");

        Activity follows = open(0, "我的关注");
        assertTrue(Screens.texts(follows).containsAll(java.util.List.of("我的关注", "王客服", "已关注")));
        row(follows, "王客服").findViewById(R.id.layout_item_tv_state).performClick();
        assertTrue(Screens.until(() -> !Screens.texts(follows).contains("王客服")));

        Activity fans = open(1, "我的粉丝");
        row(fans, "赵来访").findViewById(R.id.layout_item_tv_state).performClick();
        assertTrue(Screens.until(() -> !Screens.texts(fans).contains("赵来访")));

        Activity friends = open(2, "我的好友");
        assertTrue(Screens.texts(friends).containsAll(java.util.List.of("孙老师", "赵来访")));
        assertFalse(Screens.texts(friends).contains("王客服"));
        row(friends, "孙老师").findViewById(R.id.layout_item_tv_state_img).performClick();
        Screens.idle(100);
        View menu = ((ListActivity) friends).getSupportFragmentManager().findFragmentByTag("list activity").getView();
        assertTrue(Screens.texts(menu).containsAll(java.util.List.of("发消息", "取消关注")));
        android.widget.LinearLayout items = menu.findViewById(R.id.layout_popup_menu_item_list);
        // The first child of the menu's item list is clicked, and the intent asserted below shows
        // it opens a chat.
        items.getChildAt(0).performClick();
        Intent chat = Screens.nextScreen();
        assertEquals(ChatActivity2.class.getName(), chat.getComponent().getClassName());
        // Joins the four extras into one string so one assertion reports them all, e.g.
        // conversation 1000-1004, target 1004, title, type 1.
        assertEquals("1000-1004 1004 孙老师 1", chat.getStringExtra("conversation_id") + " "
                + chat.getIntExtra("chat_target_id", 0) + " " + chat.getStringExtra("chat_title") + " " + chat.getIntExtra("type", 0));
    }

    static Activity open(int type, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class)
                .putExtra("PAGE_TYPE", type).putExtra("PAGE_TITLE", title);
        Activity screen = Screens.start(intent);
        // The wait's result is not asserted here, so an empty list surfaces later when row()
        // throws.
        Screens.until(() -> ((RecyclerView) screen.findViewById(R.id.activity_play_history_listview)).getChildCount() > 0);
        return screen;
    }

    /**
     * Searches only the RecyclerView's laid-out children and fails with all their texts when no
     * row holds the text.
     */
    static View row(Activity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.activity_play_history_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + Screens.texts(list));
    }
}

package com.telvinix.university.sijiao.ui;

import static org.junit.Assert.assertTrue;

import com.telvinix.university.PullMessageInnerService;
import com.telvinix.university.Screens;

/** Steps from the counselling homes that several tests share. */
final class HomeSteps {
    private HomeSteps() {
    }

    /** Signs the client in, opens the home's rooms entry and the chat of one room of the list, letting its history sync run. */
    static SJChatActivity clientChat(int row) throws Exception {
        SJMainActivity home = (SJMainActivity) Screens.start(Screens.signIn("13800000001"));
        assertTrue(Screens.until(() -> home.result != null));
        home.dashCircle.items.get(2).performClick();
        SJAdvisoryRoomListActivity rooms = (SJAdvisoryRoomListActivity) Screens.start(Screens.nextScreen());
        assertTrue(Screens.until(() -> rooms.recyclerView.getChildCount() == 2));
        rooms.recyclerView.getChildAt(row).performClick();
        SJChatActivity chat = (SJChatActivity) Screens.start(Screens.nextScreen());
        Screens.runServices(PullMessageInnerService.class);
        return chat;
    }
}

/*
 * Works through the emoji panel of room 201's chat, signed in as one account. The user's own grid
 * shows an add entry plus two emoji from the server, and tapping the second posts a room message
 * containing its file URL. The people tab puts a system emoji into the input, and backspace
 * removes it whole. Adding goes through the add entry to the emoji manager. The test answers its
 * gallery request with a freshly written 40x40 PNG, and confirming on the preview screen must give
 * the server's face list an entry with id 3. Removing selects the first emoji in edit mode and
 * taps the bottom button: face-1 goes and face-2 stays.
 */
package com.telvinix.university.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;
import com.telvinix.university.sijiao.ui.SJChatActivity;

import io.github.rockerhieu.emojicon.EmojiManageActivity;
import io.github.rockerhieu.emojicon.PreviewEmojiActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The chat's emoji panel shows the user's own set and the system emoji; own emoji are sent, added and removed. */
@RunWith(RobolectricTestRunner.class)
public class EmojiPanelTest {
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

    @BeforeClass
    public static void server() throws Exception {
        AppServer.get(); // before the Application starts, so its upload host points here
    }

    @Test
    public void ownAndSystemEmoji() throws Exception {
        StubServer server = AppServer.get();
        Screens.signIn("13800000001");
        SJChatActivity chat = RoomSteps.openChat(201);
        chat.findViewById(R.id.iv_emoticons_normal).performClick();
        Screens.idle(100);
        RecyclerView mine = chat.findViewById(R.id.Emoji_GridView);
        // the add entry, then the two own emoji facelist/ holds
        assertTrue(Screens.until(() -> mine.getChildCount() == 3));
        // Child 0 is the add entry and child 1 the first own emoji, so child 2 is face-2, whose
        // full URL must reach the room.
        mine.getChildAt(2).performClick();
        assertTrue(Screens.until(() -> server.roomMessages(201).contains(server.baseUrl() + "files/face-2.png")));

        chat.findViewById(R.id.emojis_tab_1_people).performClick();
        Screens.idle(100);
        // Page 1 of the emoji pager is the people grid, and its item 0 is tapped as the adapter
        // would report it.
        GridView people = (GridView) ((ViewPager) chat.findViewById(R.id.emojis_pager)).getChildAt(1);
        people.performItemClick(people.getChildAt(0), 0, 0);
        EditText text = chat.findViewById(R.id.et_sendmessage);
        // The input holds exactly one surrogate pair, two UTF-16 chars, and the single backspace
        // must clear both to leave it empty.
        assertEquals("\uD83D\uDE04", text.getText().toString());
        chat.findViewById(R.id.emojis_backspace).performClick();
        assertEquals("", text.getText().toString());

        // add an image from the gallery, through the preview
        chat.findViewById(R.id.emojis_tab_0_recents).performClick();
        Screens.waitFor(500);
        // After going back to the first tab, child 0 of the own grid is the add entry, which opens
        // the emoji manager.
        mine.getChildAt(0).performClick();
        Intent add = Screens.nextScreen();
        assertEquals(EmojiManageActivity.class.getName(), add.getComponent().getClassName());
        Activity manage = Screens.start(add);
        manage.findViewById(R.id.tv_add).performClick();
        // The PNG is written into the manager's cache directory so it exists before the result
        // points at it; PNG ignores the quality value 100.
        File image = new File(manage.getCacheDir(), "new-face.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the request the add button started with RESULT_OK and the file's Uri, as a
        // gallery would; if nothing was started for a result, this throws.
        shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        Intent preview = Screens.nextScreen();
        assertEquals(PreviewEmojiActivity.class.getName(), preview.getComponent().getClassName());
        Screens.start(preview).findViewById(R.id.toolbar_right_tv).performClick();
        // The new face gets id 3 with a URL under the server's files/ path, next to the existing 1
        // and 2.
        assertTrue(Screens.until(() -> faces(server).contains("\"id\":3,\"url\":\"" + server.baseUrl() + "files/")));

        // remove the first one
        manage.findViewById(R.id.toolbar_right_tv).performClick();
        Screens.idle(100);
        ((RecyclerView) manage.findViewById(R.id.custom_recycleview)).getChildAt(0).performClick();
        // In edit mode, after the first emoji is selected, this button removes the selection
        // instead of adding.
        manage.findViewById(R.id.tv_add).performClick();
        assertTrue(Screens.until(() -> !faces(server).contains("face-1.png")));
        assertTrue(faces(server).contains("face-2.png"));
    }

    private static String faces(StubServer server) {
        // The face list of user key "1002" is read from the server's store as JSON text, and the
        // callers search it by substring.
        return server.seed("chattools_faces").getAsJsonObject().get("1002").toString();
    }
}

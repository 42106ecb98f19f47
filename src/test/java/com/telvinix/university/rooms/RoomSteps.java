package com.telvinix.university.rooms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvinix.university.PullMessageInnerService;
import com.telvinix.university.Screens;
import com.telvinix.university.sijiao.ui.SJChatActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the room tests share. */
public final class RoomSteps {
    private RoomSteps() {
    }

    /** Opens a room's chat with the extras the home's room entry sends, letting its first history sync run. */
    static SJChatActivity openChat(int roomId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SJChatActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("chat_target_id", roomId);
        intent.putExtra("conversation_id", "sj_" + roomId);
        SJChatActivity chat = Robolectric.buildActivity(SJChatActivity.class, intent).setup().get();
        Screens.runServices(PullMessageInnerService.class);
        return chat;
    }

    /** The next user signs in on a phone of their own: a chat database of their own. */
    static void otherPhone() throws Exception {
        java.lang.reflect.Field db = com.telvinix.university.provider.DbManager.class.getDeclaredField("mInstance");
        db.setAccessible(true);
        db.set(null, null);
        RuntimeEnvironment.getApplication().deleteDatabase("university.db");
    }

    /** The visible text view holding exactly this text, or null. */
    public static TextView text(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = text(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView text(Activity a, String text) {
        return text(a.getWindow().getDecorView(), text);
    }

    /** A long press as a finger makes it: down, held past the long-press timeout, up. */
    public static void longPress(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Screens.waitFor(ViewConfiguration.getLongPressTimeout() + 100);
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        Screens.idle(300);
    }

    /** Long-presses a message and picks an option of the menu that opens. */
    public static void menu(Activity a, String message, String option) {
        text(a, message).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        text(popup.getContentView(), option).performClick();
        Screens.idle(300);
    }
}

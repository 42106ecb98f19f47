/*
 * Signs in as a class member and opens the member list. It waits for three adapter items and
 * checks the names shown, and that the head teacher is not among them. It then toggles the
 * do-not-disturb switch twice, each time waiting until the stub server's setting for the pair
 * (1000, 101) matches the switch. Finally it taps the first member, which starts the friend detail
 * screen and finishes the list.
 */
package com.telvinix.university.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;

import com.telvinix.university.AppServer;
import com.telvinix.university.R;
import com.telvinix.university.Screens;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Class members (team/, head teacher left out) and the do-not-disturb switch (teamnoticeset/). */
@RunWith(RobolectricTestRunner.class)
public class ClassMemberListTest {

    @Test
    public void listsMembersAndSetsDoNotDisturb() throws Exception {
        stubserver.StubServer server = AppServer.get();
        Screens.start(Screens.signIn("13800000004"));
        ClassMemberListActivity members = (ClassMemberListActivity) Screens.start(
                new Intent(RuntimeEnvironment.getApplication(), ClassMemberListActivity.class));
        RecyclerView rv = members.findViewById(R.id.member_list_view);
        assertTrue(Screens.until(() -> rv.getAdapter().getItemCount() == 3));
        // Idles so that rows and the end-of-list footer are drawn before their texts are read.
        Screens.idle(200);
        assertTrue(Screens.texts(members).containsAll(Arrays.asList("林同学", "吴双", "微信用户", "已加载全部班级成员")));
        assertTrue(!Screens.texts(members).contains("孙老师"));

        SwitchCompat quiet = members.findViewById(R.id.switch_close_notification);
        quiet.performClick();
        // A checked switch maps to setting 0 and an unchecked one to 1. Integer.equals also copes
        // with the server having no value yet.
        assertTrue(Screens.until(() -> Integer.valueOf(quiet.isChecked() ? 0 : 1)
                .equals(server.classNoticeSetting(1000, 101))));
        // Toggling back checks the reverse mapping, so both values get written once.
        quiet.performClick();
        assertTrue(Screens.until(() -> Integer.valueOf(quiet.isChecked() ? 0 : 1)
                .equals(server.classNoticeSetting(1000, 101))));

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewgroup).performClick();
        Intent card = Screens.nextStarted();
        assertEquals(ChatFriendDetailInfoActivity.class.getName(), card.getComponent().getClassName());
        // Opening the member card also finishes the member list.
        assertTrue(members.isFinishing());
    }
}

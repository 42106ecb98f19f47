package com.telvinix.university.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telvinix.university.AppServer;
import com.telvinix.university.Screens;
import com.telvinix.university.sijiao.ui.SJAssitantMainActivity;
import com.telvinix.university.sijiao.ui.SJDoubleRolesActivity;
import com.telvinix.university.sijiao.ui.SJJianxiMainActivity;
import com.telvinix.university.sijiao.ui.SJMainActivity;
import com.telvinix.university.sijiao.ui.SJServiceActivity;
import com.telvinix.university.sijiao.ui.SJTeacherMainActivity;
import com.telvinix.university.ui.MainActivity;
import com.telvinix.university.utils.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A5: phone login (mobilelogin/, then cardinfo/), the profile saved, and the route by role. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Test
    public void studentSignsInWithPhoneAndReachesHome() throws Exception {
        StubServer server = AppServer.get();
        assertEquals(MainActivity.class.getName(), Screens.phoneLogin("13800000004").getComponent().getClassName());
        assertTrue(SpManager.getHasLogin());
        assertEquals(1000, SpManager.getSavedUid());
        assertEquals("林同学", SpManager.getSavedName());
        assertEquals("13800000004", SpManager.getRegisterPhone());
        assertEquals(101, SpManager.getSaveGid());
        assertEquals(Integer.valueOf(1000), server.tokenOwner(SpManager.getToken()));
    }

    @Test
    public void eachRoleIsRoutedToItsHome() throws Exception {
        AppServer.get();
        String[][] routes = {
                {"13800000000", SJServiceActivity.class.getName()},
                {"13800000001", SJMainActivity.class.getName()},
                {"13800000002", SJAssitantMainActivity.class.getName()},
                {"13800000003", SJTeacherMainActivity.class.getName()},
                {"13800000005", SJJianxiMainActivity.class.getName()},
                {"13800000014", SJDoubleRolesActivity.class.getName()},
        };
        for (String[] route : routes) {
            assertEquals(route[0], route[1], Screens.phoneLogin(route[0]).getComponent().getClassName());
        }
        assertTrue(SpManager.getDoubleRole());
        assertEquals(1, SpManager.getRole());
    }

    @Test
    public void unknownPhoneSignsNobodyIn() throws Exception {
        AppServer.get();
        assertNull(Screens.phoneLogin("13899999999"));
        assertFalse(SpManager.getHasLogin());
        assertEquals(0, SpManager.getSavedUid());
    }
}

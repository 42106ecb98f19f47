/*
 * Drives the sign-in activity through its lifecycle to check when it asks for runtime permissions.
 * After setup, the last request must carry code 100 and include the four wanted permissions.
 * Granting one and resuming straight from a pause must not ask again, while a full stop, restart
 * and resume asks anew. Once all four are granted, a further return makes no request. Requests are
 * compared by identity with assertSame and assertNotSame, because the shadow reports only the
 * latest request object.
 */
package com.telvinix.university.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.telvinix.university.AppServer;
import com.telvinix.university.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

/** A BaseActivity screen asks for its runtime permissions when it comes back to the front, until all of them are granted. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    @Test
    public void resumeAsksForPermissionsUntilGranted() throws Exception {
        AppServer.get();
        String[] wanted = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        ShadowActivity screen = shadowOf((Activity) controller.get());
        // Setup alone, through create, start and resume, must already have made the first request.
        ShadowActivity.PermissionsRequest asked = screen.getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        List<String> permissions = Arrays.asList(asked.requestedPermissions);
        assertTrue(permissions.containsAll(Arrays.asList(wanted)));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();   // the prompt closes: not asked again at once
        assertSame(asked, screen.getLastRequestedPermission());
        // A full stop and restart models leaving the screen and coming back, which is when the
        // three still missing permissions must be asked for again.
        controller.pause().stop().restart().resume();
        ShadowActivity.PermissionsRequest again = screen.getLastRequestedPermission();
        assertNotSame(asked, again);   // back on the screen, only the camera granted: the others are asked for again

        // With all four granted, the next return must leave the latest request unchanged, so no
        // new one was made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(wanted);
        controller.pause().stop().restart().resume();
        assertSame(again, screen.getLastRequestedPermission());
    }
}

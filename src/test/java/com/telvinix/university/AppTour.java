/*
 * Walks the app from its launch screen as a Robolectric test. It starts SplashActivity against the
 * server AppServer provides, shows it, then follows each activity the current screen starts and
 * shows that one in turn.
 */
package com.telvinix.university;

import android.app.Activity;
import android.content.Intent;

import com.telvinix.university.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, run by RunApp (not a surefire test): the launcher screen, its routing, and each
 * screen it reaches, printed and captured.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTour {

    @Test
    public void start() throws Exception {
        System.out.println("Replacement server: " + AppServer.get().baseUrl());
        // setup() runs the activity through its creation lifecycle before the first screen is
        // shown.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        int index = 1;
        Screens.show(screen, index);
        Screens.waitFor(2000);
        Screens.idle(500);
        Intent next;
        // Stops when no intent is left or six screens have been shown. index starts at 1 and rises
        // with each screen shown, so at most screens 1 to 6 appear. An intent with no component is
        // printed but not counted.
        while ((next = Screens.nextStarted()) != null && index < 6) {
            if (next.getComponent() == null) {
                System.out.println("== Left the app: " + next);
                continue;
            }
            screen = Screens.start(next);
            Screens.show(screen, ++index);
        }
    }
}

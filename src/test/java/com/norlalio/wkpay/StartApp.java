/*
 * Walks the real start path and prints each screen's class and texts: the launcher, after two
 * seconds of main-looper time, queues the splash screen, whose start button queues the home
 * screen.
 */
package com.norlalio.wkpay;

import android.app.Activity;
import android.os.Looper;

import com.norlalio.wkpay.ui.activity.HomeActivity;
import com.norlalio.wkpay.ui.activity.LaunchActivity;
import com.norlalio.wkpay.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start: the launcher activity against the stand-in server, printing each screen. */
public class StartApp extends AppTest {

    @Test
    public void startReachesHome() throws Exception {
        Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        show(screen);
        // Advances the main looper's clock by two seconds so the launcher's posted move to the
        // splash screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen = follow();
        show(screen);
        assertTrue(screen instanceof SplashActivity);
        screen.findViewById(R.id.btn_start).performClick();
        screen = follow();
        show(screen);
        assertTrue(screen instanceof HomeActivity);
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " " + texts(screen));
    }
}

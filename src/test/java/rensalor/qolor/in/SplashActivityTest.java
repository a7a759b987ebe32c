/*
 * Checks that SplashActivity waits 2.5 seconds of looper time, then starts MainActivity as the
 * root of a new, cleared task. It also checks that the launch intent's target_url is passed on and
 * that the splash finishes itself.
 */
package rensalor.qolor.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensMainActivityInAFreshTaskAfterTheDelayWithTheExtras() {
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("target_url", "https://example.org/news");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // Nothing has started at 2400 ms, and the next 100 ms cross the delay. The start must
        // therefore fall after 2400 ms and by 2500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        int freshTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking limits the check to these two flags, so any other flags on the intent don't
        // matter.
        assertEquals(freshTask, main.getFlags() & freshTask);
        assertEquals("https://example.org/news", main.getStringExtra("target_url"));
        assertTrue(splash.isFinishing());
    }
}

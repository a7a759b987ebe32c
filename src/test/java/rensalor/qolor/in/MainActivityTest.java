/*
 * Checks MainActivity under Robolectric. The WebView loads the target_url extra and loads nothing
 * without it, and the spin button starts SpinAndWinActivity. open builds every activity fresh
 * through setup, so each case starts from onCreate.
 */
package rensalor.qolor.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity open(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheTargetUrlOfANotificationAndNothingWithout() {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("target_url", "https://example.org/match/7");
        WebView webView = open(tap).findViewById(R.id.webView);
        assertEquals("https://example.org/match/7", shadowOf(webView).getLastLoadedUrl());

        // With no extra, the shadow's last loaded URL must stay null.
        WebView plain = open(new Intent()).findViewById(R.id.webView);
        assertNull(shadowOf(plain).getLastLoadedUrl());
    }

    @Test
    public void navSpinOpensSpinAndWin() {
        MainActivity main = open(new Intent());
        main.findViewById(R.id.nav_spin).performClick();
        // The shadow only records the intent instead of launching it, so the test checks its
        // component.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SpinAndWinActivity.class.getName(), next.getComponent().getClassName());
    }
}

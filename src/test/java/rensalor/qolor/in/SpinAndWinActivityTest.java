/*
 * Drives SpinAndWinActivity against the in-memory Firestore and a local backend, which is started
 * before each test and stopped after it. Each device's state lives in its user document. open sets
 * the ANDROID_ID, seeds the document if fields are given, and builds the activity, which reads or
 * resets the spins on setup. spin taps the button, advances time past the ad and the wheel, and
 * maps the wheel's final rotation to a slice. This lets tests assert on whichever prize came up
 * without fixing the random stop.
 */
package rensalor.qolor.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SpinAndWinActivityTest {

    /** The wheel's prizes, slice 0 centred under the pointer at the top and the others following clockwise. */
    private static final float[] PRIZES = { 0.05f, 0.00f, 0.12f, 0.00f, 0.15f, 0.05f, 0.00f, 0.15f };
    /**
     * Formatted like the stored last_spin_date, in the default locale and time zone. A run that
     * crosses midnight can therefore see a different day.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestDevice.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static DocumentSnapshot read(String androidId) {
        return TestDevice.userDocument(androidId).get().getResult();
    }

    private static SpinAndWinActivity open(String androidId, Object... fields) {
        TestDevice.setAndroidId(androidId);
        if (fields.length > 0) {
            Map<String, Object> data = new HashMap<>();
            for (int i = 0; i < fields.length; i += 2)
                data.put((String) fields[i], fields[i + 1]);
            TestDevice.userDocument(androidId).set(data);
        }
        return Robolectric.buildActivity(SpinAndWinActivity.class).setup().get();
    }

    private static String spinText(SpinAndWinActivity activity) {
        return ((Button) activity.findViewById(R.id.btnSpin)).getText().toString();
    }

    /** Taps Spin, lets the ad play and the wheel stop; returns the prize of the slice under the pointer. */
    private static float spin(SpinAndWinActivity activity) {
        activity.findViewById(R.id.btnSpin).performClick();
        // The ad overlay must be up right after the tap and gone after five seconds of looper
        // time.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loadingAdLayout).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, activity.findViewById(R.id.loadingAdLayout).getVisibility());
        float turned = activity.findViewById(R.id.spinWheel).getRotation();
        // Undoes the clockwise turn and rounds to the nearest 45° slice. For a turn of 1890, 1890
        // % 360 = 90, and 360 - 90 = 270; 270 / 45 = 6 gives PRIZES[6] = 0. For a turn of 362,
        // (360 - 2) / 45 ≈ 7.96 rounds to 8, and % 8 wraps it back to slice 0.
        return PRIZES[Math.round((360 - turned % 360) % 360 / 45f) % 8];
    }

    private static float spinUntilWon(SpinAndWinActivity activity) {
        float prize = 0;
        // Gives up after 50 spins and then returns 0. Each spin uses one stored spin, so the
        // caller must seed enough.
        for (int i = 0; i < 50 && prize == 0; i++)
            prize = spin(activity);
        return prize;
    }

    @Test
    public void aNewUserGetsFiveSpinsForToday() {
        SpinAndWinActivity activity = open("new-user");
        assertEquals("Spins left: 5", spinText(activity));
        // The activity creates the missing document itself, with five spins and today's date.
        assertEquals(5L, (long) read("new-user").getLong("spins_left"));
        assertEquals(TODAY, read("new-user").getString("last_spin_date"));
    }

    @Test
    public void anEarlierDayIsResetTodayIsKeptAndTheSavedEmailIsShown() {
        // A stored date other than today resets the count to five, even from zero.
        assertEquals("Spins left: 5", spinText(open("yesterday-user", "spins_left", 0, "last_spin_date", "2020-01-01")));
        assertEquals(5L, (long) read("yesterday-user").getLong("spins_left"));
        assertEquals(TODAY, read("yesterday-user").getString("last_spin_date"));

        SpinAndWinActivity activity = open("today-user", "spins_left", 2, "last_spin_date", TODAY, "email", "a@example.org");
        assertEquals("Spins left: 2", spinText(activity));
        assertEquals("a@example.org", ((EditText) activity.findViewById(R.id.emailEditText)).getText().toString());
    }

    @Test
    public void aSpinTakesOneSpinAndShowsThePrizeOfTheSliceItStopsOn() {
        SpinAndWinActivity activity = open("spinning-user");
        float prize = spin(activity);

        assertEquals(4L, (long) read("spinning-user").getLong("spins_left"));
        assertEquals("Spins left: 4", spinText(activity));
        // The stop is random, so both outcomes are checked. A win shows the reward panel with the
        // prize, surrounded by spaces, in its text, for example " 0.15 ". A blank slice gives a
        // Try Again toast and leaves Spin visible.
        if (prize > 0) {
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rewardLayout).getVisibility());
            assertTrue(((TextView) activity.findViewById(R.id.wonTxt)).getText().toString().contains(" " + prize + " "));
        } else {
            assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSpin).getVisibility());
        }
    }

    @Test
    public void withNoSpinsLeftTheErrorIsShownNoSpinIsTakenAndSpinIsOfferedAgain() {
        SpinAndWinActivity activity = open("spent-user", "spins_left", 0, "last_spin_date", TODAY);
        activity.findViewById(R.id.btnSpin).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals("Error: No spins left", ShadowToast.getTextOfLatestToast());
        assertEquals(0L, (long) read("spent-user").getLong("spins_left"));
        // A rotation of zero shows the wheel never started turning.
        assertEquals(0f, activity.findViewById(R.id.spinWheel).getRotation(), 0f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSpin).getVisibility());
        assertTrue(activity.findViewById(R.id.btnSpin).isEnabled());
    }

    @Test
    public void claimingSavesTheEmailAndAddsThePrizeAtTheBackend() throws Exception {
        // 100 spins leaves room for two runs of spinUntilWon of up to 50 spins each.
        SpinAndWinActivity activity = open("claiming-user", "spins_left", 100, "last_spin_date", TODAY);

        spinUntilWon(activity);
        activity.findViewById(R.id.rewardBtn).performClick();
        // waitOnMain polls because the toast may follow a reply arriving on another thread.
        TestDevice.waitOnMain(() -> "❌ Error: Email is required".equals(ShadowToast.getTextOfLatestToast()));

        float prize = spinUntilWon(activity);
        ((EditText) activity.findViewById(R.id.emailEditText)).setText(" winner@example.org ");
        activity.findViewById(R.id.rewardBtn).performClick();
        TestDevice.waitOnMain(() -> "✅ Reward Claimed!".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("winner@example.org", read("claiming-user").getString("email"));
        // The backend's total for this address must equal this one prize, since no earlier claim
        // for it succeeded.
        assertEquals(prize, backend.diamonds("winner@example.org"), 1e-6);
        assertEquals(View.GONE, activity.findViewById(R.id.rewardLayout).getVisibility());

        activity.findViewById(R.id.backImg).performClick();
        assertTrue(activity.isFinishing());
    }
}

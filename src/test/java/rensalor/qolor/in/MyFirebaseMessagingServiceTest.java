/*
 * Checks MyFirebaseMessagingService. onNewToken writes the token into the device's user document,
 * keeping fields already there or creating the document, and reports it to the backend once a
 * username is saved. onMessageReceived posts notifications whose title, text, id and tap target
 * come from the data payload, the notification payload or defaults. Messages are built from
 * bundles the way FCM delivers them. Taps are checked by sending each PendingIntent and reading
 * the activity start it records.
 */
package rensalor.qolor.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static MyFirebaseMessagingService service() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** A message as FCM delivers it: "gcm.notification." keys make the notification payload, the rest the data. */
    private static RemoteMessage message(String... keysAndValues) {
        Bundle bundle = new Bundle();
        // Keys and values alternate. An odd count throws on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2)
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        return new RemoteMessage(bundle);
    }

    private String tap(Notification notification) throws Exception {
        // Sending the content intent records the activity start on the application's shadow, which
        // is read next.
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        return opened.getStringExtra("target_url");
    }

    @Test
    public void aNewTokenIsStoredOnTheUserDocumentAndSentToTheBackend() throws Exception {
        // The first device already has a document with an email; the second has none. This covers
        // both keeping fields and creating the document.
        TestDevice.userDocument("device-with-user").set(Collections.singletonMap("email", "a@example.org"));
        TestDevice.setAndroidId("device-with-user");
        service().onNewToken("token-1");
        TestDevice.setAndroidId("device-without-user");
        service().onNewToken("token-2");
        // Idling the main looper lets work the service posted there finish before the documents
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("token-1", TestDevice.userDocument("device-with-user").get().getResult().getString("fcmToken"));
        // The email survives, which shows the token was merged into the document rather than
        // replacing it.
        assertEquals("a@example.org", TestDevice.userDocument("device-with-user").get().getResult().getString("email"));
        assertEquals("token-2", TestDevice.userDocument("device-without-user").get().getResult().getString("fcmToken"));

        // The backend is started only for the last token, after saved_username is put in AppPrefs.
        // The assertion then finds the token under that username.
        BackendServer backend = TestDevice.startBackend();
        try {
            assertNull(backend.fcmToken("player1"));
            app.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).edit().putString("saved_username", "player1").commit();
            service().onNewToken("token-3");
            // The backend call answers on another thread, so the test polls while running the main
            // queue.
            TestDevice.waitOnMain(() -> "token-3".equals(backend.fcmToken("player1")));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aMessageIsShownOnTheChannelAndEachTapOpensItsOwnUrl() throws Exception {
        // This message has both payloads. The title is expected from the data key, the text from
        // the notification payload, and id 7 from notification_id.
        service().onMessageReceived(message("gcm.n.e", "1", "gcm.notification.title", "Match soon", "gcm.notification.body", "Final at 8",
                "title", "Final tonight", "url", "https://example.org/final", "notification_id", "7"));
        // This message has no title or text anywhere, so the app name and a fixed text are
        // expected.
        service().onMessageReceived(message("url", "https://example.org/rewards", "notification_id", "8"));

        Notification first = notifications().getNotification(7);
        assertEquals("fcm_default_channel", first.getChannelId());
        assertEquals("Final tonight", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Final at 8", first.extras.getString(Notification.EXTRA_TEXT));
        Notification second = notifications().getNotification(8);
        assertEquals(app.getString(R.string.app_name), second.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You have a new notification!", second.extras.getString(Notification.EXTRA_TEXT));

        // Tapping the later notification first shows that each notification keeps its own URL
        // instead of sharing the last one posted.
        assertEquals("https://example.org/rewards", tap(second));
        assertEquals("https://example.org/final", tap(first));
    }

    @Test
    public void aNotificationIdThatIsNoNumberKeepsTheTimeBasedId() {
        // The fallback id is the clock cast to int. Bounding it with differences taken before and
        // after holds even if the cast wraps. For example, with before at Integer.MAX_VALUE and
        // the id at Integer.MIN_VALUE, id - before overflows to 1.
        int before = (int) System.currentTimeMillis();
        // Here the text comes from a data key named body, with no notification payload at all.
        service().onMessageReceived(message("body", "Bonus", "notification_id", "seven"));
        int after = (int) System.currentTimeMillis();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, manager.getActiveNotifications().length);
        int id = manager.getActiveNotifications()[0].getId();
        assertTrue(id - before >= 0 && after - id >= 0);
        assertEquals("Bonus", notifications().getNotification(id).extras.getString(Notification.EXTRA_TEXT));
    }
}

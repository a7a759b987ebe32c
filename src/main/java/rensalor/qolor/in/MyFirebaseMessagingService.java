/*
 * Receives Firebase Cloud Messaging events: token refreshes and incoming messages. A new token is
 * written to the Firestore "users" document keyed by the device's ANDROID_ID. When a username is
 * saved in the "AppPrefs" preferences, the token is also sent through ApiHelper. An incoming
 * message is reduced to a title, body, optional URL and notification ID, with data-payload keys
 * taking precedence over the notification payload. It is then posted as a high-priority
 * notification whose tap opens MainActivity, carrying the URL as the "target_url" extra.
 */
package rensalor.qolor.in;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingSvc";
    /**
     * The builder and the channel created in showNotification share this ID; on Android O and
     * later a notification is only shown if its channel ID matches a created channel.
     */
    private static final String CHANNEL_ID = "fcm_default_channel";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "Refreshed FCM token: " + token);

        // 🔹 Store the new or refreshed token in Firestore and on the backend
        sendRegistrationToServer(token);
    }

    /**
     * The Firestore write and the backend call are started independently, without waiting on each
     * other, so one failing does not stop the other.
     */
    private void sendRegistrationToServer(String token) {
        // 1. Get device_id (android_id)
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // With no ANDROID_ID the Firestore write is skipped entirely, and only the backend update
        // below can record the token.
        if (deviceId != null) {
            // Update fcmToken field in the users collection document identified by device_id
            db.collection("users").document(deviceId).update("fcmToken", token)
                    .addOnSuccessListener(aVoid -> Log.d(TAG, "FCM Token updated successfully in Firestore"))
                    .addOnFailureListener(e -> {
                        // If the update fails (e.g. no document yet), merge the token into the document
                        db.collection("users").document(deviceId).set(Collections.singletonMap("fcmToken", token), SetOptions.merge())
                                .addOnSuccessListener(aVoid -> Log.d(TAG, "FCM Token set successfully in Firestore"))
                                .addOnFailureListener(e2 -> Log.e(TAG, "Failed to save FCM token", e2));
                    });
        }

        // Also update the backend via API
        android.content.SharedPreferences prefs = getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
        String username = prefs.getString("saved_username", null);
        // The backend call is skipped when the key is absent or stored as an empty string.
        if (username != null && !username.isEmpty()) {
            ApiHelper.updateFcmToken(username, token, null);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        logMessageReceived(remoteMessage);

        String title = getString(R.string.app_name);
        String body = "You have a new notification!";
        String url = null;
        // Casting the millisecond clock to int keeps its low 32 bits, so the ID can be negative
        // and differs between messages received in different milliseconds; it is replaced below
        // when the payload supplies notification_id.
        int notificationId = (int) System.currentTimeMillis(); // Unique ID

        // 1. Default fallback from notification payload (if present)
        if (remoteMessage.getNotification() != null) {
            if (remoteMessage.getNotification().getTitle() != null)
                title = remoteMessage.getNotification().getTitle();
            if (remoteMessage.getNotification().getBody() != null)
                body = remoteMessage.getNotification().getBody();
        }

        // 2. Data payload overrides
        if (!remoteMessage.getData().isEmpty()) {
            Map<String, String> data = remoteMessage.getData();

            // A data key overrides the notification-payload value even when both are present; url
            // comes only from the data payload.
            if (data.containsKey("title"))
                title = data.get("title");
            if (data.containsKey("body"))
                body = data.get("body");
            if (data.containsKey("url"))
                url = data.get("url");

            // Use 'notification_id' from payload if provided, else keep the time-based ID
            if (data.containsKey("notification_id")) {
                try {
                    // Example: "42" gives ID 42, so a later message with the same ID replaces the
                    // earlier notification instead of adding a second one; "abc" throws and the
                    // time-based ID stays.
                    notificationId = Integer.parseInt(data.get("notification_id"));
                } catch (NumberFormatException e) {
                    /* Ignore, keep default */ }
            }
        }

        showNotification(title, body, url, notificationId);
    }

    private void logMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
    }

    private void showNotification(String title, String messageBody, String url, int notificationId) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task rather than
        // stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (url != null && !url.isEmpty()) {
            intent.putExtra("target_url", url);
        }

        // FLAG_ONE_SHOT lets the PendingIntent be sent only once, and FLAG_IMMUTABLE stops its
        // extras from being altered when sent; Android 12 and later require a mutability flag.
        int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;

        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId /* Request code: one per notification, so each keeps its own extras */, intent, flags);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_logo_tiny) // Use small icon
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Create Channel (O+) using Custom Name
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(R.string.app_name) + " Notifications";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH); // High Importance for Heads-up

            channel.setDescription("Notifications for matches, rewards, and updates");
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}

/*
 * Sends form-encoded POST requests to the backend, one new thread per call, and reports the JSON
 * answer through a callback. updateDiamonds and updateFcmToken only build the form. post opens the
 * connection, writes the body, picks the response or error stream by status code, and hands it to
 * read, which drains it into a string. The base URL is looked up again on every call, so changing
 * the property affects the next request.
 */
package rensalor.qolor.in;

import android.net.Uri;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Calls to the app's backend, each made off the main thread. */
public class ApiHelper {

    /** The backend's base URL, a setting: the system property "api.base.url". */
    private static String baseUrl() {
        return System.getProperty("api.base.url", "http://localhost:8080/api/");
    }

    /**
     * Both methods run on the request's worker thread, not the main thread. onError may get null
     * when an exception carries no message.
     */
    public interface DiamondsCallback {
        void onSuccess(String message);

        void onError(String error);
    }

    /**
     * The amount goes out through String.valueOf, so 0.15f is sent as "0.15".
     */
    public static void updateDiamonds(String email, float diamonds, DiamondsCallback callback) {
        post("update_diamonds", new Uri.Builder()
                .appendQueryParameter("email", email)
                .appendQueryParameter("diamonds", String.valueOf(diamonds)), callback);
    }

    public static void updateFcmToken(String username, String fcmToken, DiamondsCallback callback) {
        post("update_fcm_token", new Uri.Builder()
                .appendQueryParameter("username", username)
                .appendQueryParameter("fcm_token", fcmToken), callback);
    }

    private static void post(String path, Uri.Builder form, DiamondsCallback callback) {
        new Thread(() -> {
            String message;
            boolean success;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    // The builder is used only for its percent-encoded query, pairs joined by &,
                    // which is exactly a form body.
                    out.write(form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // A status of 400 or more reads the error stream, so the backend's JSON
                // explanation still reaches the callback. A body that is not JSON throws, and the
                // exception's message is used instead.
                JSONObject answer = new JSONObject(read(code < 400 ? connection.getInputStream() : connection.getErrorStream()));
                // Success needs both a status below 400 and a true success flag in the body. A
                // missing flag counts as false.
                success = code < 400 && answer.optBoolean("success");
                message = answer.optString("message");
            } catch (Exception e) {
                success = false;
                message = e.getMessage();
            }
            if (callback != null) {
                if (success)
                    callback.onSuccess(message);
                else
                    callback.onError(message);
            }
        }).start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = stream.read(chunk)) != -1; )
                buffer.write(chunk, 0, n);
            return buffer.toString(StandardCharsets.UTF_8.name());
        }
    }
}

/*
 * Holds the outside state the app reads in tests. ANDROID_ID in secure settings selects the user
 * document in the in-memory Firestore. A system property points ApiHelper at a local
 * BackendServer.
 */
package rensalor.qolor.in;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The device the app runs on in tests: its ANDROID_ID, its user document, and waiting for work that ends on the main thread. */
final class TestDevice {

    static void setAndroidId(String androidId) {
        // Must be set before an activity or service is built, because the document it uses follows
        // this id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    /** Starts the backend replacement on a free port and points the app's base URL setting at it. */
    static BackendServer startBackend() throws IOException {
        BackendServer backend = new BackendServer(0);
        // ApiHelper reads this property on every request, so the most recently started backend
        // receives all later calls.
        System.setProperty("api.base.url", backend.baseUrl());
        return backend;
    }

    /** The user document that the app keeps for a device. */
    static DocumentReference userDocument(String androidId) {
        return FirebaseFirestore.getInstance().collection("users").document(androidId);
    }

    /** Runs the main thread's queue until the condition holds, as calls to the backend answer from another thread. */
    static void waitOnMain(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about five seconds, and the assertion then fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

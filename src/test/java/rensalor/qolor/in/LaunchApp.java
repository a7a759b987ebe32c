/*
 * Resolves the launcher activity from the package manager instead of naming a class, so it follows
 * whatever the manifest declares. It then lets the splash hand over, builds the activity the
 * splash started, and dumps the visible text of its view tree. A local backend and a fixed
 * ANDROID_ID give the screens something to read.
 */
package rensalor.qolor.in;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;

/** Starts the app as the launcher does and prints the screen in front 2.5 s later (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = TestDevice.startBackend();
        TestDevice.setAndroidId("launch-device");

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("rensalor.qolor.in");
        // setup() takes the activity through create, start and resume.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The splash's delayed start runs only when the paused main looper is advanced past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        // This is null if nothing was started in that time, and the next line then fails.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen in front: " + front.getClass().getName());
        print(front.getWindow().getDecorView());
        backend.stop();
    }

    /**
     * Walks the tree depth first and prints only TextViews that are shown. Buttons and edit texts
     * are included, since they are TextView subclasses.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown())
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}

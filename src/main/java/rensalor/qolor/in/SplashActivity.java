/*
 * Shows the splash layout for 2.5 seconds, then starts MainActivity in a new, cleared task with
 * any extras the splash was launched with, and finishes itself. The pending launch is removed in
 * onDestroy, so leaving the splash early never opens MainActivity afterwards.
 */
package rensalor.qolor.in;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    private static final int SPLASH_DELAY = 2500; // 2.5 seconds
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Intent receivedIntent = getIntent();

        handler.postDelayed(() -> {
            Intent mainIntent = new Intent(this, MainActivity.class);
            // Start MainActivity in a fresh task so Back does not return to Splash
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Copying the extras passes along any data delivered with the launch intent.
            if (receivedIntent != null && receivedIntent.getExtras() != null) {
                mainIntent.putExtras(receivedIntent.getExtras());
            }

            startActivity(mainIntent);
            finishAffinity(); // Finish Splash and all its parents in the same task
        }, SPLASH_DELAY);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler, including the
        // delayed launch.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

/*
 * Shows the main layout. If the launching intent carries a target_url extra, the WebView loads
 * that page. The spin button starts SpinAndWinActivity.
 */
package rensalor.qolor.in;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A notification's tap hands on the page to open
        String targetUrl = getIntent().getStringExtra("target_url");
        // A missing or empty extra leaves the WebView without any load.
        if (targetUrl != null && !targetUrl.isEmpty()) {
            WebView webView = findViewById(R.id.webView);
            webView.loadUrl(targetUrl);
        }

        findViewById(R.id.nav_spin).setOnClickListener(v -> startActivity(new Intent(this, SpinAndWinActivity.class)));
    }
}

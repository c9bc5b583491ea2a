/*
 * Opens a fixed web page in an embedded WebView with JavaScript, zoom controls and a custom user
 * agent, and closes when the floating button is pressed.
 */
package solnolia.compsys.bcs.bkhuhn;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class webcam extends AppCompatActivity {
    FloatingActionButton webcamb_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webcam);
        WebView engine = findViewById(R.id.BROWSER);
        engine.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // an external browser.
        engine.setWebViewClient(new WebViewClient());
        engine.getSettings().setJavaScriptEnabled(true);
        // Overview mode combined with a wide viewport scales the page to fit the screen width on
        // first load.
        engine.getSettings().setLoadWithOverviewMode(true);
        engine.getSettings().setUseWideViewPort(true);
        engine.getSettings().setBuiltInZoomControls(true);
        // The server receives this fixed user agent string instead of the WebView default.
        engine.getSettings().setUserAgentString("Hatchery Mobile App");
        try {
            String ADRESSE = "https://www.brutkasten.example/webcam/";
            engine.loadUrl(ADRESSE);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Kept as a field; pressing this button finishes the activity and leaves the page.
        webcamb_ok = findViewById(R.id.webcambutton_ok);
        webcamb_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

}

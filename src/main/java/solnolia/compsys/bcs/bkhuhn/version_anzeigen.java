/*
 * Shows a text built from string resources, the app name, the Android release and SDK level, and
 * the package's version name and code, along with a floating button that closes the screen.
 */
package solnolia.compsys.bcs.bkhuhn;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class version_anzeigen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_anzeigen);
        // The empty defaults remain if the package lookup throws, so the text still renders with
        // blank version lines.
        String programmname = "";
        String programmcode ="";
        try {
            // Flags 0 request the basic package info, which already includes versionName and
            // versionCode.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            programmname = pInfo.versionName;
            programmcode = Integer.toString(pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView vt = findViewById(R.id.versionshinweis);
        String fehlermeldung = getString(R.string.fehlermeldung);
        String email = getString(R.string.email);
        String app_name= getString(R.string.app_name);
        // The lines are joined with newlines in a fixed order, so changing this concatenation
        // changes the text the user sees.
        String versionstext = fehlermeldung +"\n" + email + ":\n\n App-Name: " + app_name + "\nAndroid Build-Version: " + Build.VERSION.RELEASE + "\nAndroid SDK-Version: " + Build.VERSION.SDK_INT + "\nProgramm-Version: " + programmname+"\nProgramm-Code: "+ programmcode;
        vt.setText(versionstext);
        FloatingActionButton button_ok = findViewById(R.id.version_ok);

        // The OK button only closes this screen and returns to whatever started it.
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

}

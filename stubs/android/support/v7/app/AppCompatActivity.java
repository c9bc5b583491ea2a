// Stand-in for the support library's AppCompatActivity, which no registry here serves: the
// activities use only what the platform Activity already has, and the platform theme gives
// the action bar.
package android.support.v7.app;

import android.app.Activity;

/**
 * The body is empty, unlike the library's class, which adds getSupportActionBar.
 */
public class AppCompatActivity extends Activity {
}

/*
 * Drives MainActivity and the two screens its menu opens. pick() calls the date listener that
 * MainActivity set on its CalendarView, reached by reflection because the view offers no getter,
 * and KalenderSpeichernTest reuses it. The tests check the hatch toast, 21 days after today at
 * start and after the picked day, and the dt string. open() clicks a menu item, checks which
 * activity was started and builds it from that intent, so the version and webcam screens are
 * tested on what they show and on closing through their OK buttons.
 */
package solnolia.compsys.bcs.bkhuhn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CalendarView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Picks a day as the platform does: through the listener that MainActivity set. */
    static void pick(MainActivity main, int jahr, int monat, int tag) {
        // Expects the CalendarView to be the activity's whole content view, the first child of the
        // content root.
        CalendarView view = (CalendarView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // Reads platform-internal fields by name, so the lookup depends on those field names in
        // the SDK Robolectric runs.
        Object delegate = ReflectionHelpers.getField(view, "mDelegate");
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(delegate, "mOnDateChangeListener");
        listener.onSelectedDayChange(view, jahr, monat, tag);
    }

    @Test
    public void hatchDayIsToastedAtStartAndForThePickedDay() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Calendar schlupf = Calendar.getInstance();
        // The expected toast at start shows today plus 21 days in dd.MM.yyyy.
        schlupf.add(Calendar.DATE, 21);
        String text = main.getString(R.string.schlupftoast) + " ";
        assertEquals(text + new SimpleDateFormat("dd.MM.yyyy").format(schlupf.getTime()),
                ShadowToast.getTextOfLatestToast());

        pick(main, 2024, 2, 5);
        // Picking 5 March gives 5 + 21 = 26, so 26.03.2024.
        assertEquals(text + "26.03.2024", ShadowToast.getTextOfLatestToast());
        // dt carries the one-based month without padding and a fixed 14:00:00 time.
        assertEquals("2024-3-5:14:00:00", main.dt);
    }

    private static <T extends android.app.Activity> T open(int menuItem, Class<T> activity) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(menuItem);
        // Fails with a null pointer if the click started no activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    @Test
    public void versionScreenShowsVersionsAndCloses() {
        version_anzeigen version = open(R.id.version_zeigen, version_anzeigen.class);
        String text = ((TextView) version.findViewById(R.id.versionshinweis)).getText().toString();
        // Expected text joins the error and e-mail strings with the app name, the platform's build
        // and SDK values, and version 1.0, code 1.
        assertEquals(version.getString(R.string.fehlermeldung) + "\n" + version.getString(R.string.email)
                + ":\n\n App-Name: " + version.getString(R.string.app_name)
                + "\nAndroid Build-Version: " + Build.VERSION.RELEASE
                + "\nAndroid SDK-Version: " + Build.VERSION.SDK_INT
                + "\nProgramm-Version: 1.0\nProgramm-Code: 1", text);

        version.findViewById(R.id.version_ok).performClick();
        assertTrue(version.isFinishing());
    }

    @Test
    public void webcamScreenLoadsThePageAndCloses() {
        webcam kamera = open(R.id.webcam, webcam.class);
        WebView engine = kamera.findViewById(R.id.BROWSER);
        // The page URL and, below, the JavaScript setting and user agent the screen gives its
        // WebView.
        assertEquals("https://www.brutkasten.example/webcam/", shadowOf(engine).getLastLoadedUrl());
        assertTrue(engine.getSettings().getJavaScriptEnabled());
        assertEquals("Hatchery Mobile App", engine.getSettings().getUserAgentString());

        kamera.findViewById(R.id.webcambutton_ok).performClick();
        assertTrue(kamera.isFinishing());
    }
}

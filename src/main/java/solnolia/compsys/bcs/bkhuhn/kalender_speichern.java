/*
 * Writes one calendar event and a reminder for it from the launching intent's extras, then closes.
 * The event uses the passed time as both start and end, along with the title and the description
 * with another string resource appended after a blank line. It also gets a location string, the
 * color and the calendar id. The row id the provider returns links the reminder to the event.
 * Without the "parameter" extra nothing is written and the activity is not finished.
 */
package solnolia.compsys.bcs.bkhuhn;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.TimeZone;

public class kalender_speichern extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String kalendereintrag = getString(R.string.kalendereintrag);
        String cal_ort = getString(R.string.cal_ort);
        String werbung = getString(R.string.werbung);
        if (getIntent().hasExtra("parameter")) {
            // Bundle.getLong returns 0 for a missing key, so a missing datum becomes the epoch.
            Long cal_datum = getIntent().getExtras().getLong("datum");
            String cal_titel = (getIntent().getExtras().getString("titel"));
            String cal_beschreibung = (getIntent().getExtras().getString("beschreibung")) + "\n\n" + werbung;
            Long cal_color = getIntent().getExtras().getLong("color");
            String cal_calid = (getIntent().getExtras().getString("id"));
            // Without a calendar id the provider refuses the event, so nothing is saved or
            // announced.
            if (cal_calid == null || cal_calid.isEmpty()) {
                finish();
                return;
            }

            Toast toast = Toast.makeText(getApplicationContext(), kalendereintrag + " " + cal_titel, Toast.LENGTH_LONG);
            toast.show();
            // Events table records
            ContentResolver cr = getContentResolver();
            ContentValues values = new ContentValues();
            TimeZone timeZone = TimeZone.getDefault();
            // Start and end are the same instant, which gives a zero-length event.
            values.put(CalendarContract.Events.DTSTART, cal_datum);
            values.put(CalendarContract.Events.DTEND, cal_datum);
            // The calendar provider requires a time zone for events that are not all-day, so the
            // device default is used.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
            // Appending "" turns a missing title into the text "null" instead of null.
            values.put(CalendarContract.Events.TITLE, cal_titel + "");
            values.put(CalendarContract.Events.DESCRIPTION, cal_beschreibung + "");
            values.put(CalendarContract.Events.EVENT_LOCATION, cal_ort + "");
            values.put(CalendarContract.Events.EVENT_COLOR, cal_color);
            values.put(CalendarContract.Events.HAS_ALARM, 1);
            values.put(CalendarContract.Events.GUESTS_CAN_INVITE_OTHERS, false);
            values.put(CalendarContract.Events.HAS_ATTENDEE_DATA, false);
            values.put(CalendarContract.Events.CALENDAR_ID, cal_calid);

            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            // The returned URI ends with the new event's row id, and that numeric segment becomes
            // the reminder's event id.
            int eintrag = Integer.parseInt(uri.getLastPathSegment());
            // Reminder

            values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, eintrag);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // Zero minutes makes the alert fire at the event start.
            values.put(CalendarContract.Reminders.MINUTES, 0);
            cr.insert(CalendarContract.Reminders.CONTENT_URI, values);
            finish();
        }
    }
}

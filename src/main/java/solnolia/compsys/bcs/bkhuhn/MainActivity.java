/*
 * Shows a calendar, turns the chosen day into a start date at 14:00 and reports the day 21 days
 * later in a toast. The fields dt, c and sdf carry that start from the date listener to the menu
 * handler, which parses dt again to build the schedule. The save menu item first looks up a
 * calendar id through the calendar content provider. It then starts kalender_speichern six times,
 * each with a bundle holding a title, description, time, color and that id. The other menu items
 * open the version screen or the webcam screen.
 */
package solnolia.compsys.bcs.bkhuhn;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CalendarView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity {
    /**
     * Start date as text in the form year-month-day:14:00:00; it is rewritten on each date pick
     * and parsed again by the save menu item.
     */
    public String dt;
    /**
     * Working calendar; after onCreate or a date pick it points 21 days past the start, so the
     * save path rebuilds it from dt before use.
     */
    public Calendar c;
    /**
     * Parser for dt; the save path relies on it having been set in onCreate.
     */
    public SimpleDateFormat sdf;
    /**
     * Calendar id passed with every event; it is empty until the save path finds one and is then
     * kept for later saves on this activity instance.
     */
    public String calender_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The layout set just above is replaced by this calendar view, so the screen shows only
        // the calendar.
        CalendarView simpleCalendarView = new CalendarView(this);
        // get a reference  to the CalendarView and attach
        // a listener to get a callback when the user selects a date.
        setContentView(simpleCalendarView);
        c = Calendar.getInstance();
        int startjahr = c.get(Calendar.YEAR);
        int startmonat = c.get(Calendar.MONTH) + 1;
        int starttag = c.get(Calendar.DAY_OF_MONTH);
        String SJAHR = Integer.toString(startjahr);
        String SMONAT = Integer.toString(startmonat);
        String STAG = Integer.toString(starttag);
        // Month gets +1 because Calendar.MONTH is zero-based. Parts are not zero-padded, so month
        // index 2 and day 5 give "-3-5"; the parser still accepts this because each field is
        // delimited by '-'.
        dt = SJAHR + "-" + SMONAT + "-" + STAG + ":14:00:00";

        sdf = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss");
        try {
            c.setTime(sdf.parse(dt));
        } catch (ParseException ex) {
            // On a parse failure only the stack trace is printed, and c keeps the current date and
            // time instead of 14:00.
            ex.printStackTrace();
        }
        // Adds 21 days for the date shown in the toast; Calendar rolls over month and year ends,
        // so a start on the 20th of a 30-day month yields the 11th of the next month.
        c.add(Calendar.DATE, 21);
        SimpleDateFormat schlupfformat = new SimpleDateFormat("dd.MM.yyyy");

        String schlupf1 = schlupfformat.format(c.getTime());
        String schlupftoast1 = getString(R.string.schlupftoast);
        Toast.makeText(getApplicationContext(), schlupftoast1 + " " + schlupf1, Toast.LENGTH_LONG).show();

        // Each pick repeats the onCreate computation for the chosen day and updates dt, sdf and c,
        // which the save menu item reads later.
        simpleCalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(final CalendarView view, int jahr, int monat, int tag) {
                String DJAHR = Integer.toString(jahr);
                // CalendarView reports a zero-based month, so index 0 becomes "1".
                String DMONAT = Integer.toString(monat + 1);
                String DTAG = Integer.toString(tag);
                dt = DJAHR + "-" + DMONAT + "-" + DTAG + ":14:00:00";
                sdf = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss");
                c = Calendar.getInstance();
                try {
                    c.setTime(sdf.parse(dt));
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
                c.add(Calendar.DATE, 21);
                SimpleDateFormat schlupfformat = new SimpleDateFormat("dd.MM.yyyy");
                String schlupf = schlupfformat.format(c.getTime());
                String schlupftoast = getString(R.string.schlupftoast);
                Toast toast =  Toast.makeText(getApplicationContext(), schlupftoast + " " + schlupf, 500);
                toast.show();
            }
        } //new CalendarView.OnDateChangeListener()
        );

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Stays true for the save item; for other items it is replaced by the superclass result.
        boolean result = true;
        if (id == R.id.kalender_speichern) {
                // The provider lookup runs only while no id is known; the literal text "null" also
                // counts as unknown.
                if (calender_id.isEmpty() || calender_id.equals("null")) {
                    // Find the calendar the entries are stored in
                    Uri calendars;
                    calendars = Uri.parse("content://com.android.calendar/calendars");
                    // Releases before FROYO use the older calendar authority.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                        calendars = Uri.parse("content://calendar/calendars");
                    }
                    // Below JELLY_BEAN_MR1 the id defaults to "1", but any row found by the query
                    // below still replaces it.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        calender_id = "1";
                    }
                    this.managedQuery(calendars, new String[]{"_id", "name"}, null, null,
                            null);

                    String[] projection = new String[]{"_id", "name"};
                    Cursor calCursor = managedQuery(calendars, projection, null, null, null);

                    // moveToLast returns false on an empty cursor, and a null cursor skips the
                    // block, so calender_id keeps its previous value.
                    if (calCursor != null && calCursor.moveToLast()) {
                        int idColumn = calCursor.getColumnIndex("_id");
                        // Walks from the last row back to the first and overwrites on every
                        // non-null id, so the first row in cursor order wins; rows with ids 3, 1,
                        // 7 end with "3".
                        do {
                            String calID = calCursor.getString(idColumn);
                            if (calID != null) {
                                calender_id = calID;
                            }
                        } while (calCursor.moveToPrevious());
                    }

                }

                Intent iActivity2 = new Intent(MainActivity.this, kalender_speichern.class);
                // c still points 21 days past the start after onCreate or a date pick, so it is
                // rebuilt from dt to return to the start day at 14:00.
                c = Calendar.getInstance();
                try {
                    c.setTime(sdf.parse(dt));
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }

                // Create event
                Integer parameter = 1;
                // The first event falls on the start day itself.
                long datum = c.getTimeInMillis();

                Bundle daten = new Bundle();
                daten.putInt("parameter", parameter);

                String titel = getString(R.string.cal_t1);
                daten.putString("titel", titel);

                String beschreibung = getString(R.string.cal_d1);
                daten.putString("beschreibung", beschreibung);

                daten.putLong("datum", datum);
                long color = 0x00FF00;
                daten.putLong("color", color);
                daten.putString("id", calender_id);
                // putExtras copies the bundle's entries into the intent, so each later milestone
                // reuses the same intent and bundle and overwrites the same keys.
                iActivity2.putExtras(daten);
                startActivity(iActivity2);
                // Clearing only empties the local bundle; the entries already copied into the
                // intent stay.
                daten.clear();

                //7.Tag
                parameter = 7;
                // Offsets add up from the start: +7, +7, +4, +2 and +1 give days 7, 14, 18, 20 and
                // 21 after the start.
                c.add(Calendar.DATE, 7);
                datum = c.getTimeInMillis();
                daten.putInt("parameter", parameter);
                titel = getString(R.string.cal_t8);
                daten.putString("titel", titel);
                beschreibung = getString(R.string.cal_d8);
                daten.putString("beschreibung", beschreibung);
                daten.putLong("datum", datum);
                color = Color.YELLOW;
                daten.putLong("color", color);
                daten.putString("id", calender_id);
                iActivity2.putExtras(daten);
                startActivity(iActivity2);
                daten.clear();
                //14.Tag
                parameter = 14;
                c.add(Calendar.DATE, 7);
                datum = c.getTimeInMillis();
                daten.putInt("parameter", parameter);
                // This milestone uses the same title and description resources as the previous
                // one.
                titel = getString(R.string.cal_t8);
                daten.putString("titel", titel);
                beschreibung = getString(R.string.cal_d8);
                daten.putString("beschreibung", beschreibung);
                daten.putLong("datum", datum);
                color = Color.YELLOW;
                daten.putLong("color", color);
                daten.putString("id", calender_id);
                iActivity2.putExtras(daten);
                startActivity(iActivity2);
                daten.clear();

                //18.Tag
                parameter = 18;
                c.add(Calendar.DATE, 4);
                datum = c.getTimeInMillis();
                daten.putInt("parameter", parameter);
                titel = getString(R.string.cal_t18);
                daten.putString("titel", titel);
                beschreibung = getString(R.string.cal_d18);
                daten.putString("beschreibung", beschreibung);
                daten.putLong("datum", datum);
                daten.putString("id", calender_id);
                color = Color.YELLOW;
                daten.putLong("color", color);
                iActivity2.putExtras(daten);
                startActivity(iActivity2);
                daten.clear();

                //20.Tag
                parameter = 20;
                c.add(Calendar.DATE, 2);
                datum = c.getTimeInMillis();
                daten.putInt("parameter", parameter);
                titel = getString(R.string.cal_t20);
                daten.putString("titel", titel);
                beschreibung = getString(R.string.cal_d20);
                daten.putString("beschreibung", beschreibung);
                daten.putLong("datum", datum);
                color = Color.YELLOW;
                daten.putLong("color", color);
                daten.putString("id", calender_id);
                iActivity2.putExtras(daten);
                startActivity(iActivity2);
                daten.clear();

                //21.Tag
                parameter = 21;
                // The last milestone, 21 days after the start, is the only one colored red.
                c.add(Calendar.DATE, 1);
                datum = c.getTimeInMillis();
                daten.putInt("parameter", parameter);
                titel = getString(R.string.cal_t21);
                daten.putString("titel", titel);
                beschreibung = getString(R.string.cal_d21);
                daten.putString("beschreibung", beschreibung);
                daten.putLong("datum", datum);
                color = Color.RED;
                daten.putLong("color", color);
                daten.putString("id", calender_id);
                iActivity2.putExtras(daten);
                startActivity(iActivity2);
                daten.clear();
        } else
            {
            // For items other than save, the version and webcam items open their screens, and the
            // superclass still handles the item afterwards; its return value becomes the result.
            if (id == R.id.version_zeigen) {
                Intent version = new Intent(getApplicationContext(), version_anzeigen.class);
                startActivity(version);
            }
            if (id == R.id.webcam) {
                Intent webcam = new Intent(getApplicationContext(), webcam.class);
                startActivity(webcam);
            }
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}

/*
 * Checks that the calendar-save menu item of MainActivity leads to kalender_speichern activities,
 * which write events and reminders through the content resolver. setUp registers CalendarProvider
 * under the calendar authority and records a copy of every intent MainActivity starts. save()
 * opens MainActivity, picks 5 March 2024 and clicks the menu item. The tests then replay the
 * recorded intents into kalender_speichern and read back what reached the events and reminders
 * tables.
 */
package solnolia.compsys.bcs.bkhuhn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.CalendarContract;

import com.android.providers.calendar.CalendarProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KalenderSpeichernTest {
    private ContentResolver cr;
    /**
     * Filled by the monitor in start order, so index i is the i-th intent MainActivity started.
     */
    private final List<Intent> starts = new ArrayList<>();

    @Before
    public void setUp() {
        // CalendarContract URIs resolve to this authority, so the app's inserts and the test's
        // queries reach the same in-memory tables.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        cr = RuntimeEnvironment.getApplication().getContentResolver();
        // Android copies the intent at each start; Robolectric's record does not.
        ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                starts.add(new Intent(intent));
                // Returning null leaves the start to go ahead as normal, so MainActivity's
                // next-started-activity record is still kept.
                return null;
            }
        });
    }

    /**
     * Inserts a row with only a name and returns the id parsed from the returned URI; ids count up
     * from 1 in insert order.
     */
    private long addCalendar(String name) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, name);
        return ContentUris.parseId(cr.insert(CalendarContract.Calendars.CONTENT_URI, values));
    }

    private MainActivity save() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Month 2 is March, because the listener gets zero-based months as Calendar.MARCH does.
        MainActivityTest.pick(main, 2024, 2, 5);
        shadowOf(main).clickMenuItem(R.id.kalender_speichern);
        return main;
    }

    @Test
    public void savingWritesSixEventsWithRemindersIntoTheCalendar() {
        long calendar = addCalendar("Hof");
        MainActivity main = save();
        assertEquals(6, starts.size());
        for (Intent start : starts) {
            // Finishing after setup marks an intent the activity accepted and handled.
            assertTrue(Robolectric.buildActivity(kalender_speichern.class, start).setup().get().isFinishing());
        }

        // Offsets 0, 7, 14, 18, 20 and 21 days from the picked 5th; the last, 5 + 21 = 26, is the
        // same hatch day MainActivityTest expects for this pick.
        int[] tage = {5, 12, 19, 23, 25, 26};
        int[] titel = {R.string.cal_t1, R.string.cal_t8, R.string.cal_t8, R.string.cal_t18, R.string.cal_t20, R.string.cal_t21};
        // Read with getLong, so an int colour such as Color.YELLOW widens to the same negative
        // long the column returns, while 0x00FF00 has no alpha byte.
        long[] farben = {0x00FF00, Color.YELLOW, Color.YELLOW, Color.YELLOW, Color.YELLOW, Color.RED};
        List<Long> ereignisse = new ArrayList<>();
        // Sorting by _id gives insert order, which pairs row i with tage[i], titel[i] and
        // farben[i].
        try (Cursor events = cr.query(CalendarContract.Events.CONTENT_URI, null, null, null, "_id")) {
            assertEquals(6, events.getCount());
            for (int i = 0; events.moveToNext(); i++) {
                Calendar erwartet = Calendar.getInstance();
                // clear() zeroes seconds and milliseconds, so the expected start is exactly
                // 14:00:00.000 local time.
                erwartet.clear();
                erwartet.set(2024, Calendar.MARCH, tage[i], 14, 0);
                assertEquals(erwartet.getTimeInMillis(), events.getLong(events.getColumnIndex("dtstart")));
                assertEquals(calendar, events.getLong(events.getColumnIndex("calendar_id")));
                assertEquals(main.getString(titel[i]), events.getString(events.getColumnIndex("title")));
                assertEquals(farben[i], events.getLong(events.getColumnIndex("eventColor")));
                assertTrue(events.getString(events.getColumnIndex("description")).endsWith(main.getString(R.string.werbung)));
                ereignisse.add(events.getLong(events.getColumnIndex("_id")));
            }
        }
        // Also sorted by _id, so reminder i must point at event i; METHOD_ALERT with 0 minutes
        // fires at the start time.
        try (Cursor reminders = cr.query(CalendarContract.Reminders.CONTENT_URI, null, null, null, "_id")) {
            assertEquals(6, reminders.getCount());
            for (int i = 0; reminders.moveToNext(); i++) {
                assertEquals((long) ereignisse.get(i), reminders.getLong(reminders.getColumnIndex("event_id")));
                assertEquals(CalendarContract.Reminders.METHOD_ALERT, reminders.getInt(reminders.getColumnIndex("method")));
                assertEquals(0, reminders.getInt(reminders.getColumnIndex("minutes")));
            }
        }
    }

    @Test
    public void withoutParameterNothingIsSavedAndTheScreenStaysOpen() {
        addCalendar("Hof");
        // Built without the intent, the activity has nothing to save, so it must stay open and
        // write nothing.
        assertFalse(Robolectric.buildActivity(kalender_speichern.class).setup().get().isFinishing());
        try (Cursor events = cr.query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, events.getCount());
        }
    }

    @Test
    public void withoutCalendarNothingIsSavedOrAnnounced() {
        save();
        // The hatch-day toast from the pick; if a replayed activity showed its own toast, the
        // latest text would differ from this.
        String schlupf = ShadowToast.getTextOfLatestToast();
        for (Intent start : starts) {
            assertTrue(Robolectric.buildActivity(kalender_speichern.class, start).setup().get().isFinishing());
        }
        assertEquals(schlupf, ShadowToast.getTextOfLatestToast());
        try (Cursor events = cr.query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, events.getCount());
        }
    }

    @Test
    public void lookupTakesTheFirstOfTwoCalendars() {
        long erster = addCalendar("Hof");
        addCalendar("Stall");
        // Two calendars get ids 1 and 2; MainActivity must hold the first as a string in
        // calender_id.
        assertEquals(Long.toString(erster), save().calender_id);
    }
}

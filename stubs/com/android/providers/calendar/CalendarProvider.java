// Stand-in for the device's calendar provider (authority com.android.calendar), a host part that
// is not rebuilt here: the calendars, events and reminders tables with the columns the app uses,
// in an in-memory SQLite database, and query and insert only. Like the device's provider, it
// refuses an event without a calendar id.
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

public class CalendarProvider extends ContentProvider {
    private SQLiteOpenHelper datenbank;

    @Override
    public boolean onCreate() {
        datenbank = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " calendar_id INTEGER, dtstart INTEGER, dtend INTEGER, eventTimezone TEXT,"
                        + " title TEXT, description TEXT, eventLocation TEXT, eventColor INTEGER,"
                        + " hasAlarm INTEGER, guestsCanInviteOthers INTEGER, hasAttendeeData INTEGER)");
                db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " event_id INTEGER, method INTEGER, minutes INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int alt, int neu) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // The table is taken as is from the first path segment, unlike the device provider, which
        // refuses URIs it does not know.
        return datenbank.getReadableDatabase().query(uri.getPathSegments().get(0), projection,
                selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri.getPathSegments().get(0).equals("events")
                && TextUtils.isEmpty(values.getAsString("calendar_id"))) {
            throw new IllegalArgumentException("Event values must include a calendar_id");
        }
        long id = datenbank.getWritableDatabase().insert(uri.getPathSegments().get(0), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public String getType(Uri uri) {
        // No type for any URI here, while the device provider gives MIME types for its calendar
        // URIs.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Delete and update always throw here; the device provider supports both.
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}

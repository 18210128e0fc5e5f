// Stand-in for the phone's calendar provider (com.android.calendar, which Robolectric does not have):
// its calendars, events and reminders tables, kept in an in-memory SQLite database. A test registers it
// with Robolectric.setupContentProvider(CalendarStandIn::class.java, CalendarContract.AUTHORITY).
package com.garrilix.walk

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

class CalendarStandIn : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database, which is gone once the provider closes it.
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT, name TEXT," +
                " calendar_displayName TEXT, calendar_access_level INTEGER, ownerAccount TEXT, visible INTEGER, sync_events INTEGER)"
        )
        // deleted defaults to 0, so inserted events read as not deleted.
        db.execSQL(
            "CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT, description TEXT," +
                " dtstart INTEGER, duration TEXT, rrule TEXT, eventTimezone TEXT, hasAlarm INTEGER, deleted INTEGER DEFAULT 0)"
        )
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, minutes INTEGER, method INTEGER)")
        return true
    }

    /** The table a content uri names: calendars, events or reminders. */
    private fun table(uri: Uri): String = uri.pathSegments.first()

    /**
     * Only the first path segment counts, so a uri with an id appended still reads the whole table
     * unless selection narrows it.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)

    /**
     * The returned uri drops the query parameters that the caller added, and the new row's id is
     * appended to it.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), db.insert(table(uri), null, values))

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = db.delete(table(uri), selection, selectionArgs)

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        db.update(table(uri), values, selection, selectionArgs)

    override fun getType(uri: Uri): String? = null

    override fun shutdown() = db.close()

    /** The reminders' event titles now in the calendar. */
    fun eventTitles(): List<String> = db.rawQuery("SELECT title FROM events", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
}

package com.garrilix.walk.utils

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.CalendarContract
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garrilix.common.event.CalendarAddEvent
import org.greenrobot.eventbus.EventBus
import java.util.Calendar
import java.util.TimeZone

/**
 * The daily sign-in reminder: a repeating event with an alert in the phone's calendar. Turning it on
 * or off asks for the calendar permissions first; the outcome is posted as a [CalendarAddEvent].
 */
class CalendarSwitchHelper {

    /**
     * Writes the reminder to the calendar ([on]) or takes it out. Without the permissions they are
     * asked for under [requestCode] and the change is made once granted; a refusal leaves the
     * calendar as it is. [fragment] is the page the request came from; the activity asks for it.
     */
    fun setCalendarReminder(requestCode: Int, activity: Activity, fragment: Fragment?, on: Boolean) {
        // With both permissions the change is made at once, with no prompt.
        if (hasPermissions(activity)) {
            change(activity, on)
            return
        }
        // Only a ComponentActivity has the result registry; a plain Activity gets no prompt and is
        // told the current state.
        val host = activity as? ComponentActivity
        if (host == null) {
            EventBus.getDefault().post(CalendarAddEvent(isReminderEnabled(activity)))
            return
        }
        // Held in a variable so the callback can unregister itself. A keyed register without a
        // lifecycle owner stays until unregistered.
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // The key holds requestCode, so requests under different codes do not clash.
        launcher = host.activityResultRegistry.register(
            "calendar_reminder_$requestCode", ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            // Both permissions must be granted; any refusal reports the current state and changes
            // nothing.
            if (result.values.all { it }) change(activity, on)
            else EventBus.getDefault().post(CalendarAddEvent(isReminderEnabled(activity)))
        }
        launcher.launch(PERMISSIONS)
    }

    private fun change(context: Context, on: Boolean) {
        // Provider errors are swallowed; the event below reads the state back rather than echoing
        // [on].
        try {
            if (on) add(context) else remove(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Posted in every case, with the state as the calendar now holds it.
        EventBus.getDefault().post(CalendarAddEvent(isReminderEnabled(context)))
    }

    /** Adds the reminder, once: tomorrow at 9:00 and every day after, with an alert at its start. */
    private fun add(context: Context) {
        // Turning it on twice keeps a single event.
        if (isReminderEnabled(context)) return
        // With no calendar, and none could be made, nothing is added.
        val calendarId = calendarId(context) ?: return
        // Always tomorrow: at 23:30 on the 5th, or at 8:00 on the 6th, the first start is 9:00 on
        // the day after.
        val start = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val event = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, TITLE)
            put(CalendarContract.Events.DESCRIPTION, DESCRIPTION)
            put(CalendarContract.Events.DTSTART, start.timeInMillis)
            // A repeating event takes a DURATION rather than a DTEND.
            put(CalendarContract.Events.DURATION, "PT10M")
            put(CalendarContract.Events.RRULE, "FREQ=DAILY")
            // The calendar provider requires a time zone for every event.
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            put(CalendarContract.Events.HAS_ALARM, 1)
        }
        // If the event is not stored, no alert is added.
        val eventUri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: return
        val reminder = ContentValues().apply {
            // The new event's id is the last segment of its URI.
            put(CalendarContract.Reminders.EVENT_ID, eventUri.lastPathSegment?.toLong())
            // 0 minutes: the alert fires at the event's start.
            put(CalendarContract.Reminders.MINUTES, 0)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
    }

    private fun remove(context: Context) {
        // Deletes every event with this title, in whichever calendar holds it.
        context.contentResolver.delete(CalendarContract.Events.CONTENT_URI, "${CalendarContract.Events.TITLE} = ?", arrayOf(TITLE))
    }

    /** The first calendar on the phone; without one a local calendar is made for the app. */
    private fun calendarId(context: Context): Long? {
        // Takes whichever calendar the provider lists first.
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null
        )?.use { if (it.moveToFirst()) return it.getLong(0) }
        // Creating a calendar needs a sync-adapter call naming the account and its type in the
        // URI.
        val asSyncAdapter = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        val calendar = ContentValues().apply {
            put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.NAME, ACCOUNT)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        }
        // The new calendar's id is the last segment of its URI; null when the insert fails.
        return context.contentResolver.insert(asSyncAdapter, calendar)?.let { uri: Uri -> uri.lastPathSegment?.toLong() }
    }

    companion object {
        private const val TITLE = "签到提醒"
        private const val DESCRIPTION = "今天还没签到，记得回来签到领红包"
        private const val ACCOUNT = "walk"

        /**
         * Both are needed: read to find the calendar and the event, write to add or delete.
         */
        private val PERMISSIONS = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

        private fun hasPermissions(context: Context): Boolean = PERMISSIONS.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        /** True when the reminder is in the calendar; false without the permissions to read it. */
        @JvmStatic
        fun isReminderEnabled(context: Context): Boolean {
            if (!hasPermissions(context)) return false
            return try {
                context.contentResolver.query(
                    CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events._ID),
                    "${CalendarContract.Events.TITLE} = ? AND ${CalendarContract.Events.DELETED} = 0", arrayOf(TITLE), null
                )?.use { it.count > 0 } ?: false
            } catch (e: Exception) {
                // Any read error reads as off.
                false
            }
        }
    }
}

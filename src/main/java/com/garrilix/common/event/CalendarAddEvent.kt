package com.garrilix.common.event

/** Posted when the daily sign-in reminder was written to or taken from the calendar: isAdded is its state now. */
class CalendarAddEvent(val isAdded: Boolean)

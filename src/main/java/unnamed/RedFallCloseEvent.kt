package unnamed

/** The user closed the rain page with its close icon. */
class RedFallCloseEvent

package unnamed

/**
 * Abstract and without members, so it serves only as a common supertype.
 */
abstract class Effect

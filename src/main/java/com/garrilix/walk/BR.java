package com.garrilix.walk;

/** The variable ids of the app's binding layouts. */
public class BR {
    public static final int _all = 0;
    public static final int click = 1;
}

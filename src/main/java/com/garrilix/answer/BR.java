package com.garrilix.answer;

/** The variable ids of the challenge module's binding layouts. */
public class BR {
    /**
     * These ids must match the ones the Impl classes test in setVariable and pass to
     * notifyPropertyChanged.
     */
    public static final int _all = 0;
    public static final int click = 1;
    public static final int type = 2;
    public static final int resource = 3;
    public static final int viewmodel = 4;
    public static final int vm = 5;
    public static final int fragment = 6;
    public static final int result = 7;
    public static final int item = 8;
}

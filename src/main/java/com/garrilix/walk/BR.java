package com.garrilix.walk;

/** The variable ids of the app's binding layouts. */
public class BR {
    /**
     * Each id is what the layouts' setVariable methods compare against; changing a value changes
     * which variable a binding accepts. 0 stays reserved for _all.
     */
    public static final int _all = 0;
    public static final int click = 1;
    public static final int rewardTypeValue = 2;
    public static final int clickHandler = 3;
    public static final int hasAd = 4;
    public static final int jlspNum = 5;
    public static final int item = 6;
    public static final int vm = 7;
    public static final int viewModel = 8;
    public static final int exp = 9;
    public static final int red = 10;
}

package com.garrilix.cvideo;

/** The variable ids of the cvideo binding layouts. */
public class BR {
    /**
     * setVariable in the binding classes dispatches on these ids, so they must stay in step.
     */
    public static final int _all = 0;
    public static final int viewModel = 1;
    public static final int proxyClick = 2;
    public static final int proxy = 3;
}

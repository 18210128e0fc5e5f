package com.garrilix.nlcd;

/**
 * Binding ids of the nlcd layouts: _all is the id a LiveData change is reported under (0, as for
 * every field), viewModel the view model variable.
 */
public class BR {
    /**
     * setVariable compares against these values, so renumbering changes which variable a layout
     * accepts.
     */
    public static final int _all = 0;
    public static final int viewModel = 1;
}

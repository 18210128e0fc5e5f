package com.garrilix.nlcd;

/**
 * Binding ids of the nlcd layouts: firstId is the id a LiveData change is reported under (0, as
 * for every field), lastId the view model variable.
 */
public class BR {
    public static final int firstId = 0;
    public static final int lastId = 1;
}

package com.talvato.android.quinoa.lib.region;

/**
 * Tells the regions where the SDK collects.
 */
public class RegionChecker {
    public RegionChecker() {
    }
}

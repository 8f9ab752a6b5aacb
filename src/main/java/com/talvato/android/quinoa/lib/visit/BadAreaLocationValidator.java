/*
 * Bundles a VisitUtils, a RegionChecker and a TestManager, each taken once through the constructor
 * and held in a final field that is never reassigned.
 */
package com.talvato.android.quinoa.lib.visit;

import com.talvato.android.quinoa.lib.region.RegionChecker;
import com.talvato.android.quinoa.lib.testing.TestManager;

/**
 * Tells locations in areas where visits cannot be told apart.
 */
public class BadAreaLocationValidator {
    private final VisitUtils visitUtils;
    private final RegionChecker regionChecker;
    private final TestManager testManager;

    public BadAreaLocationValidator(VisitUtils visitUtils, RegionChecker regionChecker, TestManager testManager) {
        this.visitUtils = visitUtils;
        this.regionChecker = regionChecker;
        this.testManager = testManager;
    }
}

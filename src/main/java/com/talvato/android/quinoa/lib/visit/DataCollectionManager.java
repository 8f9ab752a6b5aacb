/*
 * Holds a PersonalizedPlacesManager, a LocationForPersonalizedPlaceChecker and a Random, each set
 * once by the constructor in a final field.
 */
package com.talvato.android.quinoa.lib.visit;

import com.talvato.android.quinoa.lib.placedetermination.personalizedplace.LocationForPersonalizedPlaceChecker;
import com.talvato.android.quinoa.lib.placedetermination.personalizedplace.PersonalizedPlacesManager;
import java.util.Random;

/**
 * Decides which visits the SDK collects data at, the user's own places aside.
 */
public class DataCollectionManager {
    private final PersonalizedPlacesManager personalizedPlacesManager;
    private final LocationForPersonalizedPlaceChecker locationChecker;
    /**
     * The Random comes from the caller, so a caller can pass a seeded instance and any draws made
     * from it repeat from run to run.
     */
    private final Random random;

    public DataCollectionManager(PersonalizedPlacesManager personalizedPlacesManager, LocationForPersonalizedPlaceChecker locationChecker, Random random) {
        this.personalizedPlacesManager = personalizedPlacesManager;
        this.locationChecker = locationChecker;
        this.random = random;
    }
}

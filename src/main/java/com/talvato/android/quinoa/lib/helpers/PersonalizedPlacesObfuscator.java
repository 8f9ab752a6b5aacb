/*
 * Holds the QuinoaContext given to its constructor, which is its only state.
 */
package com.talvato.android.quinoa.lib.helpers;

import com.talvato.android.quinoa.lib.QuinoaContext;

/**
 * Hides the places that are the user's own (home, work) in what the SDK records of a visit.
 */
public class PersonalizedPlacesObfuscator {
    private final QuinoaContext quinoaContext;

    public PersonalizedPlacesObfuscator(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }
}

package com.talvato.android.quinoa.lib.visit;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.PersonalizedPlacesObfuscator;

/**
 * Hides what a recorded visit would tell of the user's own places.
 */
public class VisitInfoObfuscator {
    private final QuinoaContext quinoaContext;
    private final PersonalizedPlacesObfuscator personalizedPlacesObfuscator;

    public VisitInfoObfuscator(QuinoaContext quinoaContext, PersonalizedPlacesObfuscator personalizedPlacesObfuscator) {
        this.quinoaContext = quinoaContext;
        this.personalizedPlacesObfuscator = personalizedPlacesObfuscator;
    }
}

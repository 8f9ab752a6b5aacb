package com.talvato.android.quinoa.lib.testing;

import com.talvato.android.quinoa.lib.QuinoaContext;

/**
 * The SDK's test settings on the device.
 */
public class TestManager {
    private final QuinoaContext quinoaContext;

    public TestManager(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }
}

/*
 * Implements LogoService by forwarding banner, channel and friendly-name lookups to the
 * LegacyMerchantManager singleton and logo detection to the native Sdk. The static block loads the
 * native library when the class is initialised, before any instance can call into it.
 */
package com.microblink.internal.logo;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.LegacyMerchantManager;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.internal.LogoResult;
import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Sdk;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;

final class LogoServiceImpl implements LogoService {
    static {
        NativeLibraryLoader.loadNativeLibrary();
    }

    @NonNull
    private final Sdk sdk;

    public LogoServiceImpl(@NonNull final Sdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public int bannerId(@NonNull final String name) {
        return LegacyMerchantManager.getInstance().bannerId(name);
    }

    @Nullable
    @Override
    public String channel(@Nullable final String id) {
        return LegacyMerchantManager.getInstance().channel(id);
    }

    @Override
    @NonNull
    public ArrayList<LogoResult> detection(@NonNull final Bitmap bitmap) {
        // A null result or any exception from the native call becomes an empty list, so callers
        // always receive a non-null list.
        try {
            final ArrayList<LogoResult> results = sdk.logoDetection(bitmap);
            if (results != null) {
                return results;
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }

        return CollectionUtils.newArrayList(new LogoResult[0]);
    }

    @Nullable
    @Override
    public String friendlyName(@NonNull final String name) {
        return LegacyMerchantManager.getInstance().friendlyName(name);
    }
}

/*
 * Runs inverted-text recognition on one saved frame through the LinuxService. The file is decoded
 * into a bitmap and sent as a JPEG at quality 95 together with receipt metadata, and the service's
 * LinuxResponse is returned. An undecodable file or an exception from the service yields
 * LinuxService.EMPTY instead of a thrown error.
 */
package com.microblink;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.BitmapUtils;
import com.microblink.internal.country.Country;
import com.microblink.internal.services.linux.BitmapByteFrame;
import com.microblink.internal.services.linux.LinuxResponse;
import com.microblink.internal.services.linux.LinuxService;
import com.microblink.internal.services.linux.MetaData;
import com.microblink.logcat.LogcatManager;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Helper for queuing single inverted text recognition call.
 */
public final class InvertedTextLinuxCallable implements Callable<LinuxResponse> {
    @NonNull
    private final Context context;
    @NonNull
    private final LinuxService linuxService;
    @NonNull
    private final File file;
    @NonNull
    private final String countryCode;
    @NonNull
    private final String receiptId;
    private final int frameIndex;
    private final int bannerId;

    public InvertedTextLinuxCallable(@NonNull final Context context,
                                     @NonNull final LinuxService linuxService,
                                     @NonNull final File file,
                                     @NonNull final String countryCode,
                                     @NonNull final String receiptId,
                                     final int frameIndex,
                                     final int bannerId) {
        // Keeps the application context, which call reads to get the package name sent in the
        // metadata and the SDK version name.
        this.context = Objects.requireNonNull(context).getApplicationContext();
        this.linuxService = Objects.requireNonNull(linuxService);
        this.receiptId = receiptId;
        this.frameIndex = frameIndex;
        this.file = file;
        this.bannerId = bannerId;
        // A null or empty country code falls back to the United States ISO code, so the metadata
        // always carries a country.
        if (!StringUtils.isNullOrEmpty(countryCode)) {
            this.countryCode = countryCode;
        } else {
            this.countryCode = Country.UNITED_STATES.isoCode();
        }
    }

    @NonNull
    @Override
    public LinuxResponse call() {
        Bitmap bitmap = BitmapUtils.decodeFile(file);
        if (bitmap == null) {
            return LinuxService.EMPTY;
        }
        LinuxResponse result;
        try {
            // The decoded bitmap is encoded as JPEG at quality 95 for the request. The metadata
            // adds the receipt id, frame index, banner id, country, app package name and SDK
            // version.
            result = linuxService.execute(new BitmapByteFrame(bitmap, 95, LinuxService.JPEG),
                    new MetaData(receiptId,
                            frameIndex,
                            bannerId,
                            countryCode,
                            BlinkReceiptCoreSdk.packageName(context),
                            BlinkReceiptSdk.versionName(context)));
            return result;
        } catch (Exception exception) {
            LogcatManager.event().exception(() -> exception);
        } finally {
            // Recycled in finally, after execute has returned or thrown, so the bitmap is freed on
            // the success and the failure path alike.
            BitmapUtils.recycle(bitmap);
        }
        return LinuxService.EMPTY;
    }
}

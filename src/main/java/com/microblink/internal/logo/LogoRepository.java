/*
 * Wraps a LogoService backed by the native SDK to detect store logos in images and to look up
 * banner ids, channels and friendly names for merchant strings. Image detection goes from a file,
 * through bitmap decoding, into detection, which keeps only the top-ranked result and drops it
 * when it matches the ignore list. The channel and friendly-name lookups unwrap a StringType,
 * query the service and rewrap any non-empty answer with the input's confidence.
 */
package com.microblink.internal.logo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.LogoResult;
import com.microblink.internal.Sdk;
import com.microblink.logcat.LogcatManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An internal repository for retrieving logos and other information for logos.
 *
 * @see LogoService
 */
public final class LogoRepository {

    /**
     * A list of logo results that are ignored when they come out as the top detection.
     */
    private static final List<LogoResult> classesToIgnore = CollectionUtils.newArrayList(new LogoResult[]{
            new LogoResult("_junk_image_"),
            new LogoResult("other"),
            new LogoResult("Goodwill"),
            new LogoResult("American Eagle Outfitters")
    });

    /**
     * Always a LogoServiceImpl built from the constructor's Sdk, and every public method routes
     * through it.
     */
    @NonNull
    private final LogoService service;

    public LogoRepository(@NonNull final Sdk sdk) {
        service = new LogoServiceImpl(sdk);
    }

    /**
     * The raw string of name goes straight to the service with no empty check, unlike channel and
     * friendlyName, so an empty name gets whatever the service returns for it.
     */
    public int bannerId(@NonNull final StringType name) {
        return service.bannerId(TypeValueUtils.value(name));
    }

    @Nullable
    public StringType channel(@Nullable final StringType processId) {
        final String value = TypeValueUtils.value(processId);
        // Skipping the service on a null or empty id means processId is non-null when confidence()
        // is read below; the channel found keeps the confidence of the id it came from.
        if (!StringUtils.isNullOrEmpty(value)) {
            final String channel = service.channel(value);
            if (!StringUtils.isNullOrEmpty(channel)) {
                return TypeValueUtils.valueOf(channel, processId.confidence());
            }
        }

        return null;
    }

    /**
     * Detects a logo from the given {@link File} by extracting a proper {@link Bitmap} instance for it.
     *
     * @param file a file containing a representation of a bitmap
     * @return possibly null result of logo detection
     */
    @Nullable
    public LogoResult detect(@NonNull final File file) {
        try {
            final String path = file.getAbsolutePath();
            // decodeFile returns null for a missing or undecodable file rather than throwing,
            // hence the explicit check before detection.
            final Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                LogcatManager.event().debug(() -> "Unable to decode bitmap from: " + path);
                return null;
            }

            return detection(bitmap);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }

        return null;
    }

    @Nullable
    public LogoResult detection(@NonNull final Bitmap bitmap) {
        try {
            final ArrayList<LogoResult> logoResults = service.detection(bitmap);
            if (!CollectionUtils.isNullOrEmpty(logoResults)) {
                // Only the first element is considered: if it is in classesToIgnore (checked with
                // List.contains, so by LogoResult equality), null is returned even when later
                // results exist.
                final LogoResult logoResult = CollectionUtils.getFirst(logoResults);
                if (!classesToIgnore.contains(logoResult)) {
                    return logoResult;
                }
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }

        return null;
    }

    @Nullable
    public StringType friendlyName(@NonNull final StringType logo) {
        final String value = TypeValueUtils.value(logo);
        // Same pattern as channel: an empty logo value skips the service, and a non-empty friendly
        // name inherits the logo's confidence.
        if (!StringUtils.isNullOrEmpty(value)) {
            final String friendlyName = service.friendlyName(value);
            if (!StringUtils.isNullOrEmpty(friendlyName)) {
                return TypeValueUtils.valueOf(friendlyName, logo.confidence());
            }
        }

        return null;
    }
}

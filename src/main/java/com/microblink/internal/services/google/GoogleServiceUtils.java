/*
 * Static helpers that build Google search inputs: an address line from its parts, and the optional
 * location-bias options for GoogleRemoteService.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.StringUtils;
import com.microblink.internal.Location;

import java.util.HashMap;
import java.util.Map;

public final class GoogleServiceUtils {
    private GoogleServiceUtils() {
    }

    /**
     * The non-empty parts joined by ", "; empty when there are none.
     */
    @NonNull
    public static String concatAddress(@Nullable String street, @Nullable String city, @Nullable String state) {
        final StringBuilder builder = new StringBuilder();
        for (String part : new String[]{street, city, state}) {
            if (!StringUtils.isNullOrEmpty(part)) {
                // A separator is added only after something has been written, so null or empty
                // parts leave no stray commas: (null, "Austin", "TX") gives "Austin, TX".
                builder.append(builder.length() > 0 ? ", " : "").append(part);
            }
        }
        return builder.toString();
    }

    /**
     * The search's location bias: "lat,lng" and the radius, when a location is given.
     */
    @NonNull
    public static Map<String, String> createQueryMap(@Nullable Location location, int radius) {
        final Map<String, String> query = new HashMap<>();
        // Without a location the map stays empty, so no radius is sent even when radius is
        // non-zero.
        if (location != null) {
            // The latitude and longitude are joined with a comma and no space into one value.
            query.put("location", location.latitude + "," + location.longitude);
            query.put("radius", String.valueOf(radius));
        }
        return query;
    }
}

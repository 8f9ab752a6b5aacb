/*
 * Holds one merchant entry: an int banner id, a friendly name, a channel and a fuel banner id kept
 * as text that fuelBannerIdAsInt parses on demand.
 */
package com.microblink;

import com.microblink.core.internal.StringUtils;
import com.microblink.logcat.LogcatManager;

public final class CsvMerchant {
    private final int bannerId;
    private final String friendlyName;
    private final String channel;
    private final String fuelBannerId;

    public CsvMerchant(int bannerId, String friendlyName, String channel, String fuelBannerId) {
        this.bannerId = bannerId;
        this.friendlyName = friendlyName;
        this.channel = channel;
        this.fuelBannerId = fuelBannerId;
    }

    public int bannerId() {
        return bannerId;
    }

    public String channel() {
        return channel;
    }

    public String friendlyName() {
        return friendlyName;
    }

    public String fuelBannerId() {
        return fuelBannerId;
    }

    /**
     * Returns -1 when the text is null or empty, or cannot be parsed. For example, "123" gives
     * 123, while "12a" logs the NumberFormatException and gives -1.
     */
    public int fuelBannerIdAsInt() {
        int id = -1;
        try {
            if (!StringUtils.isNullOrEmpty(fuelBannerId)) {
                id = Integer.parseInt(fuelBannerId);
            }

        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }

        return id;
    }

    @Override
    public String toString() {
        return "CsvMerchant{" +
                "bannerId=" + bannerId +
                ", friendlyName='" + friendlyName + '\'' +
                ", channel='" + channel + '\'' +
                ", fuelBannerId='" + fuelBannerId + '\'' +
                '}';
    }
}

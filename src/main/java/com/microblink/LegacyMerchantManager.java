/*
 * Holds the merchant table that CSVMerchantRunner loads: a name-to-merchant map for lookups, and
 * the raw rows for callers of merchants(). Every read and write takes the one static lock, which
 * also guards creation of the singleton, so a lookup never sees the map half replaced. Fuel
 * lookups follow a merchant's fuel banner id to the merchant of that banner and report both in one
 * MerchantResult.
 */
package com.microblink;

import com.microblink.core.Retailer;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.merchant.MerchantResult;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Note: this class is thread safe.
 */
public final class LegacyMerchantManager {
    /**
     * Shared by every instance method and by getInstance, so merchant data access and singleton
     * creation are serialized together.
     */
    private static final Object lock = new Object();
    /**
     * Volatile, so the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile LegacyMerchantManager instance = null;
    /**
     * Keyed by the exact merchant name as it appears in the table's first column.
     */
    private final Map<String, CsvMerchant> matches =
            Collections.synchronizedMap(new HashMap<String, CsvMerchant>());
    private final CopyOnWriteArrayList<List<String>> merchants = new CopyOnWriteArrayList<>();

    public static LegacyMerchantManager getInstance() {
        // Reads the volatile field once and takes the lock only while no instance exists yet.
        LegacyMerchantManager merchantManager = instance;
        if (merchantManager == null) {
            synchronized (lock) {
                merchantManager = instance;
                if (merchantManager == null) {
                    instance = merchantManager = new LegacyMerchantManager();
                }
            }
        }
        return merchantManager;
    }

    /**
     * An unknown name, or one mapped to null, gives the UNKNOWN banner id.
     */
    public int bannerId(String merchantName) {
        synchronized (lock) {
            if (matches.containsKey(merchantName)) {
                CsvMerchant merchant = matches.get(merchantName);
                return ((merchant != null) ?
                        merchant.bannerId() : Retailer.UNKNOWN.bannerId());
            }
        }

        return Retailer.UNKNOWN.bannerId();
    }

    /**
     * Null when the name is not in the table; friendlyName follows the same rule.
     */
    public String channel(String merchantName) {
        synchronized (lock) {
            if (matches.containsKey(merchantName)) {
                CsvMerchant merchant = matches.get(merchantName);
                return ((merchant != null) ? merchant.channel() : null);
            }
        }

        return null;
    }

    public String friendlyName(String merchantName) {
        synchronized (lock) {
            if (matches.containsKey(merchantName)) {
                CsvMerchant merchant = matches.get(merchantName);
                return ((merchant != null) ? merchant.friendlyName() : null);
            }
        }

        return null;
    }

    /**
     * A null map leaves the current entries. Any other map replaces them all, and an empty one
     * clears the table. Returns this so merchants(...) can be chained.
     */
    public LegacyMerchantManager matches(Map<String, CsvMerchant> matches) {
        synchronized (lock) {
            if ((matches != null)) {
                if (!this.matches.isEmpty()) {
                    this.matches.clear();
                }
                this.matches.putAll(matches);
            }

            return this;
        }
    }

    // Find a merchant which can redeem this fuel item
    public MerchantResult merchantForFuel(String merchantName) {
        synchronized (lock) {
            Collection<CsvMerchant> values = this.matches.values();
            if (!CollectionUtils.isNullOrEmpty(values)) {
                CsvMerchant merchant = matches.get(merchantName);
                String fuelBannerId =
                        ((merchant != null) ? merchant.fuelBannerId() : null);
                if (!StringUtils.isNullOrEmpty(fuelBannerId)) {

                    int bannerId = Retailer.UNKNOWN.bannerId();
                    try {
                        // A fuel id that is not a number is logged and leaves the UNKNOWN banner,
                        // which ends the search with null.
                        bannerId = Integer.parseInt(fuelBannerId);
                    } catch (Exception e) {
                        Timberland.e(e);
                    }

                    if (bannerId != Retailer.UNKNOWN.bannerId()) {
                        // Returns the first merchant of the fuel banner that the map yields, with
                        // the asked merchant in the IfFuel fields. For example, a name "Station"
                        // with fuel id "7" returns banner 7's merchant plus Station's banner and
                        // name.
                        for (CsvMerchant value : values) {
                            if (bannerId == value.bannerId()) {
                                MerchantResult result = new MerchantResult();
                                result.bannerId = value.bannerId();
                                result.name = value.friendlyName();
                                result.channel = value.channel();

                                // merchant is non-null here, because a null merchant gives no fuel
                                // id.
                                result.merchantMatchBannerIdIfFuel = merchant.bannerId();
                                result.merchantMatchNameIfFuel = merchant.friendlyName();
                                result.source = "CSV";

                                return result;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * The table's merchant for a name read off a receipt, or null when the table lacks it. A
     * merchant that sells fuel for another banner names that banner in its fuel fields.
     */
    public MerchantResult merchantResult(String merchantName) {
        synchronized (lock) {
            CsvMerchant merchant = merchantName != null ? matches.get(merchantName) : null;
            if (merchant == null) {
                return null;
            }
            MerchantResult result = new MerchantResult();
            result.bannerId = merchant.bannerId();
            result.name = merchant.friendlyName();
            result.channel = merchant.channel();
            result.source = "CSV";
            // A value of -1 is treated as no fuel banner. The loop does not stop at a match, so
            // the last merchant of that banner the map yields supplies the name.
            int fuelBannerId = merchant.fuelBannerIdAsInt();
            for (CsvMerchant value : matches.values()) {
                if (fuelBannerId != -1 && value.bannerId() == fuelBannerId) {
                    result.merchantMatchBannerIdIfFuel = fuelBannerId;
                    result.merchantMatchNameIfFuel = value.friendlyName();
                }
            }
            return result;
        }
    }

    // Find a merchant which can redeem fuel bought at the merchant of this banner
    public MerchantResult merchantBannerIdForFuel(int bannerId) {
        synchronized (lock) {
            // Stops at the first entry of the banner that has a fuel id and returns what
            // merchantForFuel gives for it, null included, without trying other entries. The
            // nested synchronized is reentrant.
            for (Map.Entry<String, CsvMerchant> entry : matches.entrySet()) {
                if (entry.getValue().bannerId() == bannerId && !StringUtils.isNullOrEmpty(entry.getValue().fuelBannerId())) {
                    return merchantForFuel(entry.getKey());
                }
            }
        }
        return null;
    }

    public LegacyMerchantManager merchants(List<List<String>> merchants) {
        synchronized (lock) {
            // Same replace rule as matches(Map): null is ignored, and anything else replaces all
            // rows.
            if (merchants != null) {
                if (!this.merchants.isEmpty()) {
                    this.merchants.clear();
                }
                this.merchants.addAll(merchants);
            }

            return this;
        }
    }

    public List<List<String>> merchants() {
        synchronized (lock) {
            // Returns the list itself, not a copy, so callers see later replacements and can
            // change it.
            return merchants;
        }
    }
}

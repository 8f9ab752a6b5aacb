/*
 * Chooses a retailer name from a raw-text classification and resolves it into a MerchantResult
 * through LegacyMerchantManager, storing the chosen confidence on it. Only the first retailer
 * entry is considered, and an empty name or "OTHER" counts as no retailer. In that case the first
 * channel entry is used instead. It returns null when neither gives a name or the manager has no
 * result.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.LegacyMerchantManager;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.services.RawTextRetailer;
import com.microblink.internal.services.RawTextRetailerItem;

import java.util.List;

final class RawTextRetailerProcessor {

    /**
     * Class label treated as no retailer. It is checked only on the retailer list, not on the
     * channel fallback.
     */
    private static final String OTHER = "OTHER";

    public RawTextRetailerProcessor() {
    }

    public MerchantResult process(@NonNull RawTextRetailer retailerResult) {
        float confidence = 0;
        String retailer = null;
        List<RawTextRetailerItem> retailerList = retailerResult.retailer();
        if (!CollectionUtils.isNullOrEmpty(retailerList)) {
            // Only the first entry is looked at; later entries are ignored even when the first is
            // rejected.
            RawTextRetailerItem retailerClass = retailerList.get(0);
            retailer = retailerClass.itemClass();
            if (StringUtils.isNullOrEmpty(retailer) || OTHER.equals(retailer)) {
                // Clearing the name here leaves confidence at 0 and lets the channel fallback
                // below run.
                retailer = null;
            } else {
                confidence = retailerClass.confidence();
            }
        }
        // fall back to the channel when no usable retailer was found
        List<RawTextRetailerItem> channelList = retailerResult.channel();
        // For example, a retailer "OTHER" and a first channel entry "grocery" at 0.7 give retailer
        // "grocery" with confidence 0.7.
        if (StringUtils.isNullOrEmpty(retailer) && !CollectionUtils.isNullOrEmpty(channelList)) {
            RawTextRetailerItem retailerClass = channelList.get(0);
            String channelRetailer = retailerClass.itemClass();
            if (!StringUtils.isNullOrEmpty(channelRetailer)) {
                retailer = channelRetailer;
                confidence = retailerClass.confidence();
            }
        }
        if (StringUtils.isNullOrEmpty(retailer)) return null;

        // The name is resolved by LegacyMerchantManager; the confidence set below is the
        // classifier's, replacing whatever the returned result held.
        MerchantResult merchantResult = LegacyMerchantManager.getInstance().merchantResult(retailer);
        if (merchantResult != null) {
            merchantResult.confidence = confidence;
        }
        return merchantResult;
    }
}

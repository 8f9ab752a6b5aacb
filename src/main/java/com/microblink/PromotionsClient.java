/*
 * Fetches the promotions that apply to the current SDK user, optionally near a location. The
 * lookup runs asynchronously as a Task on a supplied executor or on the shared IO executor.
 * Results from the promotion service are reduced to slugs plus a targeted flag.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.microblink.core.LatLng;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.TasksCompat;
import com.microblink.core.internal.services.PromoInfo;
import com.microblink.core.internal.services.PromotionService;
import com.microblink.core.internal.services.PromotionServiceImpl;
import com.microblink.core.internal.services.SearchByAudienceUser;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class PromotionsClient {

    @NonNull
    private final Context context;

    @NonNull
    private final PromotionService promotionService;

    public PromotionsClient(@NonNull Context context) {
        // Only the application context is kept, so passing an Activity does not hold it beyond its
        // lifetime.
        this.context = Objects.requireNonNull(context).getApplicationContext();
        this.promotionService = new PromotionServiceImpl();
    }

    @NonNull
    public Task<List<PromotionInfo>> promotions() {
        return promotions(ExecutorSupplier.getInstance().io(), null);
    }

    @NonNull
    public Task<List<PromotionInfo>> promotions(LatLng latLng) {
        return promotions(ExecutorSupplier.getInstance().io(), latLng);
    }

    @NonNull
    public Task<List<PromotionInfo>> promotions(@NonNull Executor executor, LatLng latLng) {
        // Any failure or a null search result yields an empty list, so the task completes with a
        // list instead of failing.
        return TasksCompat.INSTANCE.call(executor, () -> {
            try {
                final SearchByAudienceUser searchResult = promotionService.search(BlinkReceiptSdk.clientUserId(), latLng);

                if (searchResult != null) {

                    // Targeted promotions are added first, then untargeted ones, each flagged
                    // accordingly; with two targeted and one untargeted the list is [t, t, u].
                    final List<PromotionInfo> result = new ArrayList<>();
                    final List<PromoInfo> targeted = searchResult.targeted();

                    if (!CollectionUtils.isNullOrEmpty(targeted)) {
                        for (PromoInfo promoInfo: targeted) {
                            result.add(new PromotionInfo(promoInfo.slug(), true));
                        }
                    }

                    final List<PromoInfo> untargeted = searchResult.untargeted();

                    if (!CollectionUtils.isNullOrEmpty(untargeted)) {
                        for (PromoInfo promoInfo: untargeted) {
                            result.add(new PromotionInfo(promoInfo.slug(), false));
                        }
                    }

                    return result;
                }
            } catch (Exception x) {
                LogcatManager.event().exception(() -> x);
            }

            return new ArrayList<>();
        });
    }
}

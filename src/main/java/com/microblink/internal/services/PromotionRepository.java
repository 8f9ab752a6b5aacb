/*
 * Runs promotion requests on an executor supplied by the caller and returns them as tasks. debug
 * forwards a promotion's code, fields, id and duration to the promotion service. qualified builds
 * a promotion query from receipt values, slugs and filtered previous activations, adds the client
 * user id and web API key, and asks the service for promotions. Both methods delegate to one
 * PromotionService. The public constructor creates the default implementation; the private one
 * accepts any implementation.
 */
package com.microblink.internal.services;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.microblink.BlinkReceiptSdk;
import com.microblink.Slug;
import com.microblink.core.Activation;
import com.microblink.core.DateTime;
import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TasksCompat;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.core.internal.services.ActivationFilter;
import com.microblink.core.internal.services.PromotionQuery;
import com.microblink.core.internal.services.PromotionService;
import com.microblink.core.internal.services.PromotionServiceImpl;
import com.microblink.core.internal.services.Promotions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Repository for managing {@link Promotions promotions}.
 */
public final class PromotionRepository {

    @NonNull
    private final PromotionService service;

    public PromotionRepository() {
        this(new PromotionServiceImpl());
    }

    private PromotionRepository(@NonNull PromotionService service) {
        this.service = service;
    }

    @NonNull
    public Task<String> debug(@NonNull Executor executor, @NonNull Promotions promotion) {
        // Fields and id are read on the calling thread. Inside the task, a null or empty map
        // becomes a new HashMap and a null or empty id becomes "".
        final Map<String, String> fields = promotion.fields();
        final String type = promotion.id();
        return TasksCompat.INSTANCE.call(executor, () -> service.debug(promotion.code(),
                CollectionUtils.isNullOrEmpty(fields) ? new HashMap<>() : fields,
                promotion,
                StringUtils.isNullOrEmpty(type) ? "" : type,
                promotion.duration()));
    }

    @NonNull
    @SuppressWarnings("PMD")
    public Task<Promotions> qualified(@NonNull Executor executor,
                                      @NonNull String qualified,
                                      DateTime date,
                                      StringType bannerId,
                                      int trackingNumber,
                                      StringType zipCode,
                                      StringType slugsAsText,
                                      FloatType total,
                                      FloatType pretaxTotal,
                                      List<Product> products,
                                      List<Slug> receipt,
                                      List<Activation> lastEntry,
                                      boolean activations) {
        return TasksCompat.INSTANCE.call(executor, () -> {
            // Slug strings come from SlugMapper, which drops null or empty slugs. When the receipt
            // has no slugs, the query gets null instead of an empty list.
            final List<String> slugs = CollectionUtils.isNullOrEmpty(receipt) ? null : new SlugMapper().transform(receipt);
            final List<Activation> pvp;
            // Previous activations are filtered only when some exist. The filter gets the text of
            // every receipt slug, empty ones included, or an empty list when the receipt has none.
            // With no previous activations, pvp stays null.
            if (!CollectionUtils.isNullOrEmpty(lastEntry)) {
                final List<String> texts = new ArrayList<>();
                if (!CollectionUtils.isNullOrEmpty(receipt)) {
                    for (Slug slug : receipt) {
                        texts.add(slug.slug());
                    }
                }
                pvp = new ActivationFilter(texts).filter(lastEntry);
            } else pvp = null;
            // Typed values are unwrapped with TypeValueUtils.value. Only pretaxTotal is checked
            // for null first, and it is passed as a null Float when absent. The other wrappers go
            // to value unchecked.
            return service.promotions(qualified,
                    new PromotionQuery(
                            date,
                            TypeValueUtils.value(bannerId),
                            trackingNumber,
                            TypeValueUtils.value(zipCode),
                            TypeValueUtils.value(slugsAsText),
                            TypeValueUtils.value(total),
                            pretaxTotal != null ? Float.valueOf(TypeValueUtils.value(pretaxTotal)) : null,
                            products,
                            activations,
                            null
                    ).slugs(slugs)
                            .clientUserId(BlinkReceiptSdk.clientUserId())
                            .license(BlinkReceiptSdk.webApiKey()).pvpActivations(pvp));
        });
    }

}

/*
 * Maps the qualifying promotions from the service into Promotion objects, one for each input entry
 * and in input order, each carrying the promotion's details and its qualifications. A
 * qualification is a list of product indexes. A product with no group forms a qualification alone,
 * and products that share a group name form one together.
 */
package com.microblink.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.services.PromoInfo;
import com.microblink.core.internal.services.QualifyingProduct;
import com.microblink.core.internal.services.QualifyingPromotion;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The promotions a receipt qualified for, with the products that qualify it: each product group as
 * one list of product indexes.
 */
public final class QualifyPromotionMapper {
    @NonNull
    public List<Promotion> transform(@Nullable final List<QualifyingPromotion> qualified) {
        final List<Promotion> promotions = new ArrayList<>();
        // A null list gives an empty result, not null.
        if (qualified == null) {
            return promotions;
        }
        for (QualifyingPromotion promotion : qualified) {
            final PromoInfo info = promotion.promotion();
            final List<List<Integer>> qualifications = new ArrayList<>();
            // The map keeps group names in first-seen order, so the group lists come out in the
            // order their names first appear. A product in several groups is added to each of
            // them.
            final Map<String, List<Integer>> groups = new LinkedHashMap<>();
            if (promotion.qualifiedProducts() != null) {
                for (QualifyingProduct product : promotion.qualifiedProducts()) {
                    if (product.groups() == null || product.groups().isEmpty()) {
                        // a product outside every group qualifies on its own
                        final List<Integer> group = new ArrayList<>();
                        group.add(product.index());
                        qualifications.add(group);
                        continue;
                    }
                    for (String name : product.groups()) {
                        List<Integer> group = groups.get(name);
                        if (group == null) {
                            group = new ArrayList<>();
                            groups.put(name, group);
                        }
                        group.add(product.index());
                    }
                }
            }
            // Ungrouped products come first, then the groups. For product 0 in group a, product 2
            // with no group and product 3 in groups a and b, the result is [[2], [0, 3], [3]].
            qualifications.addAll(groups.values());
            // A missing promotion info gives id 0 and a null slug, reward and currency rather than
            // an exception.
            promotions.add(new Promotion(info != null ? info.id() : 0, info != null ? info.slug() : null,
                    info != null ? info.reward() : null, info != null ? info.rewardCurrency() : null, 0, null,
                    promotion.productIndices(), qualifications));
        }
        return promotions;
    }
}

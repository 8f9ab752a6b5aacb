/*
 * Maps each QualifyingProduct's index and groups into a QualifiedProduct in order. A null list
 * yields null rather than an empty list.
 */
package com.microblink.core.extensions

import com.microblink.core.QualifiedProduct
import com.microblink.core.internal.services.QualifyingProduct

internal fun List<QualifyingProduct>?.toQualifiedProducts() = this?.map {
    QualifiedProduct.newBuilder()
        .productIndex(it.index())
        .productGroups(it.groups())
        .build()
}

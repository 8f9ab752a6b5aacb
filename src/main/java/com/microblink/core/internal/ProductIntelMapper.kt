/*
 * Flattens one product-intelligence lookup result into string parameters with keys of the form
 * log[index][name], so several results can share one map.
 */
@file:JvmName("ProductIntelMapper")

package com.microblink.core.internal

import com.microblink.core.internal.services.ProductIntelLookupResults
import com.microblink.logcat.LogcatManager

@JvmOverloads
internal fun ProductIntelLookupResults.toParameters(
    index: Int = 0,
    blinkReceiptId: String
): Map<String, String> = buildMap {
    put("debugger", "false")
    put("source", "android")
    put("blink_receipt_id", blinkReceiptId)
    // The request JSON is added only when parameters exist and serialize. A Gson failure is logged
    // and the key is left out.
    parameters()
        ?.let { parameters ->
            runCatching { SerializationUtils.gson.toJson(parameters) }
                .onFailure { error -> LogcatManager.event().exception { error } }
                .getOrNull()
        }
        ?.let { json ->
            this[key(index, "request")] = json.also { LogcatManager.event().debug { json } }
        }
    put(key(index, "status_code"), statusCode().toString())
    put(key(index, "duration"), duration().toString())
    raw()?.let { this[key(index, "response")] = it }
    throwable()?.let { this[key(index, "throwable")] = it.toString() }
}

/**
 * For index 2 and key duration, this gives log[2][duration].
 */
private fun key(index: Int, key: String) = "log[${index}][${key}]"

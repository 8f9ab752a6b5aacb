package com.microblink.core.model

import androidx.annotation.Keep

/**
 * An analytics event as the SDK stores it for MixPanelWorker: its name and properties.
 */
@Keep
class MixPanelEvent(val event: String? = null, val properties: Map<String, Any?>? = null)

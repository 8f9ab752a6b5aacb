package com.microblink.internal

import android.content.Context
import androidx.annotation.Keep
import com.microblink.BlinkReceiptSdk
import com.microblink.logcat.LogcatManager
import com.microblink.logcat.internal.LoggingInitializer
import unnamed.CollectionUtils
import unnamed.y51

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
class ReceiptSdkInitializer : y51<Unit> {
    override fun create(context: Context) {
        // Setup errors are logged, not rethrown, so a failed SDK initialization never escapes
        // create.
        runCatching {
            BlinkReceiptSdk.initialize(context)
        }.onFailure { error ->
            LogcatManager.event().exception { error }
        }
    }

    override fun dependencies(): MutableList<Class<out y51<*>>> {
        return CollectionUtils.listOfSingle(LoggingInitializer::class.java)
    }
}

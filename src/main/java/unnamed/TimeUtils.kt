/*
 * Thin wrapper over TrueTime that reports whether a synced time exists and what it is.
 */
package unnamed

import com.instacart.library.truetime.TrueTime
import java.util.Date

/**
 * The time the app counts promotions by: the server time that TrueTime synced, when it has one.
 */
object TimeUtils {

    /** True while no server time is known, so only the device clock can be used. */
    fun isDeviceTimeOnly(): Boolean = !TrueTime.isInitialized()

    /**
     * TrueTime.now throws IllegalStateException before TrueTime is initialized, so check
     * isDeviceTimeOnly first.
     */
    fun getServerDate(): Date = TrueTime.now()
}

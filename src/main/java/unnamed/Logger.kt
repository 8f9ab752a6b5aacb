/*
 * Hands out tag-bound wrappers that send each message to Android's debug log under their tag.
 */
package unnamed

import android.util.Log

/**
 * A small tagged logger: Logger.tag("AppsFlyer").log("sent").
 */
object Logger {

    fun tag(tag: String): Tagged = Tagged(tag)

    class Tagged(private val tag: String) {
        fun log(message: String) {
            Log.d(tag, message)
        }
    }
}

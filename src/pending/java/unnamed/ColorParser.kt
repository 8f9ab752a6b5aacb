/*
 * Turns a JSON map holding a hex string and an optional alpha into a color int. It returns null
 * for a null or empty map, a missing hex or an unparseable one, and logs the last two cases.
 */
package unnamed

import android.graphics.Color
import com.urbanairship.UALog

/**
 * Parses a color from JSON with `hex` and `alpha`
 */
public object ColorParser {
    @JvmStatic
    public fun parseColor(json: JsonMap?): Int? {
        if (json == null || json.isEmpty()) return null

        val hex = json.opt("hex").optString()
        // Alpha defaults to 1 and is clamped to 0..1; for example, 0.5 becomes (0.5 * 255).toInt()
        // = 127.
        val alpha = json.opt("alpha").getFloat(1f).coerceIn(0f, 1f)

        if (hex.isEmpty()) {
            UALog.w("Invalid Color json: %s", json.toString())
            return null
        }

        return try {
            val result = Color.parseColor(hex)
            if (alpha != 1f) {
                result.withAlpha(alpha = (alpha * 255).toInt())
            } else {
                result
            }
        } catch (e: Exception) {
            UALog.e(e) { "Invalid color $hex " }
            null
        }
    }
}

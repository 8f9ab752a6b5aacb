package unnamed

import android.graphics.Color
import com.urbanairship.json.JsonValue

internal class ColorValue(private val color: Int) : ResolutionData {

    /**
     * Converts a color value to a Json value.
     */
    override fun toJsonValue(): JsonValue {
        // Serialised as a hex string, so fromJson can parse it back.
        return JsonValue.wrap(ColorUtils.toHexString(color))
    }

    fun getArgb(): Int {
        return color
    }

    override fun equals(o: Any?): Boolean {

        if (this === o) {
            return true
        }

        // Exact class match, so subclasses never compare equal.
        if (javaClass != o?.javaClass) {
            return false
        }

        val colorValue = o as ColorValue

        return color == colorValue.color
    }

    /**
     * Matches equals, which compares only the ARGB int.
     */
    override fun hashCode(): Int = color

    override fun toString(): String {
        return toJsonValue().toString()
    }

    companion object {
        /**
         * Parses a JSON value into a color value.
         *
         * @return A color value.
         */
        fun fromJson(json: JsonValue): ColorValue {
            // Throws if the value is not a string or not a colour that parseColor accepts.
            return ColorValue(Color.parseColor(json.requireString()))
        }
    }
}

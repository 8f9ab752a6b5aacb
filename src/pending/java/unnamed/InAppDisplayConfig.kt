/*
 * Parses an optional "disabled" flag and an optional "appearance" map from a JSON map, and leaves
 * each one null when its key is absent. The constructor declares JsonException, which covers a
 * nested Appearance that cannot be parsed.
 */
package unnamed

import com.urbanairship.json.JsonException
import com.urbanairship.json.JsonValue
import kotlin.reflect.KClass

public class InAppDisplayConfig @Throws(
    JsonException::class
) public constructor(json: JsonMap) {
    public val disabled: Boolean?

    public val appearance: Appearance?

    init {
        val value: JsonValue? = json.get("disabled")
        disabled = if (value == null) {
            null
        } else {
            // Reads the field according to the requested type
            val type: KClass<*> = Boolean::class
            // type is always Boolean::class here, so only the getBoolean branch runs, and the
            // other branches and the else throw are never reached.
            when (type) {
                String::class -> value.E() as Boolean
                CharSequence::class -> value.E() as Boolean
                // false is the default passed in case the value is not a boolean.
                Boolean::class -> value.getBoolean(false)
                Long::class -> value.getLong(0L) as Boolean
                ULong::class -> value.getLong(0L).toULong() as Boolean
                Double::class -> value.getDouble(0.0) as Boolean
                Float::class -> value.getFloat(0.0f) as Boolean
                Int::class -> value.getInt(0) as Boolean
                UInt::class -> value.getInt(0).toUInt() as Boolean
                JsonList::class -> value.C() as Boolean
                JsonMap::class -> value.D() as Boolean
                JsonValue::class -> value.a() as Boolean
                else -> throw JsonException("Invalid type '" + Boolean::class.javaObjectType.simpleName + "' for field 'disabled'")
            }
        }
        val appearanceJson = JsonUtils.optMap(json, "appearance")
        // The Appearance constructor sees only the nested map, and any exception it throws leaves
        // this object unbuilt.
        appearance = if (appearanceJson != null) Appearance(appearanceJson) else null
    }
}

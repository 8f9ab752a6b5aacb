package unnamed

import com.urbanairship.json.JsonValue

/**
 * A forms result.
 *
 * @property formResultData The form result data.
 */
public class FormResult(value: JsonValue?) : StateHolder {

    /**
     * The form state.
     */
    private val formResultData = FormResultData(value)

    /**
     * Gets the state type.
     */
    override val state = ResolutionType.IN_APP_FORM_RESULT


    /**
     * The resolution data type.
     */
    override val data: ResolutionData = formResultData

    /**
     * Forms result data.
     * @property forms The forms payload as a JsonValue.
     */
    public data class FormResultData(val forms: JsonValue?) : ResolutionData {
        /**
         * Places the payload under a single "forms" key.
         */
        override fun toJsonValue2(): JsonValue = jsonMapOf("forms" to forms).toJsonValue()

        public companion object
    }
}

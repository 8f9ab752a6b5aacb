/*
 * Holds a trigger's ids and JSON state as a data class that converts to and from TriggerData.
 */
package unnamed

import com.urbanairship.json.JsonValue

data class TriggerEntity(
    var id: Int = 0,
    val triggerId: String,
    val scheduleId: String,
    val state: JsonValue){

    constructor(data: TriggerData) : this(0, data.triggerId, data.scheduleId, data.state)

    fun toTriggerData(): TriggerData = TriggerData.fromJsonValue(state)
}

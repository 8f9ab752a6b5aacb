/*
 * Contract for persisting occurrence records, addressed by a string key or as whole collections;
 * every call except clearOccurrences is a suspend function. The default saveOccurrences and
 * deleteOccurrences run the bulk insert and clear inside FlowUtils.runBatched, so implementers
 * provide only the primitive operations.
 */
package unnamed

import com.urbanairship.automation.limits.storage.OccurrenceEntity

internal interface OccurrenceStore {

    suspend fun getOccurrenceByKey(key: String): OccurrenceEntity?

    suspend fun insertOccurrence(occurrence: OccurrenceEntity): Long

    suspend fun insertOccurrences(occurrences: Collection<OccurrenceEntity>): List<Long>

    suspend fun updateOccurrence(record: LimitRecord): Int

    suspend fun deleteByKey(key: String): Int

    suspend fun getAllOccurrences(): List<OccurrenceEntity>

    fun clearOccurrences(occurrences: Collection<OccurrenceEntity>)

    suspend fun saveOccurrences(occurrences: List<OccurrenceEntity>) {
        FlowUtils.runBatched(occurrences) {
            insertOccurrences(occurrences)
        }
    }

    suspend fun deleteOccurrences(occurrences: List<OccurrenceEntity>) {
        FlowUtils.runBatched(occurrences) {
            clearOccurrences(occurrences)
        }
    }
}

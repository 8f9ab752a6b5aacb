/*
 * Declares suspend storage operations for schedule records and adds default methods that build
 * bulk work on top of them. Each default delegates to a private companion helper. A helper either
 * splits the input with FlowUtils and calls one abstract method per chunk, or loads records,
 * passes their schedule data through a caller's callback and writes the results back. The helpers
 * reach storage only through their dao argument, which is always the repository itself.
 */
package unnamed

import com.urbanairship.automation.engine.AutomationScheduleData

/**
 * A repository for storing and retrieving schedules.
 */
internal interface ScheduleRepository {

    /**
     * Gets a schedule by ID.
     *
     * @param scheduleId The schedule ID.
     * @return A `ScheduleRecord`, or `null` if it doesn't exist.
     */
    suspend fun getSchedule(scheduleId: String): ScheduleRecord?

    suspend fun updateSchedule(scheduleId: String, scheduleData: String)

    suspend fun deleteSchedule(scheduleId: String)

    suspend fun addMessageSchedules(messageSchedules: List<ScheduleRecord>)

    /**
     * Retrieve all schedule ids.
     *
     * @return The retrieved schedule ids, or `null`.
     */
    suspend fun listAllScheduleIds(): List<String>?

    suspend fun purgeSchedules(scheduleIds: List<String>)

    suspend fun upsertSchedules(schedules: List<ScheduleRecord>)

    suspend fun getAllSchedules(): List<ScheduleRecord>

    suspend fun upsertAll(schedules: List<ScheduleRecord>)

    suspend fun updateById(scheduleRecord: ScheduleRecord)

    suspend fun updateTags(scheduleId: String, tags: Set<String>)

    suspend fun loadSchedules(scheduleIds: List<String>): List<ScheduleRecord>

    /**
     * Keeps only the listed schedules; purgeRecords handles the null and empty cases.
     */
    suspend fun deleteAllExcept(scheduleIds: List<String>) {
        purgeRecords(this, scheduleIds)
    }

    suspend fun getSchedules(scheduleIds: List<String>): List<ScheduleRecord> {
        return loadInChunks(this, scheduleIds)
    }

    /**
     * Passes the ids to purgeSchedules chunk by chunk, so the listed schedules are deleted rather
     * than kept.
     */
    suspend fun storeSchedules(scheduleIds: List<String>) {
        archiveSchedules(this, scheduleIds)
    }

    /**
     * Read-modify-write over many ids: the callback gets each id with its current data or null and
     * must return the data to store.
     */
    suspend fun batchLookup(scheduleIds: List<String>, callback: ((String, AutomationScheduleData?) -> AutomationScheduleData)): List<AutomationScheduleData> {
        return retrieveRecords(this, scheduleIds, callback)
    }

    suspend fun indexSchedules(messageSchedules: List<ScheduleRecord>) {
        indexRecords(this, messageSchedules)
    }

    suspend fun fetchSchedule(scheduleId: String, callback: ((AutomationScheduleData) -> AutomationScheduleData)): AutomationScheduleData? {
        return extractSchedule(this, scheduleId, callback)
    }

    suspend fun upsertByEntity(triggerContexts: List<ScheduleRecord>) {
        index(this, triggerContexts)
    }

    suspend fun updateTagsChunked(scheduleId: String, tags: Set<String>) {
        chunkTags(this, scheduleId, tags)
    }

    companion object {
        private suspend fun index(
            dao: ScheduleRepository,
            triggerContexts: List<ScheduleRecord>
        ) {

            FlowUtils.runChunks(triggerContexts) {
                dao.upsertAll(it)
            }
        }

        private suspend fun indexRecords(
            dao: ScheduleRepository,
            messageSchedules: List<ScheduleRecord>
        ) {

            FlowUtils.runChunks(messageSchedules) {
                dao.addMessageSchedules(it)
            }
        }

        private suspend fun retrieveRecords(
            dao: ScheduleRepository,
            scheduleIds: List<String>,
            callback: ((String, AutomationScheduleData?) -> AutomationScheduleData)
        ): List<AutomationScheduleData> {

            // Loads through the chunked getSchedules; records whose scheduleData is null are
            // dropped here, so their ids reach the callback with null.
            val loaded = dao.getSchedules(scheduleIds)
            val schedules = loaded.mapNotNull { record -> record.scheduleData }

            // Keyed by k().p() so each requested id can be matched; if two schedules share a key,
            // associateBy keeps the later one.
            val scheduleMap = schedules.associateBy { schedule ->
                schedule.k().p()
            }

            val updatedSchedules = mutableListOf<AutomationScheduleData>()
            val updatedEntities = mutableListOf<ScheduleRecord>()

            // Runs once per requested id in the given order, so the result lines up with
            // scheduleIds; a repeated id appears twice in both lists.
            scheduleIds.forEach { id ->
                val schedule = scheduleMap[id]
                val updatedSchedule = callback(id, schedule)
                val updatedEntity = ScheduleRecord.from(updatedSchedule)

                updatedSchedules.add(updatedSchedule)
                updatedEntities.add(updatedEntity)
            }

            // All updated records go out in one upsertSchedules call, not in chunks.
            dao.upsertSchedules(updatedEntities)
            return updatedSchedules
        }

        private suspend fun extractSchedule(
            dao: ScheduleRepository,
            scheduleId: String,
            callback: ((AutomationScheduleData) -> AutomationScheduleData)
        ): AutomationScheduleData? {

            // A missing record or null data returns null before the callback runs, so nothing is
            // written.
            val data = dao.getSchedule(scheduleId)?.scheduleData ?: return null
            val updated = callback(data)
            dao.updateById(ScheduleRecord.from(updated))
            return updated
        }

        private suspend fun purgeRecords(
            dao: ScheduleRepository,
            scheduleIds: List<String>
        ) {

            // A null id list ends the call without deleting anything. Example: stored a, b, c with
            // keep list b purges a and c; an empty keep list purges every stored id.
            val allIds = dao.listAllScheduleIds() ?: return
            // Deletes every stored schedule whose id is not in the given list.
            FlowUtils.runChunks(allIds.minus(scheduleIds.toSet())) {
                dao.purgeSchedules(it)
            }
        }

        private suspend fun loadInChunks(
            dao: ScheduleRepository,
            scheduleIds: List<String>
        ): List<ScheduleRecord> {

            // Each chunk of ids is loaded with its own loadSchedules call.
            return FlowUtils.collectChunks(scheduleIds) {
                dao.loadSchedules(it)
            }
        }

        private suspend fun archiveSchedules(
            dao: ScheduleRepository,
            analyticsIDs: List<String>
        ) {

            FlowUtils.runChunks(analyticsIDs) {
                dao.purgeSchedules(it)
            }
        }

        private suspend fun chunkTags(
            dao: ScheduleRepository,
            scheduleId: String,
            tags: Set<String>
        ) {

            // Tags are split into batches, and each batch is sent with the same scheduleId.
            FlowUtils.runBatches(tags) {
                dao.updateTags(scheduleId, it)
            }
        }
    }
}

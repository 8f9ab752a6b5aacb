/*
 * Finds the first remote-data experiment whose audience matches the device and returns it,
 * together with reporting data for each experiment checked along the way. Experiments are loaded
 * from the "experiments" remote data type, filtered by h against the clock time, and dropped when
 * any entry of d() matches the request. The remaining experiments are walked in order, and each
 * one gets a resolver chosen by its ResolutionStrategy. Static experiments are checked through
 * audienceEvaluator, and the walk stops at the first match.
 */
package unnamed

import android.content.Context
import com.urbanairship.UALog
import com.urbanairship.json.JsonException
import com.urbanairship.remotedata.RemoteData

open class ExperimentResolver(
    context: Context,
    dataStore: DataStore,
    private val remoteData: RemoteData,
    private val clock: Clock,
    private val audienceEvaluator: AudienceEvaluator
) : ResolverBase(context, dataStore) {
    private val scope = createScope(DispatcherFactory.newDispatcher().plus(newJob()))

    companion object {
        private const val EXPERIMENTS_REMOTE_DATA_TYPE = "experiments"
    }

    /**
     * When no experiment survives loading, this returns success with null. Otherwise it returns
     * success with a result, and that result may still hold no match.
     */
    open suspend fun resolve(request: ExperimentRequest, deviceInfoProvider: DeviceInfoProvider): Result<ExperimentResult?> =
        resolveExperiments(request, deviceInfoProvider)

    private suspend fun resolveExperiments(request: ExperimentRequest, deviceInfoProvider: DeviceInfoProvider): Result<ExperimentResult?> {
        val experiments = loadExperiments(request)
        return if (experiments.isNotEmpty()) {
            var matched: Experiment? = null
            // Both ids are read before the loop so that the result carries them even when no
            // experiment matches.
            val primaryId = deviceInfoProvider.k()
            val secondaryId = deviceInfoProvider.c().getId()
            val reportingData = ArrayList<ReportingMetadata>()
            // Every evaluated experiment is reported, up to and including the first match
            for (experiment in experiments) {
                val resolved = resolverFor(experiment)(experiment, deviceInfoProvider)
                reportingData.add(experiment.f())
                if (resolved) {
                    matched = experiment
                    break
                }
            }

            // With three experiments where the second matches, the result holds two reporting
            // entries, the second experiment's e() as matchedId and true. With no match it holds
            // all three entries, a null id and false.
            val matchedId = matched?.e()
            Result.success(ExperimentResult(primaryId, secondaryId, matchedId, matched != null, reportingData))
        } else {
            Result.success(null)
        }
    }

    /**
     * The when is used as an expression over ResolutionStrategy, so it must stay exhaustive;
     * adding a strategy value means adding a branch here.
     */
    private fun resolverFor(experiment: Experiment): suspend (Experiment, DeviceInfoProvider) -> Boolean {
        return when (experiment.g()) {
            ResolutionStrategy.STATIC -> ::resolveStatic
            ResolutionStrategy.DEFERRED -> ::resolveDeferred
        }
    }

    private suspend fun resolveDeferred(experiment: Experiment, deviceInfoProvider: DeviceInfoProvider): Boolean {
        return false
    }

    /**
     * A null b() gives a null audience to AudienceCriteria.from, which is combined with a().
     */
    private suspend fun resolveStatic(experiment: Experiment, deviceInfoProvider: DeviceInfoProvider): Boolean {
        val audienceSource = experiment.b()
        val criteria = AudienceCriteria.from(audienceSource?.getAudience(), experiment.a())
        return audienceEvaluator.evaluate(criteria, experiment.c(), deviceInfoProvider).isMatch()
    }

    /**
     * A JsonException raised anywhere in parsing is logged and discards every experiment, not just
     * the bad payload. Items for which Experiment.a returns null are dropped silently. The clock
     * is read once per experiment inside the filter.
     */
    private suspend fun loadExperiments(request: ExperimentRequest): List<Experiment> {
        return try {
            val payloads = remoteData.I(EXPERIMENTS_REMOTE_DATA_TYPE)

            payloads.flatMap { payload ->
                val experimentList = payload.getData().get("experiments").k()
                experimentList?.getList() ?: emptyList()
            }.map { it.D() }
                .mapNotNull { Experiment.a(it) }
                .filter { experiment ->
                    val now = clock.currentTime()
                    experiment.h(now)
                }
                .filterNot { experiment ->
                    experiment.d().any { it.matches(request) }
                }
        } catch (e: JsonException) {
            UALog.e(e) { "Failed to parse experiments from remoteData payload" }
            emptyList()
        }
    }
}

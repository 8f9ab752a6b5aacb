/*
 * Runs as a WorkManager background job that sends one stored event. The input data gives a key,
 * the JSON saved under that key in MixPanelStore is read and parsed into a MixPanelEvent with
 * Gson, and the event service sends it. The native library loads before the service and store are
 * built, and all the work runs on the IO dispatcher.
 */
package com.microblink.core.internal

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.microblink.core.model.MixPanelEvent
import com.microblink.core.service.EventService
import com.microblink.core.service.EventServiceImpl
import com.microblink.internal.NativeLibraryLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MixPanelWorker(
    context: Context,
    private val workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    private val service: EventService
    private val workerStore: WorkerStore

    init {
        NativeLibraryLoader.loadNativeLibrary()
        service = EventServiceImpl()
        workerStore = WorkerStoreImpl(
            context.applicationContext,
            MixPanelStorage(),
            "MixPanelStore"
        )
    }

    override suspend fun doWork(): Result {
        return try {
            withContext(Dispatchers.IO) {
                val key = workerParameters.inputData
                    .getString("MixPanelEvent") ?: return@withContext Result.failure()
                // If no data is stored under the key, the job fails permanently and nothing is
                // sent.
                val data = workerStore.data(key) ?: return@withContext Result.failure()
                val event = service.event(
                    SerializationUtils.gson.fromJson(
                        data,
                        MixPanelEvent::class.java
                    )
                )
                // Only a service reply of exactly "1" counts as success, and any other reply fails
                // without a retry. Thrown exceptions, including JSON parse errors, lead to a retry
                // instead.
                if (event == "1") {
                    Result.success()
                } else {
                    Result.failure()
                }
            }
        } catch (throwable: Throwable) {
            Result.retry()
        }
    }

    companion object {

    }

}

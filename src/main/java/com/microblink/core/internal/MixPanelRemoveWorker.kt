/*
 * Runs as a WorkManager background job that deletes one entry from the store named MixPanelStore.
 * The key comes from the MixPanelDeleteKey input value, the native library is loaded before the
 * store is built, and the delete runs on the IO dispatcher.
 */
package com.microblink.core.internal

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.microblink.internal.NativeLibraryLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MixPanelRemoveWorker(
    context: Context,
    private val workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    private val workerStore: WorkerStore

    init {
        NativeLibraryLoader.loadNativeLibrary()
        workerStore = WorkerStoreImpl(
            context.applicationContext,
            MixPanelStorage(),
            "MixPanelStore"
        )
    }

    override suspend fun doWork(): Result {
        return try {
            withContext(Dispatchers.IO) {
                val key = workerParameters.inputData.getString("MixPanelDeleteKey")
                    ?: return@withContext Result.failure()
                workerStore.delete(key)
                Result.success()
            }
        } catch (throwable: Throwable) {
            // Any exception thrown by the delete asks WorkManager to retry the job later.
            Result.retry()
        }
    }

    companion object {

    }

}

/*
 * A WorkManager job that deletes one entry from the encrypted "RecognizerWorkStore". The entry's
 * key is passed in through input data under KEY.
 */
package com.microblink

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.microblink.core.internal.WorkerStoreImpl
import com.microblink.internal.NativeLibraryLoader
import com.microblink.security.CryptoState
import com.microblink.security.SecureStorageManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StoreDeleteWorker(
    private val context: Context,
    private val parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    /**
     * The native library is loaded when the worker is constructed, before doWork touches secure
     * storage.
     */
    init {
        NativeLibraryLoader.loadNativeLibrary()
    }

    /**
     * @see CoroutineWorker.doWork
     */
    override suspend fun doWork(): Result {
        // Any exception thrown while deleting is mapped to Result.retry, so WorkManager tries
        // again later.
        return runCatching {
            withContext(Dispatchers.Default) {

                // Without a key there is nothing to delete. The job fails outright instead of
                // retrying.
                val key = parameters.inputData.getString(KEY)
                    ?: return@withContext Result.failure()

                val crypto = SecureStorageManager.storage(
                    CryptoState.RECOGNIZER_STORAGE
                )

                // The store name and the CryptoState match those used by WorkerServiceImpl, so
                // this removes the entry that was written there.
                WorkerStoreImpl(
                    context.applicationContext,
                    crypto,
                    "RecognizerWorkStore"
                ).delete(key)

                Result.success()
            }
        }.getOrDefault(Result.retry())
    }

    companion object {
        const val KEY = "RecognizerWorkerStoreKey"
    }
}

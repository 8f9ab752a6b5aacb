/*
 * Runs as a WorkManager job. The input data names a key, and the worker reads the JSON stored
 * under it in the recognizer's secure store. It parses that as a LinuxMessage and sends it through
 * LogServiceImpl, mapping each outcome to a WorkManager result.
 */
package com.microblink

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.microblink.core.internal.SerializationUtils
import com.microblink.core.internal.WorkerStoreImpl
import com.microblink.internal.LinuxMessage
import com.microblink.internal.LogServiceImpl
import com.microblink.internal.NativeLibraryLoader
import com.microblink.security.CryptoState
import com.microblink.security.SecureStorageManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Uploads the log that WorkerServiceImpl stored in the "RecognizerWorkStore" store under the key
 * passed in the input data.
 */
internal class LinuxLogWorker(
    private val context: Context,
    private val parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    /**
     * Loaded when the worker is constructed, before doWork runs.
     */
    init {
        NativeLibraryLoader.loadNativeLibrary()
    }

    /**
     * A missing key or stored log fails, since no retry can supply it; a failed upload retries,
     * and StoreDeleteWorker runs only after a success.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.Default) {
        // Runs on Dispatchers.Default; an absent key fails the work at once.
        val key = parameters.inputData.getString(KEY) ?: return@withContext Result.failure()
        val store = WorkerStoreImpl(
            context.applicationContext,
            SecureStorageManager.storage(CryptoState.RECOGNIZER_STORAGE),
            "RecognizerWorkStore"
        )
        val message = store.data(key)?.let {
            // A parse error becomes null, so corrupt data fails the work instead of throwing.
            runCatching { SerializationUtils.gson.fromJson(it, LinuxMessage::class.java) }.getOrNull()
        } ?: return@withContext Result.failure()
        // A null reply from linux counts as an upload failure.
        if (LogServiceImpl().linux(message) != null) Result.success() else Result.retry()
    }

    companion object {
        /**
         * WorkerServiceImpl writes the store key under this name.
         */
        const val KEY = "LinuxLogs"
    }
}

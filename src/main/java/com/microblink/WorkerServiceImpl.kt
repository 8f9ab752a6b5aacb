/*
 * Hands a LinuxMessage to background work. The message is first saved in an encrypted worker
 * store, and only its key travels through WorkManager. Two one-time jobs are then chained:
 * LinuxLogWorker receives the key, then StoreDeleteWorker removes the stored entry. Both jobs need
 * a connected network and back off exponentially. linux returns at once, and its failures are only
 * logged, never thrown.
 */
package com.microblink

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.microblink.core.internal.Scopes
import com.microblink.core.internal.WorkerStore
import com.microblink.core.internal.WorkerStoreImpl
import com.microblink.internal.LinuxMessage
import com.microblink.logcat.LogcatManager
import com.microblink.security.CryptoState
import com.microblink.security.SecureStorageManager

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * JvmOverloads lets Java callers omit the defaults. The default store name must stay equal to the
 * one StoreDeleteWorker opens, or the cleanup job deletes from a different store.
 */
internal class WorkerServiceImpl @JvmOverloads constructor(
    private val context: Context,
    private val coroutineScope: CoroutineScope = Scopes.applicationScope,
    private val workerStore: WorkerStore = WorkerStoreImpl(
        context.applicationContext,
        SecureStorageManager.storage(
            CryptoState.RECOGNIZER_STORAGE
        ),
        "RecognizerWorkStore"
    )
) : WorkerService {

    /**
     * @see WorkerService.linux
     */
    override fun linux(message: LinuxMessage) {
        // The outer runCatching covers a failure to launch the coroutine. The inner one covers
        // errors inside it, such as storing or enqueueing.
        runCatching {
            coroutineScope.launch(Dispatchers.Default) {
                runCatching {
                    // If store returns null, nothing is enqueued. Otherwise the returned key is
                    // the only link between the two jobs.
                    workerStore.store(message)?.also { key ->
                        LogcatManager.event().debug {
                            "worker enqueue linux message key $key"
                        }
                        val manager = WorkManager.getInstance(context)
                        // A retry first waits five minutes, and the delay grows with each further
                        // attempt.
                        val request = OneTimeWorkRequestBuilder<LinuxLogWorker>()
                            .setConstraints(constraints)
                            .setBackoffCriteria(
                                BackoffPolicy.EXPONENTIAL,
                                5L,
                                TimeUnit.MINUTES
                            )
                            .setInputData(
                                Data.Builder().apply {
                                    // LinuxLogWorker finds the store key under the name
                                    // "LinuxLogs".
                                    mapOf(
                                        "LinuxLogs" to key
                                    ).forEach { (key, value) ->
                                        putString(key, value)
                                    }
                                }.build()
                            )
                        val removal = OneTimeWorkRequestBuilder<StoreDeleteWorker>()
                            .setConstraints(constraints)
                            .setBackoffCriteria(
                                BackoffPolicy.EXPONENTIAL,
                                5L,
                                TimeUnit.MINUTES
                            )
                            .setInputData(
                                Data.Builder().apply {
                                    mapOf(
                                        StoreDeleteWorker.KEY to key
                                    ).forEach { (key, value) ->
                                        putString(key, value)
                                    }
                                }.build()
                            )
                        // The removal job runs only after the log job succeeds. If the log job
                        // fails, WorkManager fails its dependent too, and the stored entry stays
                        // in place.
                        manager.beginWith(request.build())
                            .then(removal.build())
                            .enqueue()
                    }
                }.onFailure { throwable ->
                    LogcatManager.event().exception { throwable }
                }
            }
        }.onFailure { throwable ->
            LogcatManager.event().exception { throwable }
        }
    }

    companion object {
        /**
         * These constraints are built once and shared by both requests.
         */
        private val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    }
}

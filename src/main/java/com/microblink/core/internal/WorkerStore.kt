/*
 * A suspending key-value store that reads, deletes, and stores objects, returning each stored
 * object's key.
 */
package com.microblink.core.internal

interface WorkerStore {

    suspend fun data(key: String?): String?

    suspend fun delete(key: String?)

    suspend fun store(data: Any): String?
}

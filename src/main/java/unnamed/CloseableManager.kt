/*
 * Tracks AutoCloseable resources, some stored under string keys, and closes them all when close()
 * is called. The lock guards both collections, while the volatile closed flag lets an add made
 * after shutdown close its resource at once instead of storing it. Adding under a key that is
 * already in use closes the resource it displaces.
 */
package unnamed

import kotlin.jvm.Volatile

internal class CloseableManager {

    private val lock = Lock()

    @Volatile
    private var closed: Boolean = false
    private val closeables: MutableSet<AutoCloseable> = mutableSetOf()
    private val keyedCloseables: MutableMap<String, AutoCloseable?> = mutableMapOf()

    fun addCloseable(closeable: AutoCloseable) {
        if (closed) {
            closeResource(closeable)
            return
        }

        synchronized(lock) {
            closeables.add(closeable)
        }
    }

    fun addKeyedCloseable(key: String, closeable: AutoCloseable) {
        if (closed) {
            closeResource(closeable)
            return
        }

        val oldCloseable = synchronized(lock) {
            return@synchronized keyedCloseables.put(key, closeable)
        }

        // This runs after the lock is released, so a slow close does not block other callers; put
        // returns null for a new key, which closeResource ignores.
        closeResource(oldCloseable)
    }

    fun close() {
        if (closed) {
            return
        }

        // The flag is set before taking the lock, so adds that start from here on close their
        // resource rather than storing it.
        closed = true

        synchronized(lock) {
            keyedCloseables.values.forEach { closeResource(it) }
            closeables.forEach { closeResource(it) }
            closeables.clear()
        }
    }

    fun getCloseable(key: String): AutoCloseable? {
        return synchronized(lock) {
            keyedCloseables[key]
        }
    }

    fun closeResource(closeable: AutoCloseable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            // Checked exceptions from close are wrapped so that callers do not have to declare
            // them.
            throw RuntimeException(e)
        }
    }
}

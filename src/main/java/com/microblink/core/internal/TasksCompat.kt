/*
 * Runs a Callable on an executor, by default the shared I/O one, and exposes its outcome as a Play
 * Services Task.
 */
package com.microblink.core.internal

import androidx.annotation.Keep
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.microblink.logcat.LogEvent
import java.util.concurrent.Callable
import java.util.concurrent.Executor

@Keep
object TasksCompat {
    @JvmOverloads
    fun <T> call(
        executor: Executor = ExecutorSupplier.getInstance().io(),
        callable: Callable<T>,
        event: LogEvent = LogEvent.NONE
    ): Task<T> {
        // The task is returned at once, and the source is completed later on the executor thread.
        val completionSource = TaskCompletionSource<T>()
        executor.execute {
            runCatching {
                val result = callable.call()
                event.debug { "task results $result" }
                completionSource.setResult(result)
            }.onFailure {
                event.exception { it }
                // Any throwable, including Errors, is wrapped in a new Exception because the
                // source accepts only Exception.
                completionSource.setException(Exception(it))
            }
        }
        return completionSource.task
    }
}

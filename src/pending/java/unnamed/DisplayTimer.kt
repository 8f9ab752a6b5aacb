package unnamed

import com.urbanairship.UALog

/**
 * Tracks the display time and reports how the display was resolved to analytics.
 */
internal class DisplayTimer(
    val analytics: ViewBinder,
    private val timer: AppStateTimer,
    private var callback: ((TimerStatus) -> Unit)?
) {

    internal fun begin() {
        timer.start()
        analytics.bindTo(StartEvent(), null)
    }

    /**
     * True until the display has been resolved.
     */
    internal fun hasCallback(): Boolean = callback != null

    /**
     * Report a dismissal. A cancel action resolves as CANCEL.
     *
     * @param timerInfo The timer dismissal info.
     */
    internal fun reportDismissed(timerInfo: TimerInfo) {
        resolve {
            analytics.bindTo(
                ResolutionEvent.actionDismissed(
                    timerInfo.identifier, timerInfo.description.text, it
                ),
                null
            )
            // Only a CANCEL action resolves as CANCEL; every other action resolves as FINISHED.
            when (timerInfo.action) {
                TimerInfo.TimerAction.CANCEL -> TimerStatus.CANCEL
                else -> TimerStatus.FINISHED
            }
        }
    }

    /**
     * Report a dismissal without dismissal info.
     */
    internal fun reportDismiss() {
        resolve {
            analytics.bindTo(ResolutionEvent.dismissed(it), null)
            TimerStatus.FINISHED
        }
    }

    /**
     * Pause the timer.
     */
    internal fun pause() {
        timer.stop()
    }

    /**
     * Resumes the timer.
     */
    internal fun resume() {
        timer.start()
    }

    /**
     * Reports the display as complete.
     */
    internal fun reportComplete() {
        resolve {
            analytics.bindTo(ResolutionEvent.completed(it), null)
            TimerStatus.FINISHED
        }
    }

    /**
     * Reports the display as a timeout.
     */
    internal fun reportTimeout() {
        resolve {
            analytics.bindTo(ResolutionEvent.timedOut(it), null)
            TimerStatus.FINISHED
        }
    }

    /**
     * Runs the resolution at most once. The callback is cleared after the first call, so any later
     * report only logs an error. The block gets the elapsed time and returns the status passed to
     * the callback.
     */
    private fun resolve(block: (Long) -> TimerStatus) {
        val callback = this.callback
        if (callback == null) {
            UALog.e { "Dismissed already called!" }
            return
        }

        // Stopping before reading the time keeps the reported duration from growing after
        // resolution.
        timer.stop()
        callback.invoke(block(timer.getTime()))
        this.callback = null
    }
}

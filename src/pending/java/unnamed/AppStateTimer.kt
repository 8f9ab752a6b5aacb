package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Keeps track of time, taking App State into account. Time is only calculated when the app is in the foreground.
 *
 * @param appStateTracker An [AppStateTracker] instance.
 * @param clock Defaults to [Clock.DEFAULT_CLOCK].
 */
public class AppStateTimer(
    private val appStateTracker: AppStateTracker,
    private val clock: Clock = Clock.DEFAULT_CLOCK
) : Timer2 {
    private var accumulatedTime = 0L
    private val isRunning = MutableStateFlow(false)
    /**
     * Seeded from the tracker at construction; the listener keeps it current after that.
     */
    private val isForeground = MutableStateFlow(appStateTracker.isForeground)
    private val startTime = MutableStateFlow<Long?>(null)

    private var cancelListener: (() -> Unit)? = null

    init {
        val listener = object : AppStateListener {
            override fun onForeground(time: Long) {
                isForeground.update { true }

                if (isRunning.value) {
                    // Opens a segment if none is open, e.g. after backgrounding or when start() was
                    // called while in the background, since start() sets no start time there.
                    if (startTime.value == null) {
                        startTime.update { clock.now() }
                    }
                }
            }

            override fun onBackground(time: Long) {
                isForeground.update { false }
                // Backgrounding closes the open segment but keeps the timer running, so counting
                // resumes when the app returns to the foreground.
                accumulatedTime += elapsedSinceStart
                startTime.update { null }
            }
        }

        appStateTracker.addListener(listener)
        cancelListener = { appStateTracker.removeListener(listener) }
    }

    /**
     * Zero while no segment is open.
     */
    private val elapsedSinceStart: Long
        get() = startTime.value?.let { clock.now() - it } ?: 0L

    /**
     * Get the current time.
     */
    override val time: Long
        get() = accumulatedTime + elapsedSinceStart

    /**
     * Start the timer.
     */
    override fun start() {
        if (!isRunning.value) {
            if (isForeground.value) {
                startTime.update { clock.now() }
            }
            isRunning.update { true }
        }
    }

    /**
     * Stop the timer.
     */
    override fun stop() {
        if (isRunning.value) {
            // The open segment is added to accumulatedTime before its start is cleared, or it
            // would be lost. E.g. 5000 accumulated, started at 10000, stopped at 12000 gives 7000.
            accumulatedTime += elapsedSinceStart
            startTime.update { null }
            isRunning.update { false }
        }
    }

}

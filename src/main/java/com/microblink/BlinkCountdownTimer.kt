/*
 * All ticks and the finish are scheduled at start on one main-looper handler. start cancels first,
 * so restarting never leaves earlier ticks pending.
 */
package com.microblink

import android.os.Handler
import android.os.Looper

/**
 * Counts down on the main thread: a tick every interval with the milliseconds left, then finish
 * once the total has passed, unless cancelled first.
 */
class BlinkCountdownTimer(private val total: Long, private val interval: Long) {
    private val handler = Handler(Looper.getMainLooper())

    fun start(tick: (Long) -> Unit, finish: () -> Unit) {
        cancel()
        // With total 3000 and interval 1000, ticks at 0, 1000 and 2000 ms report 3000, 2000 and
        // 1000 left.
        for (elapsed in 0 until total step interval) {
            handler.postDelayed({ tick(total - elapsed) }, elapsed)
        }
        handler.postDelayed({ finish() }, total)
    }

    fun cancel() = handler.removeCallbacksAndMessages(null)
}

/*
 * Test helper that drains Robolectric's main looper until a condition holds.
 */
package com.microblink

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper's posted work until [condition] holds, for 20 seconds at the most. */
fun await(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!condition()) {
        shadowOf(Looper.getMainLooper()).idle()
        // check throws IllegalStateException with "timed out" once the deadline passes.
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/*
 * Maps each lifecycle state to Foreground if it is at least RESUMED and to Background otherwise,
 * then emits it downstream without filtering repeated values.
 */
package com.microblink.core.internal

import androidx.lifecycle.Lifecycle

import com.microblink.core.DeviceState

import kotlinx.coroutines.flow.FlowCollector

internal class DeviceStateMapper(
    private val collector: FlowCollector<DeviceState>,
) : FlowCollector<Lifecycle.State> {

    override suspend fun emit(value: Lifecycle.State) {
        val state = when {
            value.isAtLeast(Lifecycle.State.RESUMED) -> DeviceState.Foreground
            else -> DeviceState.Background
        }
        collector.emit(state)
    }
}

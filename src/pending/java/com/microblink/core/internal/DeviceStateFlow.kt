/*
 * Turns a flow of lifecycle states into a DeviceState flow by collecting the upstream through a
 * DeviceStateMapper, which forwards each mapped value.
 */
package com.microblink.core.internal

import androidx.lifecycle.Lifecycle

import com.microblink.core.DeviceState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DeviceStateFlow(
    private val upstream: Flow<Lifecycle.State>,
) : Flow<DeviceState> {

    override suspend fun collect(collector: FlowCollector<DeviceState>) {
        upstream.collect(DeviceStateMapper(collector))
    }

}

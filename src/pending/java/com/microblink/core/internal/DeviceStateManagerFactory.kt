/*
 * Reports whether the app is in the foreground, using a lifecycle owner that defaults to the whole
 * process. get samples the current state once, while stream maps the lifecycle's state flow.
 */
package com.microblink.core.internal

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.microblink.core.DeviceState
import com.microblink.core.DeviceStateManager

import kotlinx.coroutines.flow.Flow

@Keep
internal class DeviceStateManagerFactory(
    private val lifecycleOwner: LifecycleOwner = ProcessLifecycleOwner.get(),
) : DeviceStateManager.Factory {

    override fun get(): DeviceState = when {
        // Only RESUMED counts here, so a STARTED but not resumed lifecycle reports Background.
        lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) -> DeviceState.Foreground
        else -> DeviceState.Background
    }

    override fun stream(): Flow<DeviceState> = DeviceStateFlow(lifecycleOwner.lifecycle.currentStateFlow)
}

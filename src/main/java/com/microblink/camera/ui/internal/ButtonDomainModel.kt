/*
 * Holds a button's activation, enabled flag and view visibility, hidden by default.
 */
package com.microblink.camera.ui.internal

import android.view.View

internal data class ButtonDomainModel(
    val isActivated: Boolean = false,
    val isEnabled: Boolean = false,
    val visibility: Int = View.GONE
)

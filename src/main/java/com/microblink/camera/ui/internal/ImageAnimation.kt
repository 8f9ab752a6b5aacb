/*
 * Closed set of image animation states: capture, confirm, or none.
 */
package com.microblink.camera.ui.internal

internal sealed class ImageAnimation {

    data object CAPTURE : ImageAnimation()

    data object CONFIRM : ImageAnimation()

    data object NONE : ImageAnimation()
}

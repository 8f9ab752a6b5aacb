/*
 * Runs and tracks property animations on the camera screen's views, keeping at most one animator
 * per view in a map so that starting, cancelling or querying works per view. Every animation goes
 * through start, which cancels the view's previous animator, records the new one and drops the
 * record when it ends. Listeners that callers pass in are added after that bookkeeping listener.
 */
package com.microblink.camera.ui.internal

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 * The camera screen's animations: the shutter flash, the confirmed picture sliding up to leave
 * its bottom strip on show, and the tooltips fading in and out. One animation runs per view; a
 * new one on the same view replaces it.
 */
internal class ScanViewAnimator {

    /**
     * How long a tooltip takes to fade in, stays, and takes to fade out, in milliseconds.
     */
    enum class TooltipAnimations(val fadeIn: Long, val visible: Long, val fadeOut: Long) {
        AlignEdgesLongReceiptTooltip(300, 3000, 300),
        LongReceiptAddPhotos(300, 3000, 300),
        BlurryImage(300, 2000, 300),
        MissingData(300, 2000, 300),
        StartNextPhoto(300, 1500, 300)
    }

    private val running = mutableMapOf<View, Animator>()

    fun cancelAnimations() {
        // The values are copied first because cancel ends each animator, and its end callback
        // removes it from running while the loop would still be walking the map.
        running.values.toList().forEach { it.cancel() }
        running.clear()
    }

    fun cancelAnimation(view: View) {
        // Removing the entry before cancelling means the end callback finds no match and leaves
        // the map alone.
        running.remove(view)?.cancel()
    }

    fun isViewAnimationRunning(view: View) = running[view]?.isRunning == true

    fun animateCapturedImage(shutter: View) = start(
        shutter,
        ObjectAnimator.ofFloat(shutter, View.ALPHA, 0f, 1f, 0f).setDuration(SHUTTER_DURATION),
        SimpleAnimationListener("Shutter")
    )

    fun initializePositionAnimation(view: View, offset: Float) {
        cancelAnimation(view)
        view.translationY = offset
    }

    fun animateConfirmedImage(
        view: View,
        previousFrameOverlayPercentage: Float,
        guideline: View?,
        listener: Animator.AnimatorListener
    ) {
        // Falls back to the view's own height when it has no View parent. With a parent 2000 px
        // high and a percentage of 0.2, the guideline lands at y 400 and the view slides up 1600
        // px, leaving its bottom 400 px on show.
        val parentHeight = (view.parent as? View)?.height ?: view.height
        guideline?.y = parentHeight * previousFrameOverlayPercentage
        start(
            view,
            ObjectAnimator.ofFloat(
                view, View.TRANSLATION_Y, 0f, -(parentHeight * calculateOffsetFromTop(previousFrameOverlayPercentage))
            ).setDuration(SLIDE_DURATION),
            listener
        )
    }

    fun resetCapturedImagePosition(view: View, listener: Animator.AnimatorListener) = start(
        view,
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.translationY, 0f).setDuration(0),
        listener
    )

    fun fadeInFadeOutView(
        view: View,
        animation: TooltipAnimations,
        listener: Animator.AnimatorListener = SimpleAnimationListener()
    ) {
        // A running fade is not restarted, and in that case the listener passed in is never
        // attached.
        if (isViewAnimationRunning(view)) return
        val fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(animation.fadeIn)
        val fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).setDuration(animation.fadeOut)
        fadeOut.startDelay = animation.visible
        start(view, AnimatorSet().apply { playSequentially(fadeIn, fadeOut) }, listener)
    }

    private fun start(view: View, animator: Animator, listener: Animator.AnimatorListener) {
        cancelAnimation(view)
        running[view] = animator
        animator.addListener(object : SimpleAnimationListener() {
            override fun onAnimationEnd(animation: Animator) {
                // The identity check matters after a replacement: the old animator's end callback
                // must not remove the new animator registered for the same view.
                if (running[view] === animator) running.remove(view)
            }
        })
        animator.addListener(listener)
        animator.start()
    }

    private companion object {
        const val SHUTTER_DURATION = 150L
        const val SLIDE_DURATION = 400L
    }
}

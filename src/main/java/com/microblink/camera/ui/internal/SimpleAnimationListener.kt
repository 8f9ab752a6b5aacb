/*
 * Gives animator listeners a default that logs start, end and cancel with an optional name prefix,
 * so subclasses override only what they need. Repeats are ignored.
 */
package com.microblink.camera.ui.internal

import android.animation.Animator

/**
 * An animator listener that does nothing but log, named by [name]; subclasses override the
 * callbacks they need.
 */
internal open class SimpleAnimationListener(private val name: String = "") : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = log("$name start")
    override fun onAnimationEnd(animation: Animator) = log("$name end")
    override fun onAnimationCancel(animation: Animator) = log("$name cancel")
    override fun onAnimationRepeat(animation: Animator) {}
}

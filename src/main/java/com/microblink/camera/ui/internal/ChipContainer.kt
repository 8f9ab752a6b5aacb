/*
 * Shows scan characteristics as a vertical stack of chips that grows upward from near the bottom
 * of a FrameLayout. New items become hidden chips in a queue and are released one at a time. Each
 * released chip is inserted at child index 0 and placed at 90% of the height, the older chips are
 * shifted up, and the new one fades in; the end of that fade pulls the next queued chip. Items
 * that already have a chip only get their icon and tag updated, and chips still missing data can
 * switch between a spinning and a static icon. Each chip's tag holds its ScanCharacteristicItem,
 * which every lookup depends on.
 */
package com.microblink.camera.ui.internal

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.google.android.material.chip.Chip
import com.microblink.camera.ui.R
import androidx.swiperefreshlayout.widget.CircularProgressDrawable as IndeterminateDrawable
import java.util.LinkedList
import java.util.Queue

internal class ChipContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Fraction of the container height where a new chip's top is placed, e.g. 0.9 × 1000 px
         * height puts it at y = 900.
         */
        private const val PERCENTAGE_OFFSET = 0.9f

        private const val TRANSLATION_ANIMATION_DURATION = 200L

        private const val FADE_IN_ANIMATION_DURATION = 200L
        private const val FADE_IN_ANIMATION_DELAY = 100L
    }

    /**
     * Chips created but not yet added as views. dequeueChipForAdding drains them in order, one per
     * finished fade-in, or all at once when system animations are off.
     */
    private val queue: Queue<Chip> = LinkedList()

    /**
     * Last started translate-then-fade set. addOrUpdateExistingChip checks that it is not running
     * before releasing a chip, so only one insertion animates at a time.
     */
    private var animationSet = AnimatorSet()
    private var translationAnimationSet = AnimatorSet()

    /**
     * Gap between stacked chips, converted from 8 dp; at density 2 this is 16 px.
     */
    private val chipSpacing: Float = context.convertDpToPixels(8f)

    private val indeterminateProgressBarColor = ContextCompat.getColor(context, R.color.see_through_white)

    init {
        // Chips queued before the first layout stay waiting because height is still 0. This
        // one-shot listener releases the first of them once a size is known, then removes itself.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (queue.peek() != null) {
                    dequeueChipForAdding()
                }
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun chipExistsInSet(
        scanCharacteristicItem: ScanCharacteristicItem,
    ): Boolean = findCorrespondingChip(scanCharacteristicItem) != null

    private fun chipStateIsDifferent(
        scanCharacteristicItem: ScanCharacteristicItem,
    ): Boolean {
        val view = findCorrespondingChip(scanCharacteristicItem)
        val chipScanCharacteristicItem = view?.tag as ScanCharacteristicItem

        // Only the found flag counts as a change; other differences leave the chip untouched.
        return chipScanCharacteristicItem.isFound != scanCharacteristicItem.isFound
    }

    private fun createFadeInChip(chip: Chip) = ObjectAnimator.ofFloat(
        chip,
        View.ALPHA,
        0f,
        1f
    )

    private fun dequeueChipForAdding() {
        val chip = queue.remove()

        // Index 0 makes the newest chip the first child, so the loops below and in
        // translateCurrentChipsToNewPosition start at 1 to touch only the older chips.
        addView(chip, 0)
        chip.y = height * PERCENTAGE_OFFSET

        if (isSystemAnimationEnabled()) {
            translateCurrentChipsToNewPosition(chip)
        } else {
            // Without system animations, move the existing chips up immediately
            if (childCount > 1) {
                (1 until childCount).forEach { i ->
                    val currentChip = getChildAt(i) as Chip
                    // Example: measured height 32 px, min height 32 px and spacing 16 px give a
                    // jump of 32 + 48 = 80 px for each existing chip.
                    currentChip.y -= (maxOf(currentChip.measuredHeight.toFloat(), currentChip.chipMinHeight) + (3 * chipSpacing))
                }
            }

            // No fade-in runs here, so the chip created at alpha 0 is made visible directly.
            chip.alpha = 1f

            // No fade-in listener will pull the next queued chip, so it is dequeued here.
            if (queue.peek() != null) {
                dequeueChipForAdding()
            }
        }
    }

    private fun findAndUpdateChipState(scanCharacteristicItem: ScanCharacteristicItem) {
        // The match is by type only, so a newer item of the same type updates the chip found among
        // the views or, failing that, in the queue.
        val chip = findChipByType(scanCharacteristicItem.type)

        chip?.let {
            chip.chipIcon = iconForState(isFound = scanCharacteristicItem.isFound)
            // Replacing the tag means later checks in chipStateIsDifferent compare against the
            // latest state.
            chip.tag = scanCharacteristicItem
        }
    }

    private fun findChipByType(type: ScanCharacteristicsOption): Chip? {
        // The casts expect every child to be a Chip tagged with a ScanCharacteristicItem; attached
        // chips are searched before queued ones.
        return children.firstOrNull {
            (it as Chip).tag.let { tag ->
                tag as ScanCharacteristicItem
                tag.type == type
            }
        } as Chip? ?: queue.firstOrNull {
            (it.tag as ScanCharacteristicItem).type == type
        }
    }

    private fun findCorrespondingChip(scanCharacteristicItem: ScanCharacteristicItem): Chip? {
        return findChipByType(scanCharacteristicItem.type) ?: queue.firstOrNull {
            it.tag == scanCharacteristicItem
        }
    }

    private fun iconForState(isFound: Boolean) = ContextCompat.getDrawable(
        context,
        if (isFound) {
            R.drawable.ic_completed
        } else {
            R.drawable.ic_ellipses
        }
    )

    private fun isSystemAnimationEnabled(): Boolean {
        // A missing setting falls back to 0, which counts as disabled; both window scales must be
        // above zero for the animated path to run.
        val windowTransitionCheck = Settings.Global.getFloat(context.contentResolver, Settings.Global.TRANSITION_ANIMATION_SCALE, 0f) > 0.0f
        val windowAnimatorCheck = Settings.Global.getFloat(context.contentResolver, Settings.Global.WINDOW_ANIMATION_SCALE, 0f) > 0.0f

        return windowTransitionCheck && windowAnimatorCheck
    }

    private fun translateCurrentChipsToNewPosition(chip: Chip) {
        val translationAnimation = AnimatorSet()
        val translationAnimators = mutableListOf<Animator>()

        if (childCount > 1) {
            (1 until childCount).forEach { i ->
                val currentChip = getChildAt(i) as Chip

                // Moves each older chip up by its own measured height plus one spacing, e.g. 32 +
                // 16 = 48 px.
                val animation = ObjectAnimator.ofFloat(
                    currentChip,
                    View.TRANSLATION_Y,
                    currentChip.y,
                    currentChip.y - (currentChip.measuredHeight + chipSpacing)
                )

                translationAnimators.add(animation)
            }

            if (translationAnimators.isNotEmpty()) {
                translationAnimation.playTogether(translationAnimators)
            }

            translationAnimation.duration = TRANSLATION_ANIMATION_DURATION
        }

        // With one child or none, the set stays empty, yet it is still played before the fade-in.
        translationAnimationSet = translationAnimation

        val animation = AnimatorSet()
        val fadeIn = createFadeInChip(chip)
        fadeIn.duration = FADE_IN_ANIMATION_DURATION
        fadeIn.startDelay = FADE_IN_ANIMATION_DELAY

        // The end of the fade-in is what releases the next queued chip, chaining insertions one
        // after another.
        fadeIn.addListener(object : SimpleAnimationListener() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                if (queue.peek() != null) {
                    dequeueChipForAdding()
                }
            }
        })

        // Older chips move first; the new chip fades in only after the translation set ends, then
        // waits out its own start delay.
        animation.play(translationAnimationSet)
            .before(fadeIn)

        animation.play(fadeIn)
        animation.start()

        animationSet = animation
    }

    private fun updateMissingDataIcon(animate: Boolean) {
        // Only attached chips change; queued chips and chips whose item is found keep their icons.
        children.forEach { view ->
            if (view is Chip) {
                val scanCharacteristicItem = view.tag as ScanCharacteristicItem
                if (!scanCharacteristicItem.isFound) {
                    if (animate) {
                        val indeterminateDrawable = IndeterminateDrawable(context).apply {
                            setStyle(1)

                            // BlendModeColorFilter needs API 29, so older devices use the
                            // PorterDuff overload for the same SRC_ATOP tint.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                colorFilter = BlendModeColorFilter(
                                    indeterminateProgressBarColor,
                                    BlendMode.SRC_ATOP
                                )
                            } else {
                                setColorFilter(
                                    indeterminateProgressBarColor,
                                    PorterDuff.Mode.SRC_ATOP
                                )
                            }
                            // The drawable spins only after start is called.
                            start()
                        }

                        view.chipIcon = indeterminateDrawable

                        view.isChipIconVisible = true
                    } else {
                        // The static state falls back to the ellipses icon that iconForState gives
                        // for not found.
                        view.chipIcon = iconForState(isFound = false)
                    }
                }
            }
        }
    }

    internal fun addOrUpdateExistingChip(scanCharacteristicItem: ScanCharacteristicItem) {
        // Known types are only refreshed when their found flag changed; unknown types become new
        // chips.
        if (chipExistsInSet(
                scanCharacteristicItem = scanCharacteristicItem
            )
        ) {
            if (chipStateIsDifferent(
                    scanCharacteristicItem = scanCharacteristicItem
                )
            ) {
                findAndUpdateChipState(scanCharacteristicItem = scanCharacteristicItem)
            }
        } else {
            val chip = Chip(context).apply {
                // Starts invisible so that the fade-in, or the direct alpha set when animations
                // are off, reveals it.
                this.alpha = 0f

                this.text = scanCharacteristicItem.getLabel(this@ChipContainer.context)
                setTextColor(ContextCompat.getColorStateList(context, android.R.color.white))
                chipBackgroundColor = ContextCompat.getColorStateList(context, R.color.chip_background)

                this.chipIcon = iconForState(isFound = scanCharacteristicItem.isFound)

                this.layoutParams =
                    LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT,
                        Gravity.END
                    )

                tag = scanCharacteristicItem
            }

            queue.add(chip)

            // While an insertion animates, or before the first layout, the chip waits in the
            // queue; the fade-in listener or the global layout listener releases it later.
            if (animationSet.isRunning.not() && height != 0) {
                dequeueChipForAdding()
            }
        }
    }

    fun setLoadingAnimationOnMissingData() = updateMissingDataIcon(animate = true)

    fun setStaticStateOnMissingData() = updateMissingDataIcon(animate = false)
}

/**
 * Maps each characteristic type to its label string; because the when is an expression, every
 * option needs a branch to compile.
 */
fun ScanCharacteristicItem.getLabel(context: Context): CharSequence = when (type) {
    ScanCharacteristicsOption.DATE -> context.getString(R.string.scan_characteristics_option_date)
    ScanCharacteristicsOption.TOTAL -> context.getString(R.string.scan_characteristics_option_total)
    ScanCharacteristicsOption.MERCHANT -> context.getString(R.string.scan_characteristics_option_merchant)
    ScanCharacteristicsOption.SUBTOTAL -> context.getString(R.string.scan_characteristics_option_subtotal)
    ScanCharacteristicsOption.TAXES -> context.getString(R.string.scan_characteristics_option_taxes)
    ScanCharacteristicsOption.TIME -> context.getString(R.string.scan_characteristics_option_time)
    ScanCharacteristicsOption.STORE_ADDRESS -> context.getString(R.string.scan_characteristics_option_store_address)
    ScanCharacteristicsOption.STORE_CITY -> context.getString(R.string.scan_characteristics_option_store_city)
    ScanCharacteristicsOption.STORE_COUNTRY -> context.getString(R.string.scan_characteristics_option_store_country)
    ScanCharacteristicsOption.STORE_STATE -> context.getString(R.string.scan_characteristics_option_store_state)
    ScanCharacteristicsOption.STORE_ZIP -> context.getString(R.string.scan_characteristics_option_store_zip)
    ScanCharacteristicsOption.STORE_PHONE -> context.getString(R.string.scan_characteristics_option_store_phone)
}

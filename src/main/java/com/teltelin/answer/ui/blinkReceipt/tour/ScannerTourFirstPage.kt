/*
 * A fragment for the first tour page, built by create() and given its data-binding object in
 * bindView. On a configuration change it swaps the upper and bottom icon images between landscape
 * and other orientations. binding is lateinit, so a configuration change that arrives before
 * bindView has run would throw.
 */
package com.teltelin.answer.ui.blinkReceipt.tour

import android.content.res.Configuration
import android.view.View
import com.teltelin.answer.R
import unnamed.BaseFragment
import androidx.databinding.ViewDataBinding
import unnamed.ScannerTour1Binding

class ScannerTourFirstPage : BaseFragment() {
    private lateinit var binding: ScannerTour1Binding
    companion object {
        fun create(): ScannerTourFirstPage {
            return ScannerTourFirstPage()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.scanner_tour1
    }

    override fun bindView(binding: ViewDataBinding, view: View) {
        this.binding = binding as ScannerTour1Binding
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any orientation other than landscape, including an undefined one, falls through to the
        // portrait images.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.upperIcons.setImageResource(R.drawable.upper_icons_land)
            binding.bottomIcons.setImageResource(R.drawable.bottom_icons_land)
        } else {
            binding.upperIcons.setImageResource(R.drawable.upper_icons)
            binding.bottomIcons.setImageResource(R.drawable.bottom_icons)
        }
    }

}

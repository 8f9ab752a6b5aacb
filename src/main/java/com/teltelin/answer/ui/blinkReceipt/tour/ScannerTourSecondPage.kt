/*
 * A fragment for the second tour page. create() builds it, and bindView stores its data-binding
 * object. When the configuration changes, it sets the tour image's background to a landscape
 * drawable or a portrait one. Because binding is lateinit, it must be set before any configuration
 * change arrives.
 */
package com.teltelin.answer.ui.blinkReceipt.tour

import android.content.res.Configuration
import android.view.View
import com.teltelin.answer.R
import unnamed.BaseFragment
import androidx.databinding.ViewDataBinding
import unnamed.ScannerTour2Binding

class ScannerTourSecondPage : BaseFragment() {
    private lateinit var binding: ScannerTour2Binding
    companion object {
        fun create(): ScannerTourSecondPage {
            return ScannerTourSecondPage()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.scanner_tour2
    }

    override fun bindView(binding: ViewDataBinding, view: View) {
        this.binding = binding as ScannerTour2Binding
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Every orientation that is not landscape gets the portrait drawable.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            binding.tourImage.setBackgroundResource(R.drawable.tour_2_new_land)
        }else{
            binding.tourImage.setBackgroundResource(R.drawable.tour_2_new)
        }
    }
}

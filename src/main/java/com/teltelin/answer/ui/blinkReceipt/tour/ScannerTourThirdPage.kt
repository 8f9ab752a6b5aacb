/*
 * A fragment for the third tour page. create() builds it, and bindView stores its binding. On a
 * configuration change it switches the tour image background between a landscape drawable and a
 * portrait one. Because binding is lateinit, bindView has to run before any configuration change
 * is delivered.
 */
package com.teltelin.answer.ui.blinkReceipt.tour

import android.content.res.Configuration
import android.view.View
import com.teltelin.answer.R
import unnamed.BaseFragment
import androidx.databinding.ViewDataBinding
import unnamed.ScannerTour3Binding

class ScannerTourThirdPage : BaseFragment() {
    private lateinit var binding: ScannerTour3Binding
    companion object {
        fun create(): ScannerTourThirdPage {
            return ScannerTourThirdPage()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.scanner_tour3
    }

    override fun bindView(binding: ViewDataBinding, view: View) {
        this.binding = binding as ScannerTour3Binding
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Every orientation that is not landscape gets the portrait drawable.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            binding.tourImage.setBackgroundResource(R.drawable.recipt_image_land)
        }else{
            binding.tourImage.setBackgroundResource(R.drawable.recipt_image)
        }
    }

}

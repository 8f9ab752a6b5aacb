/*
 * Runs the onboarding page that asks for fine and coarse location together and routes on the
 * answer. The launcher is registered when the fragment is constructed, the button launches it, and
 * handlePermissionResult receives a map of permission names to granted flags. Every outcome moves
 * the pager to page 4. What differs is whether location setup runs and which analytics event is
 * logged.
 */
package com.teltelin.answer.ui.onboarding

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.os.Build
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.google.firebase.analytics.FirebaseAnalytics
import com.teltelin.answer.R
import com.urbanairship.UAirship
import unnamed.BaseFragment
import unnamed.LocationHelper
import unnamed.LocationPermissionBinding
import com.urbanairship.permission.Permission
import com.urbanairship.permission.SinglePermissionDelegate
import androidx.databinding.ViewDataBinding

class LocationPermissionFragment : BaseFragment() {
    private lateinit var binding: LocationPermissionBinding
    private lateinit var activity: OnBoardingActivity

    override fun getLayoutId(): Int = R.layout.fragment_location_first

    companion object {
        fun create(): LocationPermissionFragment = LocationPermissionFragment()
    }

    override fun bindView(binder: ViewDataBinding, view: View) {
        binding = binder as LocationPermissionBinding
        activity = getActivity() as OnBoardingActivity
        binding.button.setOnClickListener {
            onButtonClick(it)
        }
    }

    /**
     * Registered in a property initializer so it exists before the fragment is created, which the
     * Activity Result API requires before the launcher can be used.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ::handlePermissionResult)

    private fun requestLocationPermissions() {
        permissionLauncher.launch(arrayOf(
            ACCESS_FINE_LOCATION,
            ACCESS_COARSE_LOCATION,
        ))
    }

    private fun onButtonClick(view : View) {
        requestLocationPermissions()
    }

    private fun handlePermissionResult(permissions: Map<String, Boolean>) {
        // A missing or null entry does not equal true, so an absent key counts as denied.
        val fineLocationGranted = permissions[ACCESS_FINE_LOCATION] == true
        val coarseLocationGranted = permissions[ACCESS_COARSE_LOCATION] == true

        // With neither permission granted, LocationHelper and the push library's location delegate
        // are left untouched.
        if (!fineLocationGranted && !coarseLocationGranted) {
            activity.navigateToPage(4)
            FirebaseAnalytics.getInstance(activity).logEvent("Permissions_Location_NotAllowed", null)
            return
        }

        LocationHelper.prepare()

        try {
            // Maps the Airship LOCATION permission to the coarse permission. Any exception is
            // printed and the flow continues to navigation.
            UAirship.shared().permissionsManager.setPermissionDelegate(
                Permission.LOCATION,
                SinglePermissionDelegate(ACCESS_COARSE_LOCATION)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // The event name depends on API level and fine access. On Q and later, fine logs AlwaysOn
        // and coarse only logs WhileUsingApp. Below Q, any grant logs AlwaysOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (fineLocationGranted) {
                activity.navigateToPage(4)
                FirebaseAnalytics.getInstance(activity).logEvent("Permissions_Location_AlwaysOn", null)
            } else {
                activity.navigateToPage(4)
                FirebaseAnalytics.getInstance(activity).logEvent("Permissions_Location_WhileUsingApp", null)
            }
        } else {
            activity.navigateToPage(4)
            FirebaseAnalytics.getInstance(activity).logEvent("Permissions_Location_AlwaysOn", null)
        }
    }

}

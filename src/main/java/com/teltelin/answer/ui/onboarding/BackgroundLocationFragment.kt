/*
 * Runs the onboarding page that asks the user to allow background location through the system app
 * details screen. The enable button opens settings with request code 123. When any activity result
 * comes back, onActivityResult checks the background location permission and either moves to page
 * 5 or shows a dialog. The dialog's Settings button reopens settings, so the loop repeats until
 * the permission is granted or the user cancels. Cancel and skip both go to page 5.
 */
package com.teltelin.answer.ui.onboarding

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.teltelin.answer.R
import unnamed.BackgroundLocationBinding
import unnamed.BaseFragment
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding

class BackgroundLocationFragment : BaseFragment(), View.OnClickListener {
    private lateinit var binding: BackgroundLocationBinding
    private lateinit var activity: OnBoardingActivity

    /**
     * Shared by openAppSettings and onSettingsConfirmed. onActivityResult does not compare request
     * codes, so any result delivered to this fragment triggers the permission check.
     */
    private val requestCode = 123

    private val permission = Manifest.permission.ACCESS_BACKGROUND_LOCATION

    companion object {
        fun create(): BackgroundLocationFragment = BackgroundLocationFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_location_new

    override fun bindView(binder: ViewDataBinding, view: View) {
        binding = binder as BackgroundLocationBinding
        activity = getActivity() as OnBoardingActivity
        setClickListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result code and data are not read; only the current permission state decides between the
        // dialog and the next page.
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            createPermissionDialog().show()
        } else {
            navigateToNextPage()
        }
    }

    override fun onClick(v: View?) {
        // Dispatches by view id, so only views with the ids idTvSkip or idBtnEnable act, and any
        // other id does nothing.
        when (v?.id) {
            R.id.idTvSkip -> {
                onSkip()
            }
            R.id.idBtnEnable -> {
                openSettingsForResult()
            }
        }
    }

    private fun openSettingsForResult() {
        openAppSettings(activity, requestCode)
    }

    private fun onSkip() {
        navigateToNextPage()
    }

    private fun createPermissionDialog(): Dialog {
        // The positive button sends the user back to settings for another try. The negative button
        // gives up and moves on.
        val builder = getActivity()?.let { AlertDialog.Builder(it) }
        builder
            ?.setMessage(requireActivity().getString(R.string.bg_location_alert_txt))
            ?.setIcon(R.mipmap.ic_launcher_app)
            ?.setTitle("Pointly "+requireActivity().getString(R.string.app_name))
            ?.setPositiveButton(requireActivity().getString(R.string.action_settings)
            ) { dialogInterface, i ->
                onSettingsConfirmed(dialogInterface, i)
            }
            ?.setNegativeButton(requireActivity().getString(R.string.cancel)
            ) { dialogInterface, i ->
                onSettingsCancelled(dialogInterface, i)
            }
        return builder!!.create()
    }

    private fun onSettingsConfirmed(di: DialogInterface, i: Int) {
        di.dismiss()
        // Builds the same app details intent as openAppSettings, but from requireActivity()
        // instead of a passed context.
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", requireActivity().packageName, null)
        }
        startActivityForResult(intent, requestCode)
    }

    private fun onSettingsCancelled(di: DialogInterface, i: Int) {
        di.dismiss()
        navigateToNextPage()
    }

    private fun navigateToNextPage() {
        // Index 5 is the login/signup page when this page sits at index 4, which happens on
        // Android Q and later.
        activity.navigateToPage(5)
    }

     fun openAppSettings(context: Activity, requestCode: Int) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", context.packageName, null)
        }
        startActivityForResult(intent,requestCode)
    }

    private fun setClickListeners() {
        binding.button.setOnClickListener(this)
        binding.enableButton.setOnClickListener(this)
    }
}

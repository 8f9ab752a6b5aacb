/*
 * Builds the app's dialogs, popups and dialog fragments through helpers in a companion object,
 * each taking the calling activity as its context and owner. Most helpers fill a Dialog or
 * AlertDialog from a layout or data binding, wire its buttons and return it unshown, leaving the
 * caller to show it. showCongratulations, getPopupWindow and the fragment openers show their
 * result at once. Button actions reach callers through the OkCallback, UrbanCallBack and
 * SurveyActionListener interfaces. getUrbanDialog routes visit clicks by link type and login
 * status, using openLogin when the user is logged out.
 */
package com.teltelin.answer.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.teltelin.answer.R
import com.teltelin.answer.pojo.beans.Survey
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.ui.home.HomeActivity
import com.teltelin.answer.ui.login.LoginActivity
import com.teltelin.answer.ui.mission.MissionActivity
import com.teltelin.answer.ui.surveyWebView.SurveysWebViewActivity
import unnamed.AroundYouDialog
import unnamed.ItemTextViewBinding
import unnamed.MessageDialogBindingBase
import unnamed.NearByDialog
import unnamed.ReceiptFailedBinding
import unnamed.SurveyActionListener
import unnamed.SurveyDialogFragment
import unnamed.UrbanAlertBinding

/**
 * Holds no instance state, so every member is called on the class through its companion object.
 */
class DialogUtil {
    companion object {
        /**
         * Keeps only the surveys whose storeID and vendorid both match the given survey, then
         * sorts them by sb in descending order. The given survey is included if it appears in
         * surveyList, and an empty input gives an empty list. The result is an ArrayList, and the
         * fragment openers below rely on that when they cast it.
         */
        private fun getList(
            surveyList: List<Survey>,
            survey: Survey
        ): List<Survey> {
            val list: MutableList<Survey> = ArrayList()
            for (surveyP in surveyList) {
                if (surveyP.storeID == survey.storeID && surveyP.vendorid == survey.vendorid) {
                    list.add(surveyP)
                }
            }
            list.sortWith(
                Comparator { o1: Survey, o2: Survey -> o2.sb.compareTo(o1.sb) }
            )
            return list
        }

        /**
         * Starts LoginActivity with the link stored under the caller's key, plus the message, the
         * title and from_dialog_visit set to true. getUrbanDialog passes either dynamic_link_key
         * or deeplink as the key. msg and title may be null.
         */
        private fun openLogin(
            link: String,
            redirectKey: String,
            msg: String?,
            title: String?,
            activity: BaseActivity
        ) {

            val bundle = Bundle()
            bundle.putString(redirectKey, link)
            bundle.putString("mess", msg)
            bundle.putString("title", title)
            bundle.putBoolean("from_dialog_visit", true)
            val intent =
                Intent(activity, LoginActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }

        /**
         * The alpha change and the dim flag take effect only when the changed attributes are
         * assigned back to the window at the end. getPopupWindow passes 0.5 when it shows the
         * popup and 1.0 when the popup is dismissed.
         */
        fun darkenBackground(bgcolor: Float, activity: Activity) {
            val lp = activity.window.attributes
            lp.alpha = bgcolor
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            activity.window.attributes = lp
        }

        /**
         * The positive button dismisses the dialog and opens this app's page in system settings.
         * The negative button only dismisses. The dialog is returned unshown.
         */
        fun getAccessdeniedDialog(activity: BaseActivity): android.app.Dialog {
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(activity)
            builder.setMessage(activity.getString(R.string.location_alert_txt))
                .setIcon(R.mipmap.ic_launcher_app)
                .setTitle("Swagbucks " + activity.getString(R.string.app_name))
                .setPositiveButton(
                    activity.getString(R.string.action_settings)
                ) { dialog, which ->
                    dialog.dismiss()
                    val intent = Intent()
                    // A package URI built from the activity's own package name picks this app's
                    // details page rather than the general settings list.
                    intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivity(intent)
                }
                .setNegativeButton(activity.getString(R.string.cancel)) { dialog, which -> dialog.dismiss() }
            // Create the AlertDialog object and return it
            return builder.create()
        }


        /**
         * Shows txt in a popup anchored below view, using the card layout when isCardPopup is
         * true, and dims the activity while the popup is open. The popup is focusable, spans the
         * full width and wraps its content height.
         */
        fun getPopupWindow(
            activity: Activity,
            view: View,
            txt: String,
            isCardPopup: Boolean = false
        ) {

            val inflater = activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val popupView = if (isCardPopup) {
                inflater.inflate(R.layout.popup_window_card, null)
            } else {
                inflater.inflate(R.layout.popup_window, null)
            }

            val txt_mess = popupView.findViewById(R.id.mess) as TextView
            txt_mess.text = txt

            val popupWindow = PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
            )

            // create a 1x1 bitmap for the windows background
            val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

            // use that bitmap as a background in the background of the popup
            popupWindow.setBackgroundDrawable(BitmapDrawable(activity.resources, bitmap))
            // Dims the activity before the popup is shown; the dismiss listener below brings the
            // window back to full opacity.
            darkenBackground(0.5f, activity)
            popupWindow.showAsDropDown(view)

            // dismiss the popup window when touched outside
            popupWindow.isOutsideTouchable = true
            // After the popup is shown, its background is replaced with a transparent color.
            // Together with isOutsideTouchable, this lets a touch outside the popup close it.
            popupWindow.setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        activity,
                        R.color.color_transparent
                    )
                )
            )

            // Runs on every dismissal, whether from an outside touch or from a dismiss call
            // elsewhere, so the dimming never outlives the popup.
            popupWindow.setOnDismissListener {
                darkenBackground(1.0f, activity)
                popupWindow.dismiss()
            }


        }

        /**
         * Builds a transparent, full-screen waiting dialog over network_waiting_dialog. The window
         * flag changes, the transparent status bar and the fullscreen layout flag let the layout
         * draw behind the status bar. The dialog is returned unshown, and the caller shows and
         * dismisses it.
         */
        fun getProgressDialog(activity: Activity): android.app.Dialog {
            val dialog = Dialog(activity, R.style.AppTheme_Transparent)
            dialog.window?.clearFlags(67108864)
            dialog.window?.addFlags(-0x80000000)
            dialog.window?.statusBarColor = Color.TRANSPARENT
            dialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            dialog.setContentView(R.layout.network_waiting_dialog)
            return dialog
        }


/**
 * Builds a dialog that lists why a receipt upload failed, one row per non-blank entry of
 * messageList, under the fixed trouble text. It is returned unshown.
 */
@SuppressLint("SetTextI18n")
fun getReceiptUploadFailedDialog(
    activity: Activity,
    messageList: List<String>,
    callBackOkEvent: SurveyActionListener?
): android.app.Dialog {
    val dialog = android.app.Dialog(activity, R.style.AppTheme)
    // Dialog creates its window in its constructor, so the !! holds here.
    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    val binding: ReceiptFailedBinding = DataBindingUtil.inflate(
        activity.layoutInflater,
        R.layout.dialog_receipt_failed, null, false
    )
    dialog.setContentView(binding.root)
    binding.troubleText.text = activity.resources.getString(R.string.msg_trouble)
    // OK (scan again) only notifies the listener and leaves the dialog open. Cancel (help) and close
    // both dismiss it.
    binding.okButton.setOnClickListener {
        callBackOkEvent?.onRetry()
    }
    binding.cancelButton.setOnClickListener {
        dialog.dismiss()
        callBackOkEvent?.onHelpClick()
    }
    binding.closeButton.setOnClickListener {
        dialog.dismiss()
    }
    // Each entry is trimmed and wrapped. For example, "  blurry photo " becomes "* blurry photo."
    // and an entry made only of spaces adds no row. An empty list leaves messagesContainer empty.
    for (any in messageList) {
        if (any.trim().isNotEmpty()) {
            val textBinding: ItemTextViewBinding = DataBindingUtil.inflate(
                activity.layoutInflater,
                R.layout.item_text_view, null, false
            )
            textBinding.messageText.text = "* " + any.trim() + "."
            binding.messagesContainer.addView(textBinding.root)

        }

    }
    return dialog
}



        /**
         * Builds a message dialog with a title, a scrolling message and up to two buttons, and
         * decides where the visit button leads. With no link, the visit button is hidden and the
         * dismiss button becomes a full-width OK. A visit click dismisses the dialog, navigates
         * only when isClick is true, and then notifies callback.
         */
        fun getUrbanDialog(
            activity: BaseActivity,
            title: String?,
            msg: String?,
            link: String?,
            type: String?,
            callback: UrbanCallBack?,
            isClick: Boolean = true
        ): android.app.Dialog {

            val dialog = android.app.Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
            val binding: UrbanAlertBinding = DataBindingUtil.inflate(
                activity.layoutInflater,
                R.layout.urban_alert_dialog_layout, null, false
            )
            if (link != null && link.isNotEmpty()) {
                // The type is compared ignoring case, here and in the click handler below.
                if (type.equals("deeplink", true)) {
                    // Strips quotes from the link and appends the member id. For example, link
                    // a?page=rewards with memberId 7 becomes a?page=rewards&memberid=7, which
                    // contains rewards and so gets the visit_txt label.
                    val adv =
                        link.replace("\"", "") + "&memberid=" + activity.viewModel.memberId
                    // These three keywords get the plain visit label, and any other deeplink gets
                    // the survey label. The click handler checks the same keywords to choose an
                    // in-app route.
                    if (adv.contains("dailypoll") || adv.contains("rewards") || adv.contains(
                            "recent"
                        )
                    ) {
                        binding.visitButton.text = activity.getString(R.string.visit_txt)

                    } else {
                        binding.visitButton.text = activity.getString(R.string.visit_link_txt_survey)
                    }

                } else {
                    binding.visitButton.text = activity.getString(R.string.visit_link_txt)
                }
            } else {
                // A weight of 2 lets the dismiss button fill the row that the hidden visit button
                // leaves empty.
                val param = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    2f
                )
                binding.dismissButton.layoutParams = param
                binding.dismissButton.text = activity.getString(R.string.ok)
                binding.visitButton.visibility = View.GONE
            }
            dialog.setContentView(binding.root)

            binding.messageText.text = msg
            // A null, empty or all-space title falls back to the fixed title Answer.
            if (title == null || title.trim() == "") {
                binding.titleText.text = "Answer"
            } else {
                binding.titleText.text = title
            }

            binding.messageText.movementMethod = ScrollingMovementMethod()
            binding.dismissButton.setOnClickListener {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            binding.visitButton.setOnClickListener {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
                if (isClick) {
                    // A dynamiclink type goes to HomeActivity when logged in, or to login under
                    // dynamic_link_key otherwise. A deeplink type is routed by keyword when logged
                    // in, or sent to login with the memberid form under deeplink otherwise. Any
                    // other type hands the raw link to Utility.openWeb.
                    if (link != null && link.isNotEmpty()) {
                        if (type.equals("dynamiclink", true)) {
                            // Login state is compared with the string true, so any other value
                            // counts as logged out.
                            if (activity.viewModel.loginStatus == "true") {
                                HomeActivity.start(activity, msg, null, null, link)
                            } else {
                                openLogin(
                                    link, "dynamic_link_key", msg, title, activity
                                )
                            }
                        } else if (type.equals("deeplink", true)) {
                            val adv =
                                link.replace("\"", "") + "&memberid=" + activity.viewModel.memberId
                            if (activity.viewModel.loginStatus == "true") {
                                // SurveyReceiptLink_ is checked first, so a link that also
                                // contains dailypoll still takes the receipt route. The receipt
                                // and keyword routes pass the original link, and only the web view
                                // and the login path get the memberid form.
                                if (adv.contains("SurveyReceiptLink_")) {
                                    HomeActivity.start(activity, msg, null, link)

                                } else if (adv.contains("dailypoll")) {
                                    HomeActivity.start(activity, msg, null, link, null, null, true)

                                } else if (adv.contains("rewards")) {
                                    HomeActivity.start(activity, msg, null, link, null, null, true)

                                } else if (adv.contains("recent")) {
                                    HomeActivity.start(activity, msg, null, link, null, null, true)
                                } else {
                                    SurveysWebViewActivity.start(activity, adv)
                                }
                            } else {
                                openLogin(adv, "deeplink", msg, title, activity)
                            }
                        } else {
                            Utility.openWeb(activity, link)
                        }
                    }
                }
                // Runs after every visit click, even when isClick is false and no navigation
                // happened.
                if (callback != null) {
                    callback.onClickVisit()
                }
            }

            return dialog
        }


        /**
         * Called after an OK action. warn and permissionAlert call it only after dismissing their
         * dialog.
         */
        interface OkCallback {
            fun onOkClick()
        }

        /**
         * Called at the end of each visit-button click in getUrbanDialog.
         */
        interface UrbanCallBack {
            fun onClickVisit()
        }

        /**
         * Same as warn with no callback, so OK only dismisses the dialog.
         */
        fun inform(activity: Activity, msg: String): android.app.Dialog {
            return warn(activity, msg, null)
        }

        /**
         * Yes dismisses the dialog and calls loadDataIfConnected on the activity. No cancels it,
         * which also fires any cancel listener the caller sets.
         */
        fun logoutAlert(activity: BaseActivity): android.app.Dialog {
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(activity)
            builder.setMessage(activity.getString(R.string.logout_desc_txt))
                .setTitle(activity.getString(R.string.logout_txt))
                .setPositiveButton(activity.getString(R.string.yes_txt)) { dialog, which ->
                    dialog.dismiss()
                    activity.loadDataIfConnected()
                }
                .setNegativeButton(activity.getString(R.string.no_txt)) { dialog, which ->
                    dialog.cancel()
                }

            // Create the AlertDialog object and return it
            return builder.create()
        }


        /**
         * Shows AroundYouDialog for bean together with every survey that shares its store and
         * vendor, ordered by getList.
         */
        fun openAroundYouDialogFragment(
            activity: MissionActivity,
            bean: Survey,
            answerPromoMultiplier: Float,
            surveyList: List<Survey>
        ) {
            val list = getList(surveyList, bean)
            val newFragment: AroundYouDialog =
                AroundYouDialog.newInstance(bean, answerPromoMultiplier, list as ArrayList<Survey>)
            newFragment.show(activity.supportFragmentManager, "AroundYouDialog")
        }

        /**
         * Works like the around-you opener but shows NearByDialog under its own tag.
         */
        fun openNearByDialogFragment(
            activity: MissionActivity,
            bean: Survey,
            answerPromoMultiplier: Float,
            surveyList: List<Survey>
        ) {
            val list = getList(surveyList, bean)
            val newFragment = NearByDialog.newInstance(bean, answerPromoMultiplier, list as ArrayList<Survey>)
            newFragment.show(activity.supportFragmentManager, "NearByDialog")
        }

        fun openSurveyDialogFragment(activity: HomeActivity, survey: Survey) {
            // If the fragment manager has already saved state, at the call or when the delay ends,
            // nothing is shown. Otherwise the dialog appears after one second.
            if (!activity.supportFragmentManager.isStateSaved) {
                // Handler() binds to the looper of the calling thread, so this method must be
                // called on a thread that has a looper, normally the main thread.
                val handler = Handler()
                handler.postDelayed(
                    {
                        if (!activity.supportFragmentManager.isStateSaved) {
                            val newFragment: SurveyDialogFragment =
                                SurveyDialogFragment.newInstance(survey)
                            newFragment.show(activity.supportFragmentManager, "SurveyDialog")
                        }
                    },
                    1000
                )
            }
        }

        /**
         * OK dismisses the dialog, opens this app's settings page and then notifies callback.
         * Cancel only cancels the dialog and does not call callback.
         */
        fun permissionAlert(
            activity: BaseActivity,
            msg: String,
            callback: OkCallback?
        ): android.app.Dialog {
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(activity)
            builder.setMessage(msg)
                .setTitle(activity.getString(R.string.app_name))
                .setPositiveButton(
                    activity.getString(R.string.ok)
                ) { dialog, which ->
                    dialog.dismiss()
                    val intent =
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.fromParts("package", activity.packageName, null))
                    activity.startActivity(intent)
                    callback?.onOkClick()
                }
                .setNegativeButton(
                    activity.getString(R.string.cancel_txt)
                ) { dialog, which -> dialog.cancel() }

            // Create the AlertDialog object and return it
            return builder.create()
        }


        fun receiptUploadFailedToast(activity: Activity, message: String) {
            // No-op.
        }

        /**
         * Shows a full-screen celebration dialog at once, with unit as its text. The decorative
         * view starts hidden. After 500 ms it and display_area become visible and both swing for
         * one second. Tapping the main view dismisses the dialog.
         */
        fun showCongratulations(activity: Activity, unit: String) {

            val dialog = Dialog(activity, android.R.style.Theme_Translucent)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.congratulatios_layout)
            dialog.findViewById<View>(R.id._view).visibility = View.GONE
            val handler = Handler()
            // The posted block holds the dialog and still runs if the dialog was dismissed within
            // the first 500 ms.
            handler.postDelayed({
                dialog.findViewById<View>(R.id._view).visibility = View.VISIBLE
                dialog.findViewById<View>(R.id.display_area).visibility = View.VISIBLE
                val techniques: Techniques = Techniques.Swing
                YoYo.with(techniques)
                    .duration(1000)
                    .playOn(dialog.findViewById(R.id._view))
                YoYo.with(techniques)
                    .duration(1000)
                    .playOn(dialog.findViewById(R.id.display_area))
            }, 500)
            dialog.findViewById<View>(R.id.main).setOnClickListener {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            val unit_Txt: TextView = dialog.findViewById<View>(R.id.unit) as TextView
            unit_Txt.text = unit
            val window = dialog.window
            val wlp = window!!.attributes
            // The animation style is set on the window attributes before show is called.
            wlp.windowAnimations = R.style.AnimationsSmileWindow
            dialog.show()
        }


        /**
         * Builds a translucent dialog that shows msg with one OK button, which dismisses the
         * dialog and then notifies callback if one was given. create() builds the dialog ahead of
         * time, but the dialog is returned unshown.
         */
        fun warn(activity: Activity, msg: String, callback: OkCallback?): android.app.Dialog {
            val dialog = android.app.Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
            val binding: MessageDialogBindingBase = DataBindingUtil.inflate(
                activity.layoutInflater,
                R.layout.ok_dialog_layout, null, false
            )
            dialog.setContentView(binding.root)
            binding.messageText.text = msg
            binding.okButton.setOnClickListener {
                dialog.dismiss()
                callback?.onOkClick()
            }

            dialog.create()
            return dialog
        }
    }


}

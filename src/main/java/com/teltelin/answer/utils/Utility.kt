/*
 * Groups Android helpers: a full-screen prompt that sends the user to location settings, plus
 * companion-object utilities for notifications, URI escaping, asset reading, time, HTML, analytics
 * and two styled text views. The prompt is the only part with state. It keeps a binding and a
 * dialog in two instance fields: locationAlertCustomText fills both, and hiddenLocationDialogs
 * clears both. While the binding is set, later prompt requests do nothing, so
 * hiddenLocationDialogs must run before another prompt can appear. The companion helpers share no
 * state and can be called in any order.
 */
package com.teltelin.answer.utils

import android.app.Activity
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.google.firebase.analytics.FirebaseAnalytics
import com.teltelin.answer.R
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.ui.splash.SplashActivity
import com.teltelin.answer.ui.termsPolicy.TermsPolicyActivity

import java.io.IOException
import java.util.Date
import java.util.Locale

import unnamed.ApiEndpoints
import unnamed.GpsLayoutBinding
import unnamed.TimeUtils

/**
 * Instances hold only the location-prompt state, so each instance tracks its own prompt;
 * everything else is reached through the companion without an instance.
 */
class Utility {

        /**
         * Set while a prompt is inflated; being non-null is what blocks a second prompt.
         */
        private var gpsLayoutBinding: GpsLayoutBinding? = null

    /**
     * Synchronized on this instance so two threads cannot both see the binding as null and inflate
     * two prompts.
     */
    @Synchronized
    fun locationAlertCustomText(activity: Activity){
     // A finishing activity gets no prompt, because a dialog shown on it would have no live
     // window.
     if (gpsLayoutBinding == null && !activity.isFinishing) {
         gpsLayoutBinding =
             DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.gps_layout, null, false)
                // Both fields are normally set and cleared together, so this check only matters if
                // the dialog outlived its binding.
                if (locationDialog == null && !activity.isFinishing) {
                    locationDialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
                    locationDialog?.setContentView(gpsLayoutBinding?.root!!)
                    locationDialog?.show()
                    // Consume every key event so the dialog can't be dismissed with Back
                    locationDialog?.setOnKeyListener { dialogInterface, keyCode, keyEvent -> true }

                    // Request code 1 reaches the activity's onActivityResult when the user comes
                    // back from the system location settings.
                    gpsLayoutBinding?.settingsButton?.setOnClickListener {
                        if (locationDialog != null) {
                            if (locationDialog != null) {
                                locationDialog!!.dismiss()
                            }
                        }

                        // The dialog is already dismissed above; hiddenLocationDialogs then clears
                        // both fields so a later call can prompt again.
                        activity.startActivityForResult(
                            Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                            1
                        )
                        hiddenLocationDialogs()
                    }
                    // Cancel only clears the prompt and opens no settings, so the caller must cope
                    // with location still being off.
                    gpsLayoutBinding?.cancelButton?.setOnClickListener {
                        hiddenLocationDialogs()
                    }

                }
        }
    }

    /**
     * Holds the dialog that locationAlertCustomText shows; only this class sets or clears it.
     */
    private var locationDialog: Dialog? = null
    /**
     * Dismisses the prompt and resets both fields. If dismiss throws, the exception is printed and
     * the fields keep their values, so no new prompt is shown until a later call here succeeds.
     */
    fun hiddenLocationDialogs() {
        try {
            if (locationDialog != null) {
                if (locationDialog != null) {
                    locationDialog!!.dismiss()
                }
                locationDialog = null
                gpsLayoutBinding = null
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

    }


    companion object {
        /**
         * Charset name handed out by getUTF.
         */
        private const val UTF = "UTF-8"

        /**
         * Unreserved characters, i.e. alphanumeric, plus: _ . - ~ / ?
         *
         * @param ch the character to check
         * @return true if the character is unsafe
         */
        private fun isUnsafe(ch: Char): Boolean {
            // ASCII letters and digits are always kept as they are.
            if (ch in 'a'..'z' || ch in 'A'..'Z' || ch in '0'..'9') {
                return false
            }
            // Besides letters and digits, only these six marks pass through unescaped; every other
            // byte value, including a space, '%' and any byte of 128 or more, is escaped.
            return if (ch.code == '/'.code || ch.code == '?'.code || ch.code == '.'.code || ch.code == '~'.code || ch.code == '_'.code || ch.code == '-'.code) {
                false
            } else {
                true
            }
        }

        /**
         * Maps a nibble of 0 to 15 to an uppercase hex digit: 0 to 9 give '0' to '9', and 10 to 15
         * give 'A' to 'F', e.g. 12 gives 'C'.
         */
        private fun toHex(ch: Int): Char {
            return (if (ch < 10) ch + '0'.code else ch - 10 + 'A'.code).toChar()
        }

        /**
         * Posts a high-importance notification whose tap opens SplashActivity with the link and
         * text as extras. The id is used both as the notification id and as the PendingIntent
         * request code, so a repeated id replaces the earlier notification and its intent.
         */
        fun addNotification(
            activity: Context,
            titleParam: String?,
            mess: String,
            id: Int,
            link: String?,
            linkKey: String
        ) {

            var title = titleParam
            // A null, empty or blank title falls back to the app name, and that resolved title
            // also goes into the intent extra.
            if (title == null || title.trim() == "") {
                title = activity.getString(R.string.app_name)
            }
            val defaultSoundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val channelId = "com.teltelin.answer.ONE"
            val notificationBuilder =
                NotificationCompat.Builder(activity, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher_app)
                    .setAutoCancel(true)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(mess))
                    .setLargeIcon(BitmapFactory.decodeResource(activity.resources, R.mipmap.ic_launcher_app))
                    .setContentTitle(title).setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
                    .setSound(defaultSoundUri)
                    .setContentText(mess)
            // Tints the small icon and accent with the primary dark colour.
            notificationBuilder.color = ContextCompat.getColor(activity, R.color.colorPrimaryDark)

            // NEW_TASK with CLEAR_TASK replaces any running task, so the app restarts from the
            // splash screen rather than resuming.
            val contactsIntent =
                Intent(activity, SplashActivity::class.java)
            contactsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            contactsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // The link is stored under the caller's key, while the message and title use fixed
            // keys that SplashActivity has to read.
            contactsIntent.putExtra(linkKey, link)
            contactsIntent.putExtra("mess", mess)
            contactsIntent.putExtra("title", title)
            // FLAG_IMMUTABLE stops the receiver from changing the extras. Different ids keep
            // separate intents for each notification.
            val pendingIntent = PendingIntent.getActivity(
                activity, id,
                contactsIntent,

                PendingIntent.FLAG_IMMUTABLE
            )



            notificationBuilder.setContentIntent(pendingIntent)
            val notificationManager =
                activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Since android Oreo notification channel is needed.
            notificationManager.createNotificationChannel(NotificationChannel(channelId, "com.teltelin.answer", NotificationManager.IMPORTANCE_HIGH))
            // Channel and builder share channelId, so the notification posts to the channel just
            // registered.
            notificationManager.notify(id,notificationBuilder.build())
        }

        /**
         * Escape characters in a string to be included in a URI path-param.
         * @param input the raw input
         * @return the escaped string
         */
        fun escapeURIPathParam(input: String): String {
            val filtered = StringBuilder()
            // Works on the UTF-8 bytes, each widened to 0 to 255, so a non-ASCII character becomes
            // several escapes; for example, é (bytes C3 A9) becomes "%C3%A9".
            for (ch in input.toByteArray(Charsets.UTF_8).map { (it.toInt() and 0xFF).toChar() }) {
                if (isUnsafe(ch)) {
                    filtered.append('%')
                    filtered.append(toHex(ch.code / 16))
                    // Each unsafe byte of the UTF-8 form becomes % plus two hex digits, e.g. a
                    // space (32) becomes "%20" and '&' (38) becomes "%26".
                    filtered.append(toHex(ch.code % 16))
                } else {
                    // Safe bytes are ASCII here, so appending the widened char keeps them
                    // unchanged.
                    filtered.append(ch)
                }
            }
            return filtered.toString()
        }

        /**
         * Returns the text of the bundled country list, or an empty string if the asset cannot be
         * opened or read.
         */
        fun getCountryZonedata(act: Activity): String {
            var json = ""
            try {
                val `is` = act.assets.open("country_list.json")
                // The buffer is sized from available() and filled with one read call, so the
                // result holds whatever that single read returned.
                val size = `is`.available()
                val buffer = ByteArray(size)
                `is`.read(buffer)
                `is`.close()
                json = String(buffer, Charsets.UTF_8)
            } catch (ex: IOException) {
                ex.printStackTrace()
                return json
            }
            return json
        }

        /**
         * Gives epoch milliseconds, preferring server time unless TimeUtils says to use device
         * time only; any failure getting the server date falls back to the device clock.
         */
        fun getCurrentTimeInMilli(): Long {
            if (!TimeUtils.isDeviceTimeOnly()) {
                try {
                    return TimeUtils.getServerDate().time
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return Date().time
        }

        fun getUTF() : String{
            return UTF

        }

        /**
         * Formats a duration as hours:minutes with two-digit padding, dropping seconds. Example:
         * 3,723,000 ms is 3723 s, so the minutes are 62 % 60 = 2 and the hours 1, giving "01:02";
         * 100 hours gives "100:00".
         */
        fun msToString(ms: Long): String {
            var converted: String? = null
            try {
                val seconds = ms / 1000
                val minutes = seconds / 60 % 60
                val hours = seconds / 3600
                val secondsString =
                    if (hours == 0L) "00" else if (hours < 10) "0$hours" else "" + hours
                val minutesString =
                    if (minutes != 0L) if (minutes < 10) "0$minutes" else "" + minutes else "00"
                converted = secondsString + ":" + minutesString
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // Integer arithmetic here cannot throw, so this fallback is only a guard.
            if (converted == null) {
                converted = "00:00"
            }
            return converted
        }

        fun openWeb(activity: BaseActivity, link: String) {
            try {
                var token = link.replace("\"", "")
                if (!token.startsWith("http:")
                    && !token.startsWith("https:")
                ) {
                    token = "http://$link&webview=0"
                }
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(token.replace("\"", ""))
                // Errors such as no app to handle the intent are printed and swallowed, so nothing
                // opens and the caller is not told.
                activity.startActivity(intent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Null or empty input yields an empty Spanned, so callers can assign the result to a
         * TextView without a null check.
         */
        fun parseHtml(text: String?): Spanned {
            if (text != null && text.isNotEmpty()) {
                return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            }
            return Html.fromHtml("")
        }

        /**
         * Logs an analytics event named by title, with msg under "content". A null context or
         * title throws inside the try, is printed, and no event is logged.
         */
        fun sendFirebaseAnalyticsEvent(
            context: Context?,
            title: String?,
            msg: String?
        ) {
            try {
                val bundle = Bundle()
                bundle.putString("content", msg)
                val mFirebaseAnalytics =
                    FirebaseAnalytics.getInstance(context!!)
                mFirebaseAnalytics.logEvent(title!!, bundle)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Shows the scaled bonus and picks highlighted or plain backgrounds for the optional
         * views; null views are skipped.
         */
        fun setBonusSb(
            activity: BaseActivity,
            view: TextView,
            sb: Int,
            answerPromoMultiplier: Float,
            sbArea: View? = null,
            sbFrameArea: View? = null,
            favIcon: ImageView? = null
        ) {
            // The product is truncated toward zero: sb 10 at 1.5 gives 15, shown as "+15" plus the
            // unit string, while sb 1 at 0.5 gives 0, which hides the label.
            val totalSb = (sb * answerPromoMultiplier).toInt()
            if (totalSb > 0) {
                view.text = ("+" + totalSb + " " + activity.resources.getString(R.string.sb_txt))
                view.visibility = View.VISIBLE
                sbArea?.background = ContextCompat.getDrawable(
                        activity,
                        R.drawable.bg_circle_border_primary
                )
                sbFrameArea?.background = ContextCompat.getDrawable(
                        activity,
                        R.drawable.bg_circle_view_primary
                )
                favIcon?.background = ContextCompat.getDrawable(
                        activity,
                        R.drawable.favorite_badge_new
                )
            } else{

                sbArea?.background = ContextCompat.getDrawable(
                        activity,
                        R.drawable.bg_circle_border_4
                )
                sbFrameArea?.background = ContextCompat.getDrawable(
                        activity,
                        R.drawable.bg_circle_view_light_blue
                )

                favIcon?.background = ContextCompat.getDrawable(activity, R.drawable.favorite_badge)



                // GONE rather than INVISIBLE, so the label takes no layout space when there is no
                // bonus.
                view.visibility = View.GONE}
        }



         /**
          * Turns two fixed character ranges of the localized terms string into white, underlined
          * links that open TermsPolicyActivity. The offsets are tied to the exact wording of
          * login_terms_policy_txt in each language, so changing that text means changing these
          * numbers.
          */
         fun setTremsPolicyText(activity: BaseActivity, textView: TextView){

            val builder2  = SpannableString(activity.resources.getString(R.string.login_terms_policy_txt))

            // Picked by the locale's display-language name, compared without case against
            // "Deutsch".
            if(activity.resources.configuration.locale.displayLanguage.equals("Deutsch",true) ){

                builder2.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            TermsPolicyActivity.start(activity, "file:///android_asset/html/terms.html",
                                activity.resources.getString(R.string.terms_services_txt))
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = true
                            ds.color = ContextCompat.getColor(activity, R.color.white)
                        }
                    }, 32, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)



                // Ending at length - 1 leaves the last character, such as a closing full stop, out
                // of the link.
                builder2.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            TermsPolicyActivity.start(activity,"file:///android_asset/html/privacy_policy.html" ,activity.resources.getString(R.string.policy_txt))

                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = true
                            ds.color = ContextCompat.getColor(activity, R.color.white)
                        }
                    }, 44, builder2.length-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            }
            else if( activity.resources.configuration.locale.displayLanguage.startsWith("fr")){

                builder2.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {

                            TermsPolicyActivity.start(activity,"file:///android_asset/html/terms.html",
                                activity.resources.getString(R.string.terms_services_txt))

                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = true
                            ds.color = ContextCompat.getColor(activity, R.color.white)
                        }
                    }, 32, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)



                builder2.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            TermsPolicyActivity.start(activity, "file:///android_asset/html/privacy_policy.html",
                                activity.resources.getString(R.string.policy_txt))

                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = true
                            ds.color = ContextCompat.getColor(activity, R.color.white)
                        }
                    }, 64, builder2.length-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            else {


                // Every other language uses these offsets. The target URL is chosen when the span
                // is tapped, so a change of default locale after setup still takes effect.
                builder2.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            var url =  "https://www.rewards.example/terms-of-use-intl/"
                            // Only the US and Canada get the URL from ApiEndpoints; other
                            // countries use the fixed international page.
                            if (Locale.getDefault().country == "US" || Locale.getDefault().country == "CA") {

                                url = ApiEndpoints.ApiUrls.termsUrl()
                            }

                            TermsPolicyActivity.start(activity, url,
                                activity.resources.getString(R.string.terms_services_txt))

                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = true
                            ds.color = ContextCompat.getColor(activity, R.color.white)
                        }
                    }, 29, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                builder2.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            var url = "https://www.rewards.example/privacy-policy-intl/"
                            if (Locale.getDefault().country == "US" || Locale.getDefault().country == "CA") {

                                url = ApiEndpoints.ApiUrls.privacyPolicyUrl()
                            }

                            TermsPolicyActivity.start(activity, url,
                                activity.resources.getString(R.string.policy_txt))

                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = true
                            ds.color = ContextCompat.getColor(activity, R.color.white)
                        }
                    }, 39, builder2.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                 textView.text = builder2
                 // Without LinkMovementMethod the TextView passes no taps to the ClickableSpans,
                 // and the links would show but not respond.
                 textView.movementMethod = LinkMovementMethod.getInstance()
            }


    }
}

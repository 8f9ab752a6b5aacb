/*
 * Invite-friends screen. It has a back toolbar, a ViewPager of three images whose selected page
 * checks the matching RadioButton indicator, and two tap areas that share a referral link by SMS
 * or by email. The link embeds memberId, which setupPager copies from the view model during
 * bindLayout, so it is set before any share tap can run. Each share first logs a custom Urban
 * Airship event, then starts an external activity and only prints the stack trace if no handler
 * exists.
 */
package com.teltelin.answer.ui.invitefriends

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Telephony
import android.text.Html
import android.view.View
import android.widget.RadioButton
import androidx.viewpager.widget.ViewPager
import com.teltelin.answer.R
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.urbanairship.CustomUrbanAirshipEvents
import unnamed.ApiEndpoints
import unnamed.ImagePagerAdapter
import unnamed.InviteFriendsBinding
import androidx.databinding.ViewDataBinding

class InviteFriendsActivity : BaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Drawables in page order; for each page index the indicators group needs a RadioButton child
     * at the same index, since onPageSelected casts getChildAt(position).
     */
    private val images = intArrayOf(R.drawable.screen1, R.drawable.screen2, R.drawable.screen3)

    companion object Launcher {
        fun start(activity: BaseActivity) {
            val launchInviteFriendsActivityIntent = Intent(activity, InviteFriendsActivity::class.java)
            // The caller is not finished, so the back arrow's finish() returns to it.
            activity.startActivity(launchInviteFriendsActivityIntent)
        }
    }

    lateinit var mBinding: InviteFriendsBinding
    override fun getLayoutId(): Int = R.layout.activity_invite_friends

    override fun bindLayout(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        this.mBinding = binding as InviteFriendsBinding
        setupViews()
        setupPager()
    }

    private fun setupViews() {
        mBinding.toolbarLayout.toolbarTitle.text = getString(R.string.invite_friends)
        mBinding.toolbarLayout.toolbar.setNavigationIcon(R.drawable.ic_back)
        mBinding.toolbarLayout.toolbar.setNavigationOnClickListener(::onNavigationClick)

        // Both areas go to onClick, which picks the share channel by view id.
        mBinding.smsArea.setOnClickListener(this@InviteFriendsActivity)
        mBinding.emailArea.setOnClickListener(this@InviteFriendsActivity)
    }

    private fun onNavigationClick(view: View) {
        finish()
    }

    fun setupPager() {
        mBinding.viewPager.removeAllViews()
        mBinding.viewPager.addOnPageChangeListener(this)
        // memberId is lateinit; reading it in a share method before this line would throw
        // UninitializedPropertyAccessException.
        memberId = viewModel.memberId
        val adapter = ImagePagerAdapter(this, images)
        mBinding.viewPager.adapter = adapter
        // Checks the first page's indicator at setup; later pages are marked by onPageSelected.
        val radioButton = mBinding.indicators.getChildAt(0) as RadioButton
        radioButton.isChecked = true
    }

    override fun onClick(view: View) {
        val id = view.id
        // Clicks from any other id are ignored.
        if (id == R.id.sms_area) shareBySms()
        else if (id == R.id.email_area) shareByEmail()
    }

    /**
     * Share code user via sms
     */
    fun shareBySms() {
        CustomUrbanAirshipEvents.textYourFriendsEvent()

        // SDK_INT is the API level as an integer, e.g. 30 becomes 30.0 >= 7.0, so only levels
        // below 7 take the fallback branch.
        if (Build.VERSION.SDK_INT.toDouble() >= 7.0) {
            try {
                // When this returns null the intent is left unbound, so any app that handles
                // ACTION_SEND text can receive it.
                val smsPackageName = Telephony.Sms.getDefaultSmsPackage(this)
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "text/plain"
                // The SMS link differs from the email link only in cxid, 2003-Answer here against
                // 2002-Answer in shareByEmail.
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "${getString(R.string.sms_txt)} ${ApiEndpoints.BaseUrls.baseUrl}/?cmd=sb-register&rb=$memberId&cmp=197&cxid=2003-Answer ${getString(R.string.sms_end_txt)}")
                if (smsPackageName != null) sendIntent.setPackage(smsPackageName)
                startActivity(sendIntent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }

        } else {
            try {
                val smsIntent = Intent(Intent.ACTION_VIEW)
                // The fallback uses the legacy MMS/SMS MIME type with an sms_body extra, and its
                // link uses a fixed host instead of ApiEndpoints.
                smsIntent.type = "vnd.android-dir/mms-sms"
                smsIntent.putExtra("sms_body",
                        "${""}${getString(R.string.sms_txt)} http://www.referral.example/?cmd=sb-register&rb=$memberId&cmp=197&cxid=2003-Answer ${getString(R.string.sms_end_txt)}")
                startActivity(Intent.createChooser(smsIntent, "SMS:"))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }

        }

    }

    /**
     * Share code user via email client
     */
    fun shareByEmail() {
        CustomUrbanAirshipEvents.emailYourFriendsEvent()

        val link = "${ApiEndpoints.BaseUrls.baseUrl}/?cmd=sb-register&rb=$memberId&cmp=197&cxid=2002-Answer"
        // A mailto URI with an empty recipient limits handlers to email apps and leaves the
        // address for the user to fill in.
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "", null))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject_txt))
        // Html.fromHtml turns the markup into styled text; each pair of br tags leaves a blank
        // line between greeting, paragraphs, the clickable link and the thanks.
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<html>" +
                "<body>" + getString(R.string.hello_txt) +
                "<br>" + "<br>" + getString(R.string.email_part_1_txt) + "<br>" + "<br>" +
                getString(R.string.email_part_2_txt) + "<br>" + "<br>" + "<a href=" + link + ">" + link + "</a>" + "<br>" + "<br>" + getString(R.string.thank_you_txt) + "</a>" +
                "</body>" +
                "</html>"))

        try {
            startActivity(Intent.createChooser(emailIntent, "Send Email"))
        } catch (e: ActivityNotFoundException) {
            // cannot send email for some reason
            e.printStackTrace()
        }

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Keeps the indicator in sync as the user swipes; position must be a valid child index.
     */
    override fun onPageSelected(position: Int) {
        val radioButton = mBinding.indicators.getChildAt(position) as RadioButton
        radioButton.isChecked = true
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    lateinit var memberId: String
}

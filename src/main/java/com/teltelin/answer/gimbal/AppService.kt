/*
 * Reports proximity visits from GimbalManager to the backend and turns the surveys it returns into
 * local notifications. The service registers itself as the visit listener in onCreate and removes
 * itself in onDestroy, so callbacks arrive only while it is alive. A visit start sends a mission
 * visit with only the place id. A visit end records the place id, arrival time and dwell time in
 * fields, then sends a store visit. Both requests need a stored "_TOKEN" and carry an MD5
 * signature built from the BaseUrls parts, the stored id and the visit data.
 */
package com.teltelin.answer.gimbal

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.ralrelix.android.Visit
import com.teltelin.answer.R
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.requests.GimbleRequest
import com.teltelin.answer.pojo.response.GimbalResponse
import com.teltelin.answer.ui.surveyWebView.SurveysWebViewActivity
import com.teltelin.answer.utils.AppLogs
import com.teltelin.answer.utils.DeviceUtils
import com.teltelin.answer.utils.DialogUtil
import kotlin.random.Random
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ApiEndpoints.BaseUrls
import unnamed.GimbalManager
import unnamed.GimbalRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AppService(// CONTEXT
    var context: SBAnswerApplication
) : Service(), KoinComponent, GimbalManager.VisitListener {

    /** The system creates the service; while it runs, the proximity monitoring's visits come here. */
    constructor() : this(SBAnswerApplication.context as SBAnswerApplication)

    /**
     * Returning null means clients cannot bind; the service only runs as a started service.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Registering here routes every visit callback from the shared GimbalManager instance to
        // this service.
        GimbalManager.instance().listener = this
    }

    override fun onDestroy() {
        // The listener is cleared before super.onDestroy so that no visit reaches a service that
        // is being torn down.
        GimbalManager.instance().listener = null
        super.onDestroy()
    }

    /** A mission visit is sent at arrival, a store visit when it ends, with its dwell time. */
    override fun onVisitStart(visit: Visit) = missionStoreVisitEvent(visit.getPlace().getIdentifier())

    /**
     * A null or placeless visit still reaches gimbalHit, which then reuses the values stored from
     * the previous visit.
     */
    override fun onVisitEnd(visit: Visit) = gimbalHit(visit)

    // FLAGS
    private var mArrvialTime: Long = 0
    /**
     * Holds the dwell time in whole seconds, not milliseconds; gimbalHit fills both time fields.
     */
    private var mDwellTime: Long = 0
    /**
     * Stays null until the first visit with a place identifier, which blocks any store visit until
     * then.
     */
    private var mGimbalPlaceId: String? = null

    /*** R E P O S I T O R Y  */
    private val repo: GimbalRepository by inject()

    /*** Reads the stored id, first as Int and, failing that, as Long  */
    private fun getMId(): String {
        // If reading the id as an Int throws, the catch reads it as a Long instead; a missing key
        // gives "0" on either path.
        return try {      // TRY TO GET INT TYPE M-ID VALUE
            val mId = repo.prefs().getInt("Id", 0)
            mId.toString()
        } catch (ex: Exception) {
            // FALL BACK TO LONG TYPE M-ID VALUE
            val mId = repo.prefs().getLong("Id", 0)
            mId.toString()
        }
    }

    /**
     * Being a getter, it builds a new buffer on each access, so the suffixes appended by each
     * request never pile up across calls.
     */
    private val signature: StringBuffer
        get() = StringBuffer().append(
            BaseUrls.PART1).append(
            BaseUrls.PART2).append(
            BaseUrls.PART3).append(
            BaseUrls.PART4
        )

    /*** Sends a store visit and notifies about every survey returned for it  */
    private fun saveStoreVisitEvent(mDwellTime: Long, mArrvialTime: Long) {
        // The token is sent as the request token; an empty one means no request and no
        // notification.
        val userId = repo.prefs().getString("_TOKEN")

        if (userId.isEmpty()) {
            return
        }

        val mId: String = getMId()
        val sig: String = signature.append(":").append(mId).append(":").append(mGimbalPlaceId)
            .append(":").append(mDwellTime).append(":").append(mArrvialTime).toString()

        val request = GimbleRequest()
        request.token = userId
        request.entranceTime = mArrvialTime.toString()
        request.dwellTime = mDwellTime.toString()
        request.gimbalPlaceId = mGimbalPlaceId.toString()
        request.sig = DeviceUtils.getHashMd5FromString(sig)
        repo!!.sendStoreVisit(request)
            .enqueue(object : Callback<GimbalResponse?> {
                override fun onResponse(
                    call: Call<GimbalResponse?>,
                    response: Response<GimbalResponse?>
                ) {
                    val response1 = response.body()
                    if (response1 != null) {
                        // This checks the status field in the body, not the HTTP code; a null body
                        // or any other status shows nothing.
                        if (response1.status == 200) {
                            // Each survey gets its own notification, but surveys that share a
                            // projectId reuse one id and replace each other.
                            for (i in 0 until  response1.surveys.size) {
                                sendLocalSurveyNotification(
                                    response1.surveys.get(i).pushNotificationMessage,
                                    response1.surveys.get(i).surveyLink,
                                    response1.surveys.get(i).projectId
                                )
                            }
                        }

                    }
                }

                override fun onFailure(call: Call<GimbalResponse?>, t: Throwable) {
                    AppLogs.e("onFailure", t.message)
                }
            })
    }


    private fun sendLocalSurveyNotification(
        notificationMsg: String,
        surveyLink: String,
        projectId: Int
    ) {

        // The parent stack of SurveysWebViewActivity is added first, so Back from the opened
        // survey goes to its parent screens and not out of the app.
        val stackBuilder: TaskStackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addParentStack(SurveysWebViewActivity::class.java)
        val intent = Intent(
            context,
            SurveysWebViewActivity::class.java
        )
        intent.putExtra("url", surveyLink)
        stackBuilder.addNextIntent(intent)
        // Using projectId as the request code keeps the PendingIntents of different projects
        // apart, so each one opens its own survey link.
        val pendingIntent: PendingIntent? =
            stackBuilder.getPendingIntent(projectId, PendingIntent.FLAG_IMMUTABLE)
        val notificationBuilder =
            NotificationCompat.Builder(
                context,
                "com.teltelin.answer.ONE"
            )

        notificationBuilder.setContentIntent(pendingIntent)
            .setContentTitle(notificationMsg)
            .setWhen(System.currentTimeMillis())
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setSmallIcon(R.mipmap.ic_launcher_app) // required
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.getResources(),
                    R.drawable.ic_launcher_app
                )
            )
            .setContentIntent(pendingIntent)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setAutoCancel(true)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannel =
            NotificationChannel("com.teltelin.answer.ONE", "com.teltelin.answer", NotificationManager.IMPORTANCE_HIGH)
        // The channel is created on every call; the system ignores a channel id that already
        // exists.
        notificationManager.createNotificationChannel(notificationChannel)
        // A second notification with the same projectId replaces the one already shown.
        notificationManager.notify(projectId, notificationBuilder.build())
    }


    /*** Shows the text as a dialog in the foreground or as a notification in the background  */
    private fun showPopUp(text: String) {
        // In the foreground, the dialog is tied to SBAnswerApplication.mActivity, which must not
        // be null here.
        if (!SBAnswerApplication.isAppBackground()) {// FOREGROUND
            val dialog = DialogUtil.inform(SBAnswerApplication.mActivity!!, text)
            dialog.show()
        } else {// BACKGROUND
            val alert =
                NotificationCompat.Builder(context, "com.teltelin.answer.ONE")
            alert.setContentTitle(text).setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSmallIcon(R.mipmap.ic_launcher_app)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_app))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(false)

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel =
                NotificationChannel("42", "Debug", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)

            // A random id from 1 to 100 lets the popups stack up instead of replacing each other,
            // though two of them can still share an id.
            notificationManager.notify(Random.nextInt(1, 101), alert.build())
        }
    }

    // """"""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""
    // P U B L I C     F U N C T I O N S     A N D     A P I   C A L L S
    // """"""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""""

    fun gimbalHit(visit: Visit?) {
        // Only a visit with a place identifier updates the fields; arrival and dwell times are cut
        // from milliseconds to whole seconds.
        if (visit?.getPlace()?.getIdentifier() != null) {
            mGimbalPlaceId =  visit.getPlace().getIdentifier()
            mArrvialTime = visit.getArrivalTimeInMillis() / 1000L
            mDwellTime = visit.getDwellTimeInMillis() / 1000L
        }

        // The dwell time must be more than 10 seconds: 12500 ms becomes 12 and is sent, while
        // 10999 ms becomes 10 and is not.
        if (mGimbalPlaceId != null && mDwellTime > 10 && mArrvialTime > 0) {
            saveStoreVisitEvent(mDwellTime, mArrvialTime)
        }
    }

    /*** Sends a mission visit and notifies about the first survey returned for it  */
    fun missionStoreVisitEvent(mGimbalPlaceId: String) {
        // Unlike a store visit, a mission visit does not depend on the stored fields; the
        // parameter hides the field of the same name.
        val userToken = repo.prefs().getString("_TOKEN")

        // NO TOKEN STORED
        if (userToken.isEmpty()) {
            return
        }
        val mId = getMId()
        val sig: String = signature.append(":").append(mId).append(":").append(mGimbalPlaceId)
            .toString()

        val request = GimbleRequest()
        request.token = userToken
        // No entrance or dwell time is set, and the signature covers only the parts, the id and
        // the place.
        request.gimbalPlaceId = mGimbalPlaceId

        request.sig = DeviceUtils.getHashMd5FromString(sig)
        repo.sendMissionVisit(request)
            .enqueue(object : Callback<GimbalResponse?> {
                override fun onResponse(
                    call: Call<GimbalResponse?>,
                    response: Response<GimbalResponse?>
                ) {
                    val response1 = response.body()
                    if (response1 != null) {
                        if (response1.status == 200) {
                            // Only the first survey is shown, and only when the list is not empty.
                            if(response1.surveys.size>0) {
                                sendLocalSurveyNotification(
                                    response1.surveys.get(0).pushNotificationMessage,
                                    response1.surveys.get(0).surveyLink,
                                    response1.surveys.get(0).projectId
                                )
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<GimbalResponse?>, t: Throwable) {
                    AppLogs.e("onFailure", t.message)
                }
            })
    }


}

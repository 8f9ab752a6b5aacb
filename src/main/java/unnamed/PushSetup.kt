/*
 * One shared instance creates the app's high-importance notification channel and reports whether
 * it exists, looking up the system NotificationManager on each use.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.teltelin.answer.application.SBAnswerApplication

/**
 * Sets up the notification channel that the app's messages and survey notifications are posted on.
 */
class PushSetup private constructor() {

    private val notificationManager: NotificationManager
        get() = SBAnswerApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun isReady(): Boolean = notificationManager.getNotificationChannel(CHANNEL_ID) != null

    fun prepare() {
        // Calling this again for an existing channel does not change its importance.
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "com.teltelin.answer", NotificationManager.IMPORTANCE_HIGH)
        )
    }

    companion object {
        private const val CHANNEL_ID = "com.teltelin.answer.ONE"
        /**
         * Created eagerly with the companion; the constructor is private.
         */
        private val instance = PushSetup()

        fun instance(): PushSetup = instance
    }
}

/*
 * Exercises the sensing SDK under Robolectric through its entry points: broadcasts to
 * RestartReceiver, WorkManager workers run one at a time, the survey notification sender and the
 * permission nudge. QuinoaServer acts as the backend, and the tests change and read its config,
 * surveys and recorded events. setUp installs an inline WorkManager and points the SDK at the
 * server through a system property; tearDown cancels all work and waits until none is running
 * before clearing both. Some of the SDK's work runs off the main thread, so results are awaited
 * with until, which idles the main looper and polls. logged reads the event types the SDK wrote to
 * its events file, and events reads the pending survey notification events.
 */
package com.talvato.android.quinoa.lib

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.gson.JsonObject
import com.talvato.android.quinoa.lib.events.GeneralEventLogger
import com.talvato.android.quinoa.lib.heartbeat.HeartbeatWorker
import com.talvato.android.quinoa.lib.helpers.TimeHelper
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson
import com.talvato.android.quinoa.lib.nudge.NudgeSender
import com.talvato.android.quinoa.lib.permissions.LocationPermissionCheckerWorker
import com.talvato.android.quinoa.lib.permissions.PermissionChecker
import com.talvato.android.quinoa.lib.permissions.PermissionUtils
import com.talvato.android.quinoa.lib.surveys.NotificationEventUploaderWorker
import com.talvato.android.quinoa.lib.surveys.NotificationSender
import com.talvato.android.quinoa.lib.surveys.Sense360Survey
import com.talvato.android.quinoa.lib.surveys.SurveyAvailabilityNotificationRefresherWorker
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationEventType
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationEventsManager
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationManager
import com.talvato.android.quinoa.lib.surveys.SurveyValidator
import com.talvato.android.quinoa.lib.surveys.external.NotificationPrefs
import com.talvato.android.quinoa.lib.surveys.NotificationChannelCreator
import com.talvato.android.quinoa.lib.surveys.NotificationPrefsManager
import com.talvato.android.quinoa.lib.configuration.ConfigProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import quinoa.QuinoaServer

/** The sensing SDK: its start and stop from Android, its workers, survey notifications and permission nudge. */
@RunWith(RobolectricTestRunner::class)
class QuinoaSdkTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each read wraps the current NotificationManager's shadow.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * A new server for each test, created in setUp before its origin is published.
     */
    private lateinit var server: QuinoaServer

    @Before
    fun setUp() {
        // A WorkManager of this test's app, as the manifest's WorkManagerInitializer makes one for each app's start
        // (WorkManager.initialize would hand back the first test's, bound to that test's app); this process is the
        // app's main one, where WorkManager runs work. Its executors run on the calling thread, so that the SDK's
        // periodic work, which first runs at once, has ended when the test looks at it (and its in-memory database
        // takes queries on the main thread).
        val configuration = Configuration.Builder().setDefaultProcessName(Application.getProcessName())
            .setExecutor { it.run() }.setTaskExecutor { it.run() }.build()
        // setDelegate makes WorkManager.getInstance(app) return this instance for the rest of the
        // test.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor), true))
        server = QuinoaServer()
        System.setProperty(QuinoaSettingsManager.ORIGIN_PROPERTY, server.origin)
    }

    @After
    fun tearDown() {
        // The SDK's periodic work first runs at once: let it end before the next test's app
        val workManager = WorkManager.getInstance(app)
        // result.get() blocks until the cancellation is applied, so the poll below sees the final
        // states.
        workManager.cancelAllWork().result.get()
        until { workManager.getWorkInfos(androidx.work.WorkQuery.Builder.fromStates(listOf(WorkInfo.State.RUNNING)).build()).get().isEmpty() }
        Thread.sleep(100)
        System.clearProperty(QuinoaSettingsManager.ORIGIN_PROPERTY)
        // A failing close is ignored, so tearDown finishes and the test's own outcome stands.
        runCatching { server.close() }
    }

    /**
     * Polls up to 500 times, idling the main looper each round and sleeping 20 ms between rounds,
     * which is about ten seconds of waiting at most. It returns as soon as the condition holds and
     * throws AssertionError otherwise.
     */
    private fun until(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * setPackage limits the broadcast to this app's own receivers.
     */
    private fun broadcast(action: String) = app.sendBroadcast(Intent(action).setPackage(app.packageName))

    private fun sdk() = SdkManager(QuinoaContext(app))

    /**
     * Unique work is looked up by name, and the tests pass each worker class's simple name; a name
     * never enqueued gives an empty list.
     */
    private fun work(name: String): List<WorkInfo.State> =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().map { it.state }

    /**
     * Enqueues one run of the worker and waits until its state is finished (SUCCEEDED, FAILED or
     * CANCELLED), then returns that state. ENQUEUED is only the starting value for the closure to
     * overwrite.
     */
    private fun run(worker: Class<out ListenableWorker>): WorkInfo.State {
        val request = OneTimeWorkRequest.Builder(worker).build()
        WorkManager.getInstance(app).enqueue(request)
        var state = WorkInfo.State.ENQUEUED
        until { state = WorkManager.getInstance(app).getWorkInfoById(request.id).get().state; state.isFinished }
        return state
    }

    /**
     * Reads the stored survey notification events and keeps only each one's action id, in stored
     * order.
     */
    private fun events() = SurveyNotificationEventsManager(QuinoaContext(app), TimeHelper()).notificationEvents.map { it.action }

    /**
     * Takes the type field of each JSON line in the events file; a missing file gives an empty
     * list, so the checks work before the SDK has logged anything.
     */
    private fun logged() = GeneralEventLogger.INSTANCE.eventsFile.takeIf { it.exists() }?.readLines().orEmpty()
        .map { GlobalGson.INSTANCE.fromJson(it, JsonObject::class.java)["type"].asString }

    /**
     * Grants fine and background location together; the checker test below shows the SDK does not
     * start without background location.
     */
    private fun grantLocation() = shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    @Test
    fun forceStartStartsTheSdkWithItsWorkersAndForceStopStopsIt() {
        grantLocation()
        broadcast(RestartReceiver.ACTION_FORCE_START)
        val workers = listOf(HeartbeatWorker::class.java, SurveyAvailabilityNotificationRefresherWorker::class.java,
            NotificationEventUploaderWorker::class.java, LocationPermissionCheckerWorker::class.java)
        // The start runs off the main thread, and each periodic worker's first run with it: wait for those runs to end
        until { logged().contains("SDK_START") && workers.all { work(it.simpleName).run { isNotEmpty() && WorkInfo.State.RUNNING !in this } } }
        assertTrue(sdk().isSdkStarted)
        for (worker in workers) {
            // A periodic worker whose first run has ended is ENQUEUED again for its next period;
            // the worker's name is the assertion message, so a failure says which worker it was.
            assertEquals(worker.simpleName, listOf(WorkInfo.State.ENQUEUED), work(worker.simpleName))
        }

        // The stop is logged once its work is cancelled
        broadcast(RestartReceiver.ACTION_FORCE_STOP)
        until { logged().contains("SDK_STOP") }
        assertFalse(sdk().isSdkStarted)
        // The heartbeat and permission-checker work is cancelled; the other two workers are not
        // checked here.
        assertEquals(listOf(WorkInfo.State.CANCELLED), work(HeartbeatWorker::class.java.simpleName))
        assertEquals(listOf(WorkInfo.State.CANCELLED), work(LocationPermissionCheckerWorker::class.java.simpleName))
        // After a reboot a stopped SDK stays stopped: the saved state is applied again
        broadcast(Intent.ACTION_BOOT_COMPLETED)
        // Waiting for a second SDK_STOP shows that the boot broadcast applied the stop again
        // instead of starting the SDK.
        until { logged().count { it == "SDK_STOP" } == 2 }
        assertFalse(sdk().isSdkStarted)
        // The full SDK_ sequence confirms that the boot logged no start.
        assertEquals(listOf("SDK_START", "SDK_STOP", "SDK_STOP"), logged().filter { it.startsWith("SDK_") })
    }

    @Test
    fun withoutLocationPermissionStartAsksForItAndTheNotificationOpensTheAppSettings() {
        broadcast(RestartReceiver.ACTION_FORCE_START)
        // A start without location permission posts the permissions notification instead of
        // starting, so the test waits for that notification.
        until { notifications.getNotification(Sense360Internal.PERMISSIONS_NOTIFICATION_ID) != null }
        assertFalse(sdk().isSdkStarted)
        // hasStartBeenCalled is true although the SDK did not start; the checker test below relies
        // on that recorded call to start the SDK later.
        assertTrue(sdk().hasStartBeenCalled())
        assertTrue(work(HeartbeatWorker::class.java.simpleName).isEmpty())
        val notification = notifications.getNotification(Sense360Internal.PERMISSIONS_NOTIFICATION_ID)
        assertEquals("Permissions required", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Please grant access to location and activity recognition",
            notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())

        notification.contentIntent.send()
        var opened: Intent? = null
        // nextStartedActivity takes the next recorded activity start off the list, so the loop
        // keeps the first one that is not null.
        until { opened = shadowOf(app).nextStartedActivity; opened != null }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened!!.action)
        // The settings screen is opened for this app through a package: URI.
        assertEquals("package:" + app.packageName, opened!!.dataString)
    }

    @Test
    fun thePermissionCheckerStartsTheSdkOnceStartWasCalledAndThePermissionIsGranted() {
        grantLocation()
        // Granted, but the app never called start
        assertEquals(WorkInfo.State.SUCCEEDED, run(LocationPermissionCheckerWorker::class.java))
        assertFalse(sdk().isSdkStarted)
        // Background location is removed before start, so Sense360.start records the call but the
        // SDK stays stopped.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        Sense360.start(app, false)
        assertFalse(sdk().isSdkStarted)
        // Start called, the permission still denied
        assertEquals(WorkInfo.State.SUCCEEDED, run(LocationPermissionCheckerWorker::class.java))
        assertFalse(sdk().isSdkStarted)

        grantLocation()
        // With start called and both permissions granted, the checker's run starts the SDK and its
        // heartbeat work is enqueued.
        assertEquals(WorkInfo.State.SUCCEEDED, run(LocationPermissionCheckerWorker::class.java))
        assertTrue(sdk().isSdkStarted)
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work(HeartbeatWorker::class.java.simpleName))
    }

    @Test
    fun theHeartbeatIsLoggedWhileTheServersConfigEnablesIt() {
        // With the server's default config the heartbeat worker succeeds, logs one HEARTBEAT, and
        // the config provider reports the heartbeat enabled.
        assertEquals(WorkInfo.State.SUCCEEDED, run(HeartbeatWorker::class.java))
        assertEquals(1, logged().count { it == "HEARTBEAT" })
        assertTrue(ConfigProvider.INSTANCE.getGeneralConfigValue(
            com.talvato.android.quinoa.lib.configuration.GeneralConfigType.HEARTBEAT, "enabled", false))
    }

    @Test
    fun theHeartbeatFailsWhileTheServersConfigDisablesIt() {
        // The server's config is changed before the run, so the worker sees the heartbeat
        // disabled, fails and logs nothing.
        server.config.getAsJsonObject("general").getAsJsonObject("HEARTBEAT").addProperty("enabled", false)
        assertEquals(WorkInfo.State.FAILED, run(HeartbeatWorker::class.java))
        assertEquals(0, logged().count { it == "HEARTBEAT" })
    }

    @Test
    fun theSurveyRefresherPostsTheServersSurveyUnlessNotificationsAreDisabledOrItIsInvalid() {
        // The host app sets its member's id
        app.getSharedPreferences("UserDataManager", 0).edit().putString("third_party_user_id", "member-1001").commit()
        val refresher = SurveyAvailabilityNotificationRefresherWorker::class.java
        // With notifications disabled the run still succeeds but posts nothing, and it records a
        // PERMISSION_DENIED event.
        notifications.setNotificationsEnabled(false)
        assertEquals(WorkInfo.State.SUCCEEDED, run(refresher))
        assertNull(notifications.getNotification(NotificationSender.NOTIFICATION_ID))
        notifications.setNotificationsEnabled(true)
        assertEquals(WorkInfo.State.SUCCEEDED, run(refresher))
        // The enabled run posts the server's survey; both runs queried the server, which gives two
        // survey queries.
        assertEquals("Tell us about your visit", notifications.getNotification(999).extras.getString(Notification.EXTRA_TITLE))
        assertEquals(2, server.surveyQueries.size)

        // A survey without its title is not shown; one no longer available clears the notification
        val survey = server.surveys.getAsJsonObject("member-1001")
        // Removing the title makes the next run record INVALID_NOTIFICATION; marking the survey
        // unavailable then records SURVEY_NOTIFICATION_MISSING and leaves no notification posted.
        survey.remove("survey_title")
        assertEquals(WorkInfo.State.SUCCEEDED, run(refresher))
        survey.addProperty("survey_available", false)
        assertEquals(WorkInfo.State.SUCCEEDED, run(refresher))
        assertNull(notifications.getNotification(NotificationSender.NOTIFICATION_ID))
        val expected = listOf(SurveyNotificationEventType.PERMISSION_DENIED, SurveyNotificationEventType.ACTION_SENT,
            SurveyNotificationEventType.INVALID_NOTIFICATION, SurveyNotificationEventType.SURVEY_NOTIFICATION_MISSING)
            .map { it.actionId }
        // One event for each of the four refresher runs, in run order.
        assertEquals(expected, events())

        // The uploader sends the pending events to the server in order and then clears them from
        // the device.
        assertEquals(WorkInfo.State.SUCCEEDED, run(NotificationEventUploaderWorker::class.java))
        assertEquals(expected, server.notificationEvents.map { it["action"].asInt })
        assertTrue(events().isEmpty())
    }

    @Test
    fun duringQuietHoursTheSurveyRefresherDoesNothing() {
        // The restricted window on the server config runs from hour 0 to hour 23; inside it the
        // refresher succeeds without recording any event.
        server.config.getAsJsonObject("general").getAsJsonObject("NOTIFICATION").apply {
            addProperty("restrictedStartTimeHour", 0)
            addProperty("restrictedEndTimeHour", 23)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, run(SurveyAvailabilityNotificationRefresherWorker::class.java))
        assertTrue(events().isEmpty())
    }

    /**
     * Starts the SDK with permissions, saves the server's survey for member-1001 through
     * SurveyNotificationManager, and sends it with a NotificationSender built on the same context,
     * then returns the posted notification.
     */
    private fun postSurveyNotification(): Notification {
        grantLocation()
        Sense360.start(app, false)
        val quinoa = QuinoaContext(app)
        val survey = GlobalGson.INSTANCE.fromJson(server.surveys["member-1001"], Sense360Survey::class.java)
        val manager = SurveyNotificationManager(quinoa, SurveyValidator())
        manager.saveNotification(survey)
        val sender = NotificationSender(quinoa, ConfigProvider.INSTANCE, quinoa.notificationManager,
            NotificationPrefsManager(quinoa), NotificationChannelCreator(quinoa.notificationManager), SdkManager(quinoa))
        sender.send(manager.loadNotification())
        return notifications.getNotification(NotificationSender.NOTIFICATION_ID)
    }

    @Test
    fun aSurveyNotificationsTapOpensTheSurveyAndItsDismissalIsRecorded() {
        val notification = postSurveyNotification()
        assertEquals("Tell us about your visit", notification.extras.getString(Notification.EXTRA_TITLE))
        // No notification prefs were saved, so the notification uses the default channel.
        assertEquals(NotificationSender.DEFAULT_CHANNEL_ID, notification.channelId)

        notification.contentIntent.send()
        var opened: Intent? = null
        until { opened = shadowOf(app).nextStartedActivity; opened != null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        // The tap opens the survey's link in a VIEW intent.
        assertEquals("https://surveys.example.com/s-501", opened!!.dataString)

        // Dismissing adds a second event after the click that the tap recorded.
        notification.deleteIntent.send()
        until { events().size == 2 }
        assertEquals(listOf(SurveyNotificationEventType.ACTION_CLICKED.actionId,
            SurveyNotificationEventType.ACTION_DISMISSED.actionId), events())
    }

    @Test
    fun withTheAppAsRedirectHandlerATapHandsTheSurveyToTheApp() {
        // With redirectHandler set to app, a tap starts the app with the survey's link and id as
        // extras instead of viewing the link.
        server.config.getAsJsonObject("general").getAsJsonObject("NOTIFICATION").addProperty("redirectHandler", "app")
        Sense360Internal.init(app)
        // init and updateIfStale fetch the changed config now, before the notification is built.
        ConfigProvider.INSTANCE.updateIfStale(System.currentTimeMillis())
        // The saved prefs name a channel that was never created.
        NotificationPrefsManager(QuinoaContext(app)).saveNotificationPrefs(NotificationPrefs("missing-channel"))
        val notification = postSurveyNotification()
        // The app's channel does not exist: the default one is used
        assertEquals(NotificationSender.DEFAULT_CHANNEL_ID, notification.channelId)
        notification.contentIntent.send()
        var opened: Intent? = null
        until { opened = shadowOf(app).nextStartedActivity; opened != null }
        assertEquals(Intent.ACTION_MAIN, opened!!.action)
        assertEquals("https://surveys.example.com/s-501", opened!!.getStringExtra(NotificationSender.EXTRA_SURVEY_URL))
        assertEquals("s-501", opened!!.getStringExtra(NotificationSender.EXTRA_NOTIFICATION_ID))
    }

    @Test
    fun thePermissionNudgePromptsAndShowsItsNotificationWhoseTapOpensTheSettings() {
        Sense360Internal.init(app)
        // The nudge needs a running activity to request permissions from.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val quinoa = QuinoaContext(app)
        NudgeSender(quinoa).permissionNudge(activity, PermissionChecker(PermissionUtils(), false), true, true, true,
            "Location needed", "Allow location all the time to get surveys", SdkManager(quinoa))
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(200, request.requestCode)
        // Background location is asked for only once foreground location is granted
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION),
            request.requestedPermissions.toList())
        // Besides the prompt, the nudge posts its own notification on its permission channel.
        val notification = notifications.getNotification(NudgeSender.NOTIFICATION_ID)
        assertEquals("Location needed", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(NudgeSender.PERMISSION_CHANNEL_ID, notification.channelId)

        notification.contentIntent.send()
        var opened: Intent? = null
        // Other activity starts may come first, so the poll keeps taking them until the settings
        // action shows up.
        until { opened = shadowOf(app).nextStartedActivity; opened?.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
        until { logged().contains("PERMISSION_NUDGE_CLICKED") }
        // The three nudge events come in order: the prompt, the notification, then the tap.
        assertEquals(listOf("PERMISSION_NUDGE_SENT_PROMPT", "PERMISSION_NUDGE_SENT", "PERMISSION_NUDGE_CLICKED"),
            logged().filter { it.startsWith("PERMISSION_NUDGE") })
    }
}

/*
 * Drives the pickup flow under Robolectric. A pickup is stored in the repository and enqueued
 * through OnTheWayService.enqueuePickup, and deliverWork hands the work the job scheduler recorded
 * to the app's HostService. The test then checks the pickups the app received, the error
 * callbacks, the changes the server recorded and the repository's sync flag. RecordingJobScheduler
 * copies every JobScheduler enqueue into a shared list, HostService collects what the service
 * reports into companion lists, and setUp clears both before each test. WorkManager runs inline on
 * the calling thread, so the sync scheduled during delivery has finished, and idling the main
 * looper after each item lets results posted there arrive.
 */
package com.ralrelix

import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobWorkItem
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.ralrelix.android.OnTheWayService
import com.ralrelix.android.Pickup
import com.ralrelix.android.Pickup.PickupState
import com.ralrelix.internal.orders.InternalPickup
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowJobScheduler
import org.robolectric.shadows.ShadowNetworkCapabilities
import pickups.PickupServer
import unnamed.AppComponent
import unnamed.AppContextHolder
import unnamed.SdkConfig

/**
 * Pickups: the SDK hands a pickup to the app's subclass of OnTheWayService, whose delivery schedules the
 * sync of its state changes to the pickup server; the synced pickup comes back to the app, and a closed
 * one in sync leaves the device. The test plays the SDK that enqueues, the app's subclass and the job
 * system that hands the enqueued work to it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PickupTest.RecordingJobScheduler::class])
class PickupTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = PickupServer()
    /**
     * A getter rather than a stored value, so each use reads the repository from the AppComponent
     * instance current at that moment.
     */
    private val repository get() = AppComponent.getInstance().repositoryProvider.pickupRepository

    class HostService : OnTheWayService() {
        override fun onPickupReceived(pickup: Pickup) { received += pickup }
        override fun onPickupError(errorCode: String, pickup: Pickup?) { errors += errorCode to pickup }
        companion object {
            /**
             * Kept in a companion because deliverWork creates the service instance itself; the
             * lists outlive each service created, and the test reads them instead of holding the
             * service.
             */
            val received = mutableListOf<Pickup>()
            val errors = mutableListOf<Pair<String, Pickup?>>()
        }
    }

    /** The job system of the device: it keeps the work that JobIntentService enqueues. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    class RecordingJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
        @Implementation
        override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
            // Records the job before calling the real shadow, so the work is still scheduled as
            // usual and the test sees each enqueue in order.
            enqueued += job to work
            return super.enqueue(job, work)
        }
        companion object { val enqueued = mutableListOf<Pair<JobInfo, JobWorkItem>>() }
    }

    @Before
    fun setUp() {
        // The server's origin reaches the SDK through a system property, which tearDown clears so
        // no test leaks its server to the next.
        System.setProperty(SdkConfig.ORIGIN_PROPERTY, server.origin)
        AppContextHolder.init(app)
        // WorkManager runs its work at once, on the calling thread, with an in-memory database
        // The device is online, on a validated network
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        // The process name and the configuration's default process name are the same, so
        // WorkManager treats this as the main process, where it runs work.
        ShadowApplication.setProcessName(app.packageName)
        val configuration = Configuration.Builder().setDefaultProcessName(app.packageName).setExecutor { it.run() }.setTaskExecutor { it.run() }.build()
        // setDelegate makes this instance the one that WorkManager.getInstance hands back for the
        // rest of the test.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor), true))
        // The app declares its subclass of the SDK's service
        shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
            name = HostService::class.java.name
            packageName = app.packageName
        })
        // These lists are static, so they must be cleared here or an earlier test's pickups and
        // errors would be counted.
        HostService.received.clear()
        HostService.errors.clear()
        RecordingJobScheduler.enqueued.clear()
    }

    @After
    fun tearDown() {
        System.clearProperty(SdkConfig.ORIGIN_PROPERTY)
        server.close()
    }

    /** Hands the enqueued work to the app's service, as the job system does, until none is left. */
    private fun deliverWork() {
        val service = Robolectric.setupService(HostService::class.java)
        // Loops until the queue is empty because handling one item may enqueue more; later items
        // go to the same service in first-in, first-out order.
        while (RecordingJobScheduler.enqueued.isNotEmpty()) {
            val (job, work) = RecordingJobScheduler.enqueued.removeAt(0)
            // Every job must target HostService, the class declared in setUp; a job for any other
            // class fails the test.
            assertEquals(HostService::class.java.name, job.service.className)
            service.onHandleWork(work.intent)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The pickup is written and committed in its own transaction before it is enqueued, since the
     * sync reads it back from the repository; pk-3 below, never stored, cannot be synced.
     */
    private fun store(pickup: InternalPickup) {
        val transaction = repository.beginTransaction()
        repository.updatePickup(transaction, pickup)
        transaction.commit()
    }

    /**
     * Extracts the state field of each change the server recorded for the uuid, in arrival order;
     * a uuid the server never accepted gives an empty list.
     */
    private fun states(uuid: String) = server.changes(uuid).map { it.getAsJsonObject("pickup")["state"].asString }

    @Test
    fun aPickupReachesTheAppItsStateChangesReachTheServerAndAClosedPickupLeavesTheDevice() {
        val onTheWay = InternalPickup("pk-1", "place-9", mapOf("order" to "42"), PickupState.ON_THE_WAY)
        store(onTheWay)
        OnTheWayService.enqueuePickup(app, onTheWay)
        deliverWork()

        // First as handed in, then once more when its change is synced
        assertEquals(listOf(PickupState.ON_THE_WAY, PickupState.ON_THE_WAY), HostService.received.map { it.state })
        assertEquals("42", HostService.received[0].attributes["order"])
        assertEquals("place-9", HostService.received[0].placeIdentifier)
        assertEquals(listOf("ON_THE_WAY"), states("pk-1"))
        assertEquals("place-9", server.changes("pk-1")[0].getAsJsonObject("pickup")["placeUuid"].asString)
        // isServerInSync is true once the server has accepted the change.
        assertTrue(repository.getPickup("pk-1").isServerInSync)

        val completed = InternalPickup("pk-1", "place-9", mapOf("order" to "42"), PickupState.COMPLETED)
        store(completed)
        OnTheWayService.enqueuePickup(app, completed)
        deliverWork()

        assertEquals(listOf("ON_THE_WAY", "COMPLETED"), states("pk-1"))
        assertEquals(PickupState.COMPLETED, HostService.received.last().state)
        // Once COMPLETED is synced, the pickup is removed from the repository, so getPickup
        // returns null.
        assertNull(repository.getPickup("pk-1"))
        assertTrue(HostService.errors.isEmpty())
    }

    @Test
    fun workDeliveredFirstInANewProcessStillSchedulesTheSync() {
        val onTheWay = InternalPickup("pk-4", "place-9", emptyMap(), PickupState.ON_THE_WAY)
        store(onTheWay)
        OnTheWayService.enqueuePickup(app, onTheWay)
        // The job system hands the work again to a new process, where nothing set the context yet
        AppContextHolder.context = null
        deliverWork()

        assertEquals(listOf("ON_THE_WAY"), states("pk-4"))
        assertTrue(repository.getPickup("pk-4").isServerInSync)
    }

    @Test
    fun aChangeTheServerRefusesReachesTheAppAsAnErrorAndStaysQueued() {
        // The server never saw this pickup open
        val cancelled = InternalPickup("pk-2", "place-9", emptyMap(), PickupState.CANCELLED)
        store(cancelled)
        OnTheWayService.enqueuePickup(app, cancelled)
        deliverWork()

        // The refused CANCELLED change gives exactly one error carrying the pickup, and the app
        // still receives the pickup once; the repository keeps it out of sync and the server
        // records no change for it.
        assertEquals(1, HostService.errors.size)
        assertEquals("pk-2", HostService.errors[0].second?.identifier)
        assertEquals(1, HostService.received.size)
        assertFalse(repository.getPickup("pk-2").isServerInSync)
        assertTrue(server.changes("pk-2").isEmpty())

        // A pickup no longer on the device cannot be synced: the app is told, with no pickup
        val gone = InternalPickup("pk-3", "place-9", emptyMap(), PickupState.ARRIVED)
        // pk-3 is enqueued without being stored, so there is nothing to sync and the error comes
        // with a fixed message and a null pickup.
        OnTheWayService.enqueuePickup(app, gone)
        deliverWork()
        // Index 1, because the first error belongs to pk-2.
        assertEquals("Unable to sync pickup to server" to null, HostService.errors[1])
    }
}

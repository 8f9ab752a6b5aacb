/*
 * Keeps Play services geofences in line with a stored set of region IDs. startGeofencing checks
 * permissions and configuration, then chains two tasks: RemoveRegionsTask unregisters stored IDs
 * missing from the known regions, and AddRegionsTask registers geofences around the source and
 * merges their IDs into the store. When a GeofenceTask fails with an API status, handleErrorCode
 * chooses a recovery: clear everything, or clear everything and then restart location updates. The
 * single instance created by initialize owns the PendingIntent used for adding geofences and for
 * clearing all of them.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ralrelix.internal.protocol.UserLocationGeofenceMode;
import com.ralrelix.protocol.LocationRequestPriority;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.qsl.faar.protocol.Location;
import com.qsl.faar.service.location.sensors.playservices.GeofenceReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class GeofenceManager extends BaseTask {
   public static final AppLogger log;
   public static final LogHolder warnLog;

   static {
      log = new AppLogger(GeofenceManager.class.getName());
      warnLog = new LogHolder(GeofenceManager.class.getName());
   }

   public RegionStore regionStore;
   public static GeofenceManager instance;

   /**
    * Synchronized so that concurrent first calls create only one instance; later calls keep the
    * existing instance and ignore their context.
    */
   public static synchronized void initialize(Context context) {
      if (instance == null) {
         instance = new GeofenceManager(context);
      }
   }

   public static GeofenceManager getInstance() {
      if (instance == null) {
         log.getClass();
      }
      return instance;
   }

   /**
    * The second step of startGeofencing: it builds a request from the context's mode and known
    * regions, registers it, and on success adds the registered IDs to the region store.
    */
   public final class AddRegionsTask extends GeofenceTask {
      public final GeofenceContext context;

      public AddRegionsTask(GeofenceContext geofenceContext) {
         super();
         this.context = geofenceContext;
      }

      @Override
      public final Task execute() {
         Continuation continuation;
         Task task;
         Source2 source;
         GeofenceContext context = this.context;
         context.getClass();
         GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
         boolean shouldAdd = true;
         builder.setInitialTrigger(3);
         source = context.source;
         Location location = new Location();
         location.setLatitude(source.latitude);
         location.setLongitude(source.longitude);
         GeofencingRequest request = null;
         UserLocationGeofenceMode mode = context.mode;
         // The mode sets the radii. SMALL adds one geofence of radius 50 ("tight_geofence"), LARGE
         // one of 2250 ("safety_geofence"), and SMALL_AND_LARGE adds both. OFF adds none and
         // clears shouldAdd. The default case adds nothing but leaves shouldAdd true.
         switch (mode) {
            case SMALL:
               builder.addGeofence(context.buildGeofence(location, 50, "tight_geofence", false));
               GeofenceContext.log.getClass();
               break;
            case LARGE:
               builder.addGeofence(context.buildGeofence(location, 2250, "safety_geofence", false));
               GeofenceContext.log.getClass();
               break;
            case SMALL_AND_LARGE:
               builder.addGeofence(context.buildGeofence(location, 50, "tight_geofence", false));
               builder.addGeofence(context.buildGeofence(location, 2250, "safety_geofence", false));
               GeofenceContext.log.getClass();
               break;
            case OFF:
               shouldAdd = false;
               GeofenceContext.log.getClass();
               break;
            default:
               GeofenceContext.log.getClass();
         }
         // Known regions go into the same builder; the OR means their result can switch shouldAdd
         // on but never off.
         boolean useKnownRegions = context.flag;
         if (useKnownRegions)
            shouldAdd |= context.addRegionsToBuilder(builder, context.knownRegions);

         // a failed build keeps the previously stored request but skips registration this time
         boolean buildFailed = false;
         // Example: with mode OFF and the flag cleared, shouldAdd stays false, so build is skipped
         // and the context's existing geofencingRequest is used. If that request is null, the task
         // finishes with a null result and nothing is registered.
         if (shouldAdd) {
            try {
               context.geofencingRequest = builder.build();
            } catch (IllegalArgumentException exception) {
               GeofenceContext.log.getClass();
               buildFailed = true;
            }
         }

         request = buildFailed ? null : context.geofencingRequest;
         if (request == null)
         {
            GeofenceManager.this.getClass();
            task = Tasks.forResult(null);
            return task;
         }
         else
         {
            // Registering with geofencePendingIntent lets ClearRegionsTask later remove all of
            // these geofences through that same intent.
            task = GeofenceManager.this.getClient().addGeofences(request, GeofenceManager.this.geofencePendingIntent);
            continuation = new Continuation() {
               @Override
               public final Object then(Task task) {
                  GeofenceManager.log.getClass();
                  // getResult rethrows a failed registration, so the store stays unchanged and the
                  // error passes on down the chain.
                  task.getResult();

                  GeofenceContext context = AddRegionsTask.this.context;
                  context.getClass();
                  HashSet<String> requestIds = new HashSet<>(context.geofencingRequest.getGeofences().size());

                  for (Geofence geofence : context.geofencingRequest.getGeofences())
                  {
                     requestIds.add(geofence.getRequestId());
                  }

                  RegionStore regionStore = context.regionStore;
                  // The add, remove and clear continuations all lock the store, so no
                  // read-modify-write can overwrite another. The store is saved only when addAll
                  // finds new IDs.
                  synchronized (regionStore) {
                     Set<String> existingRegions = regionStore.getRegions();
                     Set<String> updatedRegions = existingRegions;
                     if (updatedRegions.addAll(requestIds)) {
                        regionStore.saveRegions(updatedRegions);
                     }
                  }
                  return null;
               }
            };
            return task.continueWith(continuation);
         }
      }
   }

   /**
    * The first step of startGeofencing: it collects every stored region ID that is not a key in
    * the context's knownRegions and unregisters those IDs.
    */
   public final class RemoveRegionsTask extends GeofenceTask {
      public final GeofenceContext context;

      public RemoveRegionsTask(GeofenceContext geofenceContext) {
         super();
         this.context = geofenceContext;
      }

      @Override
      public final Task execute() {
         GeofenceContext geofenceContext = this.context;
         HashMap knownRegions = geofenceContext.knownRegions;
         ArrayList toRemove = new ArrayList();
         Iterator iterator = geofenceContext.regionStore.getRegions().iterator();

         // Example: stored IDs {a, b, c} with known keys {b} give toRemove [a, c]. An empty result
         // skips the client and returns a completed task.
         while(true) {
            Continuation continuation;
            Task task;
            if (!iterator.hasNext()) {
               // Kept on the context so the continuation can read the same list after the
               // asynchronous removal finishes.
               geofenceContext.toRemove = toRemove;
               if (!toRemove.isEmpty()) {
                  task = GeofenceManager.this.getClient().removeGeofences(toRemove);
                  continuation = new Continuation() {
                     @Override
                     public final Object then(Task result) {
                        // Throws if removal failed, so the store drops only the IDs the client
                        // actually removed.
                        result.getResult();
                        GeofenceContext owner = RemoveRegionsTask.this.context;
                        RegionStore store = owner.regionStore;
                        ArrayList removed = owner.toRemove;
                        synchronized(store) {
                           Set regions = store.getRegions();
                           Set updated = regions;
                           if (updated.removeAll(removed)) {
                              store.saveRegions(updated);
                              return null;
                           } else {
                              return null;
                           }
                        }
                     }
                  };
                  return task.continueWith(continuation);
               }

               GeofenceManager.this.getClass();
               task = Tasks.forResult((Object)null);
               return task;
            }

            String regionId = (String)iterator.next();
            if (!knownRegions.containsKey(regionId)) {
               toRemove.add(regionId);
            }
         }
      }
   }

   /**
    * Removes every geofence registered through this manager's PendingIntent, then empties the
    * stored set. Its GeofenceTask constructor turns off status-code recovery, so a failure here is
    * passed on and does not start another clear.
    */
   public final class ClearRegionsTask extends GeofenceTask {
      public ClearRegionsTask() {
         super(false, false);
      }

      @Override
      public final Task execute() {
         GeofenceManager.log.getClass();
         return GeofenceManager.this.getClient().removeGeofences(GeofenceManager.this.geofencePendingIntent).continueWith(new Continuation() {
            @Override
            public final Object then(Task result) {
               // The removal result is never read, so the stored set is emptied even when removal
               // failed. The store is fetched lazily, because startGeofencing may not have run
               // yet.
               GeofenceManager manager = GeofenceManager.this;
               if (manager.regionStore == null) {
                  manager.regionStore = AppComponent.getComponent().regionStore;
               }

               RegionStore store = manager.regionStore;
               synchronized(store) {
                  store.saveRegions(Collections.EMPTY_SET);
                  return null;
               }
            }
         });
      }
   }

   /**
    * Restarts location updates through LocationUpdater, using the interval and priority from
    * configuration with PermissionSettings defaults as the fallback.
    */
   public final class RequestLocationTask extends GeofenceTask {
      public RequestLocationTask() {
         super();
      }

      @Override
      public final Task execute() {
         GeofenceManager.this.getClass();
         if (LocationUpdater.instance == null) {
            LocationUpdater.log.getClass();
         }

         // This needs LocationUpdater.instance to be set; the null check above does not stop
         // execution.
         LocationUpdater updater = LocationUpdater.instance;
         updater.getClass();
         long interval = PermissionSettings.defaultIntervalMillis;
         PermissionSettings permission = AppComponent.getComponent().permissions;
         permission.load();
         // The configured update interval is passed to resolveLong together with the default, and
         // settings are loaded again before each read of config.
         interval = permission.resolveLong(permission.config.getAndroidFlpUpdateIntervalMillis(), interval);
         permission = AppComponent.getComponent().permissions;
         permission.load();
         LocationRequestPriority configuredPriority = permission.config.getAndroidLocationRequestPriority();
         LocationRequestPriority priority = PermissionSettings.defaultPriority;
         if (configuredPriority != null) {
            priority = configuredPriority;
         }

         // Maps the priority to the LocationRequest codes 100, 102, 104 and 105; any other value
         // leaves priorityCode at 0.
         int priorityCode = 0;
         switch (priority) {
            case HIGH_ACCURACY:
               priorityCode = 100;
               break;
            case BALANCED_POWER_ACCURACY:
               priorityCode = 102;
               break;
            case LOW_POWER:
               priorityCode = 104;
               break;
            case NO_POWER:
               priorityCode = 105;
         }

         LocationRequest request = new LocationRequest();
         request.setPriority(priorityCode);
         request.setInterval(interval);
         request.setFastestInterval(LocationUpdater.fastestInterval);
         // StartUpdatesTask runs with the request first, and ApplyRequestTask is chained on its
         // result.
         return updater.new StartUpdatesTask(request).call().continueWithTask(updater.new ApplyRequestTask(request));
      }
   }

   /**
    * The base for these steps, turning a failure into a task. An ApiException cause goes to
    * handleErrorCode when handleErrorCodes is true, and otherwise comes back as a failed task. Any
    * other cause resets BaseTask.failed and comes back as a failed task.
    */
   public abstract class GeofenceTask extends TaskStep {
      public final boolean handleErrorCodes;

      public GeofenceTask() {
         super();
         handleErrorCodes = true;
      }

      /**
       * Both arguments are ignored: this form passes false to TaskStep and turns off status-code
       * recovery. Of the tasks here, only ClearRegionsTask uses it.
       */
      public GeofenceTask(boolean flag, boolean otherFlag) {
         super(false);
         this.handleErrorCodes = false;
      }

      @Override
      public final Task handleFailure(RuntimeExecutionException failure) {
         Exception exception = null;
         if (failure.getCause() instanceof ApiException) {
            ApiException apiException = (ApiException)failure.getCause();

            if (handleErrorCodes) {
               return GeofenceManager.this.handleErrorCode(apiException.getStatusCode());
            }
            GeofenceManager.this.getClass();
            return Tasks.forException(apiException);
         } else {
            log.getClass();
            BaseTask.failed = false;
            GeofenceManager manager = GeofenceManager.this;
            // A cause that is not an Exception, such as an Error or null, is replaced by the
            // wrapping RuntimeExecutionException, so Tasks.forException still receives an
            // Exception.
            if (failure.getCause() instanceof Exception) {
               exception = (Exception) failure.getCause();
            } else {
               exception = failure;
            }

            manager.getClass();
            return Tasks.forException(exception);
         }
      }
   }

   public final PendingIntent geofencePendingIntent;

   public GeofenceManager(Context context) {
      this.geofencePendingIntent = this.createPendingIntent(context);
   }

   public final PendingIntent createPendingIntent(Context context) {
      AppLogger discard = GeofenceReceiver.log;
      Intent discard2 = new Intent(context, GeofenceReceiver.class);
      // From API 31 a PendingIntent must state whether it is mutable; the mutable flag lets the
      // location service fill in event data. FLAG_UPDATE_CURRENT reuses the intent for this fixed
      // request code.
      return BuildVersions.isApi31OrHigher()
              ? PendingIntent.getBroadcast(context, -2077066550, discard2, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
              : PendingIntent.getBroadcast(context, -2077066550, discard2, PendingIntent.FLAG_UPDATE_CURRENT);
   }

   /**
    * Chooses a recovery from the status code. Too many PendingIntents or too many geofences clears
    * everything and then restarts location updates. Not available only clears. Any other code
    * becomes a failed task carrying an ApiException with that status and its name.
    */
   public final Task handleErrorCode(int statusCode) {
      AppLogger logger = log;
      String statusName = GeofenceStatusCodes.getStatusCodeString(statusCode);
      logger.getClass();

      switch (statusCode) {
         case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS /*1002*/:
            LogHolder discard = warnLog;
            discard.logger.warn("Too many PendingIntents have been registered with "
                  + "the Geofencing Client.", new Object[0]);
            return removeAllThenRetry();

         case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES /*1001*/:
            discard = warnLog;
            discard.logger.warn("Too many Geofences have been registered with the "
                  + "Geofencing Client.", new Object[0]);
            // The reserved count is added to the warning only when it is positive.
            int reservedCount = AppComponent.getComponent().regions.reservedRegionCount();
            if (reservedCount > 0) {
               Object[] args = {reservedCount};
               discard.logger.warn("Is the app respecting Regions_Reserved_For_App "
                     + "({})?", args);
            }
            return removeAllThenRetry();

         case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE /*1000*/:
            return removeAllGeofences();

         default:
            return Tasks.forException(new ApiException(new Status(statusCode, GeofenceStatusCodes.getStatusCodeString(statusCode))));
      }
   }

   /**
    * Clears all geofences when background location is missing on API 29 and later, when fine
    * location is missing, or when geofencing is unavailable. Otherwise it removes stale regions
    * and then adds new ones for the source.
    */
   public final Task startGeofencing(Source2 source) {
      PermissionChecker2 checker = AppComponent.getComponent().permissionChecker;
      if (Build.VERSION.SDK_INT >= 29 && !checker.isGranted("android.permission.ACCESS_BACKGROUND_LOCATION")) {
         log.getClass();
         return removeAllGeofences();
      }
      if (!checker.isGranted("android.permission.ACCESS_FINE_LOCATION")) {
         log.getClass();
         return removeAllGeofences();
      }
      if (isGeofencingAvailable()) {
         log.getClass();
         Object contextLog = GeofenceContext.log;
         if (this.regionStore == null) {
            this.regionStore = AppComponent.getComponent().regionStore;
         }
         RegionStore store = this.regionStore;
         UserLocationGeofenceMode mode = AppComponent.getComponent().permissions.getGeofenceMode();
         PermissionSettings settings = AppComponent.getComponent().permissions;
         settings.load();
         boolean placeGeofencing = settings.resolveBoolean(settings.config.isAndroidPlaceGeofencingEnabled(), true);
         // One context is shared by both tasks, so they work on the same store, mode, source and
         // known regions.
         GeofenceContext geofenceContext = new GeofenceContext(store, source, mode, placeGeofencing);
         // continueWithTask makes adding wait for removal, so stale IDs leave the store before new
         // IDs are merged in.
         return new RemoveRegionsTask(geofenceContext).call().continueWithTask(new AddRegionsTask(geofenceContext));
      }
      log.getClass();
      return removeAllGeofences();
   }

   public final Task removeAllGeofences() {
      return new ClearRegionsTask().call();
   }

   /**
    * False only when place geofencing resolves to false, with true as resolveBoolean's default,
    * and the geofence mode is OFF.
    */
   public final boolean isGeofencingAvailable() {
      PermissionSettings settings = AppComponent.getComponent().permissions;
      settings.load();
      return settings.resolveBoolean(settings.config.isAndroidPlaceGeofencingEnabled(), true)
              || AppComponent.getComponent().permissions.getGeofenceMode() != UserLocationGeofenceMode.OFF;
   }

   /**
    * Clears all geofences first, and only after that restarts location updates.
    */
   public final Task removeAllThenRetry() {
      return removeAllGeofences().continueWithTask(new RequestLocationTask());
   }
}

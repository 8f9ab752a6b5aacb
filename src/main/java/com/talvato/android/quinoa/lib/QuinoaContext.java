package com.talvato.android.quinoa.lib;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;
import com.talvato.android.quinoa.lib.components.SensorHelper;
import com.talvato.android.quinoa.lib.events.EventItemTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.geofences.GeofenceCalculator;
import com.talvato.android.quinoa.lib.geofences.GeofenceHelper;
import com.talvato.android.quinoa.lib.geofences.GeofenceManager;
import com.talvato.android.quinoa.lib.placedetermination.personalizedplace.PersonalizedPlacesManager;
import com.talvato.android.quinoa.lib.preferences.MultiProcessSharedPreferences;
import com.talvato.android.quinoa.lib.visit.TravelAndArrivalForegroundService;

import java.io.File;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.WorkManager;

/**
 * Acts as a proxy between Context and classes that are client facing
 */
public class QuinoaContext {
    private static final Tracer TRACER = new Tracer(QuinoaContext.class.getSimpleName());
    /**
     * Every service, preference and intent lookup in this class goes through this wrapped context.
     * It is also the only field that equals and hashCode compare.
     */
    private Context context;

    /**
     * Constructor.
     *
     * @param context An android application context.
     */
    public QuinoaContext(Context context) {
        // The context is stored as given and never replaced, so two instances wrapping the same
        // context compare equal.
        this.context = context;
    }

    /**
     * Build the google api client.
     *
     * @param googleApi The apis to utilize.
     * @return The google api client.
     */
    public GoogleApiClient buildGoogleApiClient(Api... googleApi) {
        GoogleApiClient.Builder googleApiClientBuilder = createGoogleApiClientBuilder();

        // An empty argument list is allowed and produces a client with no APIs added.
        for (Api api : googleApi) {
            googleApiClientBuilder.addApi(api);
        }

        return googleApiClientBuilder.build();
    }

    /**
     * Create a pending intent for an intent.
     *
     * @param intent The intent to pass into the pending intent.
     * @param flags  The pending intent flags.
     * @return The pending intent.
     */
    public PendingIntent createBroadcastPendingIntent(Intent intent, int flags) {
        // Every call uses request code 0. Intents that match by action, data, type, component and
        // categories therefore share one PendingIntent, and extras alone do not make them
        // distinct.
        return PendingIntent.getBroadcast(context, 0, intent, flags);
    }

    /**
     * Create an intent from this context.
     *
     * @param cls The class to create an intent for.
     * @return The intent created.
     */
    public Intent createIntent(Class cls) {
        return new Intent(context, cls);
    }

    /**
     * Create a notification channel for notifications.
     *
     * @param channelId   the channel id.
     * @param channelName the channel name.
     */
    public void createNotificationChannel(String channelId, String channelName) {
        NotificationManager notificationManager = getNotificationManager();
        // Low importance plus explicitly disabled sound, lights and vibration keeps this channel
        // silent. If the channel id already exists, Android keeps the original importance and
        // behaviour and only updates the name.
        NotificationChannel channel = new NotificationChannel(channelId, channelName,
                NotificationManager.IMPORTANCE_LOW);
        channel.setSound(null, null);
        channel.enableLights(false);
        channel.enableVibration(false);

        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Create a pending intent for a service.
     *
     * @param cls The class of the service to invoke.
     * @return The pending intent.
     */
    public PendingIntent createPendingIntent(Class cls) {
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls for the same class return
        // the same PendingIntent. FLAG_IMMUTABLE stops the receiver from filling in the intent.
        return PendingIntent.getService(context, 0, createIntent(cls), PendingIntent.FLAG_IMMUTABLE |
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparison is by exact class, so a subclass instance never equals a plain QuinoaContext.
        if (o == null || getClass() != o.getClass()) return false;
        QuinoaContext that = (QuinoaContext) o;
        // Must stay consistent with hashCode, which also derives only from the wrapped context.
        return (context != null ? context.equals(that.context) : that.context == null);
    }

    /**
     * Get the name of the application.
     *
     * @return The name of the application.
     */
    public String getAppName() {
        ApplicationInfo applicationInfo = getApplicationInfo();
        // A labelRes of 0 means the manifest label is a literal string rather than a resource, so
        // the non-localized label is returned instead.
        int id = applicationInfo.labelRes;
        return id == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(id);
    }
    
    /**
     * Get the current version of the application.
     *
     * @return The application version.
     */
    public String getAppVersion() {
        PackageInfo pInfo = getPackageInfo();
        if (pInfo != null) {
            return pInfo.versionName;
        }
        // An empty string signals that package info could not be read.
        return "";
    }

    /**
     * Get the current version code of the application.
     *
     * @return The application version code.
     */
    public int getAppVersionCode() {
        PackageInfo pInfo = getPackageInfo();
        if (pInfo != null) {
            return pInfo.versionCode;
        }
        // -1 signals that package info could not be read, since real version codes are positive.
        return -1;
    }

    /**
     * Get the application info for this context.
     *
     * @return The application info for this context.
     */
    public ApplicationInfo getApplicationInfo() {
        return context.getApplicationInfo();
    }

    /**
     * Get the application meta-data.
     *
     * @return The meta data.
     */
    public Bundle getApplicationMetaData() {
        // The lookup can return null. The NullPointerException catch turns that into a null
        // result. Callers must also expect null when the manifest declares no meta-data.
        ApplicationInfo applicationInfo = getApplicationInfo(PackageManager.GET_META_DATA);
        try {
            Bundle metaData = applicationInfo.metaData;
            return metaData;
        } catch (NullPointerException e) {
            TRACER.traceWarning("Failed to load meta-data:", e);
            return null;
        }
    }

    /**
     * Get the current connectivity manager.
     *
     * @return The connectivity manager.
     */
    public ConnectivityManager getConnectivityManager() {
        ConnectivityManager connMgr = null;
        try {
            // Any failure is logged and null is returned, so callers must null-check.
            connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            TRACER.trace("Error retrieving Wifi status");
        }
        return connMgr;
    }

    /**
     * Get the launch intent for the application.
     *
     * @return The launch intent.
     */
    public Intent getLaunchIntentForApp() {
        Intent intent = null;
        try {
            // Null when the package has no launcher activity, and also when the lookup throws.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } catch (Exception e) {
            TRACER.trace("Error while getting Launcher intent");
        }
        return intent;
    }

    /**
     * Get the multi-process shared preferences if enabled, else returns default preferences.
     *
     * @param name The name of the preference to retrieve.
     * @return Preferences.
     */
    public SharedPreferences getMultiProcessSharedPreferences(String name) {
        // Package meta-data is read on every call, so the flag takes effect without caching.
        Bundle bundle = getApplicationMetaData();
        // Missing meta-data or an absent or false flag falls back to ordinary private preferences.
        boolean proMultiProcessEnabled = bundle != null
                && bundle.getBoolean("com.talvato.multiprocess");
        return proMultiProcessEnabled ? new MultiProcessSharedPreferences(context, name) :
                getSharedPreferences(name);
    }

    /**
     * Get the package info.
     *
     * @return This contexts package info.
     */
    public PackageInfo getPackageInfo() {
        PackageInfo pInfo = null;
        try {
            // Flags 0 returns basic package info only. Use getPackageInfo(int) when extra fields
            // are needed.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            TRACER.trace("Error while getting PackageInfo");
        }
        return pInfo;
    }

    /**
     * Get a new instance of the personalized places manager.
     *
     * @return The personalized places manager, or null on error.
     */
    public PersonalizedPlacesManager getPersonalizedPlacesManager() {
        // A new manager and geofence stack is built on every call. Any exception during
        // construction yields null instead of propagating.
        PersonalizedPlacesManager personalizedPlacesManager = null;
        try {
            GeofencingClient geofencingClient = LocationServices.getGeofencingClient(getContext());
            GeofenceHelper geofenceHelper = new GeofenceHelper(geofencingClient, GeneralEventLogger.INSTANCE);
            GeofenceManager geofenceManager = new GeofenceManager(this, geofenceHelper, new GeofenceCalculator());
            personalizedPlacesManager = new PersonalizedPlacesManager(this, geofenceManager);
        } catch (Exception e) {
            TRACER.trace("Error while getting PersonalizedPlacesManager");
        }
        return personalizedPlacesManager;
    }

    /**
     * Start the service in the foreground.
     *
     * @param intent The intent for the service to start.
     */
    public void startForegroundService(final Intent intent) {
        try {
            // The service must be in this process and return a
            // TravelAndArrivalForegroundService.LocalBinder, because onServiceConnected casts the
            // binder to that type. If binding throws, the service is started directly instead.
            context.bindService(intent, getServiceConnection(intent), Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            ContextCompat.startForegroundService(context, intent);
        }
    }



    /**
     * Create a pending intent for an intent.
     *
     * @param intent The intent to pass into the pending intent.
     * @return The pending intent.
     */
    public PendingIntent createBroadcastPendingIntent(Intent intent) {
        // Uses the same default flags as createPendingIntent(Class): immutable, and replacing the
        // extras of a matching PendingIntent.
        return createBroadcastPendingIntent(intent, PendingIntent.FLAG_IMMUTABLE |
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Create an intent.
     *
     * @param action The action to attach to the intent.
     * @return The intent instance.
     */
    public Intent createIntent(String action) {
        // Creates an implicit intent with no component, resolved only by its action.
        return new Intent(action);
    }

    /**
     * Create a pending intent for an intent.
     *
     * @param intent The intent to pass into the pending intent.
     * @return The pending intent.
     */
    public PendingIntent createPendingIntent(Intent intent, int requestCode) {
        // A distinct requestCode is what keeps otherwise matching intents from sharing one
        // PendingIntent.
        return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE |
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Get the application info for this context.
     *
     * @param id The package manager flags for the request.
     * @return The application info for this context.
     */
    public ApplicationInfo getApplicationInfo(int id) {
        ApplicationInfo info = null;
        // A failed package lookup leaves pInfo null. The catch below converts the resulting
        // NullPointerException into a null return.
        PackageInfo pInfo = getPackageInfo(id);
        try {
            info = pInfo.applicationInfo;
        } catch (NullPointerException e) {
            TRACER.trace("Error while getting ApplicationInfo");
        }

        return info;
    }

    /**
     * Get the package info.
     *
     * @param id The package manager flags for the request.
     * @return This contexts package info.
     */
    public PackageInfo getPackageInfo(int id) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), id);
        } catch (PackageManager.NameNotFoundException e) {
            TRACER.trace("Error while getting PackageInfo");
        }
        return pInfo;
    }

    private ServiceConnection getServiceConnection(final Intent intent) {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                TRACER.trace("onServiceConnected");
                // The binder is expected to be the local binder of
                // TravelAndArrivalForegroundService in this process.
                TravelAndArrivalForegroundService service = ((TravelAndArrivalForegroundService.LocalBinder) iBinder).getService();
                if (service != null) {
                    // The service is started before unbinding. A started service survives the
                    // unbind, while a service held only by this binding would be destroyed when it
                    // is removed.
                    ContextCompat.startForegroundService(context, intent);
                    service.forceForeground();
                }
                // The connection is used once: after the foreground promotion it is released, even
                // if the service was null.
                context.unbindService(this);
            }

            @Override
            public void onBindingDied(ComponentName name) {
                // These callbacks only trace. Nothing rebinds here, so a lost binding before
                // onServiceConnected means no foreground promotion.
                TRACER.trace("Binding has dead.");
            }

            @Override
            public void onNullBinding(ComponentName name) {
                TRACER.trace("Bind was null.");
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                TRACER.trace("Service is disconnected..");
            }
        };
    }

    /**
     * Create a Google API client builder.
     *
     * @return The Google API client builder.
     */
    public GoogleApiClient.Builder createGoogleApiClientBuilder() {
        return new GoogleApiClient.Builder(context);
    }

    /**
     * Get a notification builder.
     *
     * @return The notification builder.
     */
    public NotificationCompat.Builder createNotificationBuilder() {
        return new NotificationCompat.Builder(context);
    }

    /**
     * Get a GMS activity recognition client.
     *
     * @return The activity recognition client.
     */
    public ActivityRecognitionClient getActivityRecognitionClient() {
        return ActivityRecognition.getClient(context);
    }

    /**
     * Get a instance of android alarm manager.
     *
     * @return The alarm manager.
     */
    public AlarmManager getAlarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Get the application id.
     *
     * @return The application id.
     */
    public String getAppId() {
        return getApplicationInfo().packageName;
    }

    /**
     * Get a instance of the current context.
     *
     * @return The context.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Get the shared preferences for this application.
     *
     * @return The shared preferences for this application.
     */
    public SharedPreferences getDefaultSharedPreferences() {
        // The default preferences also honour the multi-process meta-data flag.
        return getMultiProcessSharedPreferences("sense360_default");
    }

    /**
     * Get an event directory.
     *
     * @param type The type of event item type to fetch the folder for.
     * @return The directory.
     */
    public File getEventDirectory(EventItemTypes type) {
        // No separator is added because the files directory path already ends with "/". The item
        // type's local directory is appended directly to it.
        return new File(getFilesDirectoryPath() + type.getLocalDirectory());
    }

    /**
     * Get the files directory path.
     *
     * @return The files directory path.
     */
    public String getFilesDirectoryPath() {
        // The trailing slash is relied on by getEventDirectory when it builds event directory
        // paths.
        return context.getFilesDir().getAbsolutePath() + "/sense360/";
    }

    /**
     * Get a instance of the fused location provider client.
     *
     * @return The fused location provider client.
     */
    public FusedLocationProviderClient getFusedLocationProviderClient() {
        return LocationServices.getFusedLocationProviderClient(context);
    }

    /**
     * Get a GCM network manager instance.
     *
     * @return The GCM network manager.
     */
    public GcmNetworkManager getGcmNetworkManager() {
        return GcmNetworkManager.getInstance(context);
    }

    /**
     * Get a job scheduler for scheduling jobs.
     *
     * @return The job scheduler.
     */
    public JobScheduler getJobScheduler() {
        return (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /**
     * Get a instance of LocationManager.
     *
     * @return The location manager.
     */
    public LocationManager getLocationManager() {
        return (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Get a instance of the notification manager.
     *
     * @return The notification manager.
     */
    public NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Get a instance of the notification manager compat.
     *
     * @return The notification manager compat
     */
    public NotificationManagerCompat getNotificationManagerCompat() {
        return NotificationManagerCompat.from(context);
    }

    /**
     * Get a instance of the resources from the application.
     *
     * @return The resources.
     */
    public Resources getResources() {
        return context.getResources();
    }

    /**
     * Get a sensor helper.
     *
     * @return The sensor helper.
     */
    public SensorHelper getSensorHelper() {
        return new SensorHelper(this);
    }

    /**
     * Get the shared preferences of this application.
     *
     * @param name The shared preference name.
     * @return The shared preferences for this application.
     */
    public SharedPreferences getSharedPreferences(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Get a android system service by the name of the service.
     *
     * @param name The name of the service.
     * @return The android service.
     */
    public Object getSystemService(String name) {
        return context.getSystemService(name);
    }

    /**
     * Get a telephony manager service.
     *
     * @return The tele phony manager service
     */
    public TelephonyManager getTelephonyManager() {
        return (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Get a Wi-Fi manager.
     *
     * @return The Wi-Fi manager.
     */
    public WifiManager getWifiManager() {
        // The application context is used so the WifiManager is not tied to a shorter-lived
        // context.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Get a instance of the work manager.
     *
     * @return The work manager.
     */
    public WorkManager getWorkManager() {
        return WorkManager.getInstance(context);
    }

    @Override
    public int hashCode() {
        // Hashes the wrapped context, or 0 when it is null, matching equals.
        return context != null ? context.hashCode() : 0;
    }

    /**
     * Register a broadcast receiver.
     *
     * @param broadcastReceiver The receiver to register.
     * @param intentFilter      The intent filter to add.
     * @return The registered intent.
     */
    public Intent registerReceiver(BroadcastReceiver broadcastReceiver,
                                      IntentFilter intentFilter) {
        // Returns the current sticky intent matching the filter, or null if there is none.
        return context.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Send a broadcast message.
     *
     * @param broadcastIntent The intent to send.
     */
    public void sendBroadcast(Intent broadcastIntent) {
        context.sendBroadcast(broadcastIntent);
    }

    /**
     * Start a service.
     *
     * @param intent The intent to start the service with.
     */
    public void startService(Intent intent) {
        context.startService(intent);
    }

    /**
     * Stop a service.
     *
     * @param serviceIntent The intent of the service to stop.
     * @return True for success false otherwise.
     */
    public boolean stopService(Intent serviceIntent) {
        // True only if a matching running service was stopped.
        return context.stopService(serviceIntent);
    }

    /**
     * Unregister a broadcast receiver.
     *
     * @param broadcastReceiver The receiver to unregister.
     */
    public void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        // Android throws IllegalArgumentException if this receiver is not currently registered.
        context.unregisterReceiver(broadcastReceiver);
    }
}

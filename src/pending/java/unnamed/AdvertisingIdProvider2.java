/*
 * Supplies advertising identifier data from two sources. One is a live query to Google Play
 * services' AdvertisingIdClient; a failure there is logged and yields null. The other is a copy
 * kept in the SDK settings store under "Advertising_Info_On_Server". That copy is read while
 * holding the settings lock, the same lock ClientStateCollector takes for its own advertising
 * read.
 */
package unnamed;

import android.content.Context;

import com.ralrelix.internal.protocol.AdvertisingIdentifierInfo;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class AdvertisingIdProvider2 implements AdvertisingIdProvider {
    public static final LogHolder logger = new LogHolder(AdvertisingIdProvider2.class.getName());
    public static final Logger2 debugLogger = new Logger2(AdvertisingIdProvider2.class.getName());
    public Context context;
    public SdkSettings stateHolder;

    public AdvertisingIdProvider2(Context context, SdkSettings stateHolder) {
        this.context = context;
        this.stateHolder = stateHolder;
    }

    @Override
    public final AdvertisingIdClient.Info getGoogleAdvertisingInfo() {
        AdvertisingIdClient.Info advertisingIdInfo = null;
        try {
            // AdvertisingIdClient blocks on a service call and throws if run on the main thread,
            // so this must be called from a background thread. Any exception ends up as a null
            // result.
            advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
            if (debugLogger.delegate.isDebugEnabled()) {
                DebugTools.dump(advertisingIdInfo, 4);
            }
        } catch (Exception e) {
            LogHolder logHolder = logger;
            String simpleName = e.getClass().getSimpleName();
            String message = e.getMessage();
            logHolder.logger.error("Unable to access Advertising Id: {} - {}", new Object[]{simpleName, message});
        }
        return advertisingIdInfo;
    }

    @Override
    public final AdvertisingIdentifierInfo getGimbalAdvertisingInfo() {
        SdkSettings settings = this.stateHolder;
        AdvertisingIdentifierInfo advertisingIdentifierInfo;
        synchronized (settings) {
            // Returns null when nothing has been stored under this key.
            advertisingIdentifierInfo = (AdvertisingIdentifierInfo) ((PreferenceStore2) settings.store).get("Advertising_Info_On_Server", AdvertisingIdentifierInfo.class, null);
        }
        return advertisingIdentifierInfo;
    }
}

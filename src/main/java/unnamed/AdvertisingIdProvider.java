/*
 * Exposes advertising identifier info from two sources: a protocol info type and the ads client.
 */
package unnamed;

import com.ralrelix.internal.protocol.AdvertisingIdentifierInfo;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public interface AdvertisingIdProvider {
   AdvertisingIdentifierInfo getGimbalAdvertisingInfo();

   AdvertisingIdClient.Info getGoogleAdvertisingInfo();
}

// Stand-in for the receipt SDK's native library's token() behind MixPanelStorage, which cannot load
// here; handed to the SDK by Robolectric as a shadow (src/test/resources/robolectric.properties).
package security

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(className = "com.microblink.core.internal.MixPanelStorage", isInAndroidSdk = false)
class ShadowMixPanelStorage {
    @Implementation
    fun token(): String = "mixpanel"
}

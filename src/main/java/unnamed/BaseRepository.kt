/*
 * prefs resolves the store from Koin on every call, so Koin must be started before the first call.
 */
package unnamed

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Base of the repositories: reaches the app's preference store.
 */
abstract class BaseRepository : KoinComponent {
    fun prefs(): PreferenceStore = get()
}

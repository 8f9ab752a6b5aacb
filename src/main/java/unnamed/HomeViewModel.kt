/*
 * Gives the home screen two LiveData that AppRepository fills, plus values kept in
 * preferenceStore(). loadUserStatus and loadAppInfo each build a new request with buildRequest()
 * and pass in the matching LiveData, so the result reaches observers as a Resource rather than as
 * a return value. The preference-backed properties keep no copy here. Each get or set goes
 * straight to the store, so a value written through one instance is read by the next.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.beans.AppInfo
import com.teltelin.answer.pojo.response.AppInfoResponse
import com.teltelin.answer.pojo.response.UserStatusResponse

/**
 * The home screen's view model: the member's status and the app list for the drawer.
 */
class HomeViewModel(
    application: SBAnswerApplication,
    private val appRepository: AppRepository
) : ConfigViewModel(application) {

    val userStatusLiveData = MutableLiveData<Resource<UserStatusResponse>>()
    val appInfoLiveData = MutableLiveData<Resource<AppInfoResponse>>()

    /** The apps shown in the drawer, in the order of their rows. */
    var apps = ArrayList<AppInfo>()

    /**
     * The outcome arrives in userStatusLiveData, which the repository is given to post into, so
     * observe that rather than the return value.
     */
    fun loadUserStatus() = appRepository.getUserStatus(buildRequest(), userStatusLiveData)

    fun loadAppInfo() = appRepository.getAppInfo(buildRequest(), appInfoLiveData)

    /** When the drawer last fetched the status ("apm-03_time"); 0 for never. */
    var lastOpened: Long
        get() = preferenceStore().getLong("apm-03_time")
        set(value) = preferenceStore().putLong("apm-03_time", value)

    /** The session cookie kept from log-in. */
    val cookies: String get() = preferenceStore().getString("Cookie")

    /** The session value of the site's "__urqm" cookie is the session token. */
    fun setUrqm(urqm: String) = preferenceStore().putString("_TOKEN", urqm)

    val name: String get() = preferenceStore().getString("name")

    val profileUrl: String get() = preferenceStore().getString("Pic")

    /** Set once the member refused the location permission for good. */
    var isLocationDenied: Boolean
        get() = preferenceStore().getBoolean("location_denied")
        set(value) = preferenceStore().putBoolean("location_denied", value)
}

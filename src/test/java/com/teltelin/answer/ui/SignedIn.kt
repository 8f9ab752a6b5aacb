/*
 * Prepares a signed-in member for tests of the screens behind log-in. Construction starts a
 * BackendServer and stores its origin as the API origin. It then runs, in this order, the
 * manual-domain load, sign-up and log-in through view models from Koin. Each step goes through
 * await, which makes the call and then runs the main looper until the call's LiveData leaves
 * LOADING, so no step starts before the previous one has its result. token reads the stored
 * session token afterwards, and close stops the server.
 */
package com.teltelin.answer.ui

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import backend.BackendServer
import com.teltelin.answer.pojo.requests.LoginRequest
import com.teltelin.answer.pojo.requests.SignupRequest
import java.time.Duration
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import unnamed.AuthViewModel
import unnamed.LoginViewModel
import unnamed.PreferenceStore
import unnamed.Resource
import unnamed.SplashViewModel

/**
 * The backend stand-in with a member signed up and logged in through the app's view models, and
 * the app pointed at it: the API origin, and the web pages' origins from its manual-domain reply.
 */
class SignedIn(email: String = "member@example.com", password: String = "secret42") : AutoCloseable {
    val backend = BackendServer().start()
    val prefs: PreferenceStore = GlobalContext.get().get()

    init {
        val koin = GlobalContext.get()
        prefs.putString("API_ORIGIN_URL", backend.origin)
        // The manual-domain reply is loaded first, so the web pages' origins are in place before
        // the member logs in.
        koin.get<SplashViewModel>().let { await(it.manualDomainData) { it.loadManualDomain() } }
        val auth = koin.get<AuthViewModel>()
        await(auth.signupResult()) { auth.signup(SignupRequest().apply { this.email = email; this.password = password }) }
        val login = koin.get<LoginViewModel>()
        await(login.loginResult) { login.login(LoginRequest().apply { emailAddress = email; pswd = password }) }
    }

    /**
     * Read on each access, so it gives whatever token is stored at that moment.
     */
    val token: String get() = prefs.getString("_TOKEN")

    override fun close() = backend.stop()

    companion object {
        /** Runs the call and the main looper until the call's LiveData holds its result. */
        fun <T> await(result: MutableLiveData<Resource<T>>, call: () -> Unit): Resource<T> {
            // The call must put a value into the LiveData before it returns. If the LiveData is
            // still empty, the condition is true at once and value!! throws. A LiveData that
            // already holds a finished result from an earlier call also ends the wait immediately.
            call()
            settle { result.value?.status != Resource.ResourceStatus.LOADING }
            return result.value!!
        }

        /** Runs the main looper, [millis] of its clock at a time, until [done] or 15 s have passed. */
        fun settle(millis: Long = 0, done: () -> Boolean) {
            // With millis 0, idleFor runs only what is already due and does not move the looper
            // clock. A positive value, such as 50, moves the clock on that far each round so
            // delayed posts can run. The condition is checked before the first round, so nothing
            // is idled when done already holds.
            val end = System.currentTimeMillis() + 15_000
            while (!done() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
                Thread.sleep(5)
            }
        }
    }
}

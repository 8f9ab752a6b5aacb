/*
 * Runs the app the way a device launcher would, then reports where it ends up. main() starts an
 * NtpServer and sets TrueTime's server property before JUnit runs the test, so the app syncs its
 * time with it on start. The test stores a fresh BackendServer's origin, sets a device id,
 * resolves the launcher activity and builds it. It then follows the activities the app starts
 * until one stays for 2 s, with a 30 s cap. Finally it lays the last screen out at 1080×1920,
 * prints its visible non-blank texts and draws it into target/screen.png.
 */
package com.teltelin.answer

import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.instacart.library.truetime.TrueTime
import com.teltelin.answer.application.SBAnswerApplication
import java.io.File
import java.io.FileOutputStream
import ntp.NtpServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.PreferenceStore

/**
 * The README's start command: starts the backend and time-server stand-ins (stubs/server) and points the app at them,
 * runs the app under Robolectric from its launcher intent, prints the
 * texts of the screen it lands on and saves a PNG of it (target/screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<SBAnswerApplication>()
        println("Application started: ${app.javaClass.name}")
        // The backend stand-in, and the app pointed at it before its first call
        val backend = BackendServer().start()
        // The origin is stored before the launcher activity is built, so that the app's first
        // request goes to this server.
        GlobalContext.get().get<PreferenceStore>().putString("API_ORIGIN_URL", backend.origin)
        println("Backend stand-in: ${backend.origin}")
        // A device has its id; Robolectric's emulated one starts without
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5e1f00d5a0b1c2d3")
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val found: List<ResolveInfo> = app.packageManager.queryIntentActivities(launcher, 0)
        // Without a launcher activity the test returns and passes rather than failing.
        if (found.isEmpty()) {
            println("The launcher activity is not in the build yet.")
            return
        }
        val name = found[0].activityInfo.name
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<android.app.Activity>,
            launcher.setClassName(app, name)).setup()
        var activity = controller.get()
        // Follows the screens the app routes to (the splash waits for the backend's replies) until
        // one stays for two seconds.
        var settled = System.currentTimeMillis() + 2_000
        val end = System.currentTimeMillis() + 30_000
        // The loop ends at whichever comes first: the quiet deadline, pushed back on every change,
        // or the fixed 30 s cap.
        while (System.currentTimeMillis() < minOf(settled, end)) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity
            // Intents with no component, such as system requests, do not count as a screen change.
            if (next?.component != null) {
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<android.app.Activity>, next).setup().get()
                settled = System.currentTimeMillis() + 2_000
            } else if (activity.javaClass.name == name) {
                settled = System.currentTimeMillis() + 2_000
            }
            Thread.sleep(10)
        }
        println("Screen: ${activity.javaClass.name}")
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        // With NATIVE graphics mode the canvas renders real pixels, so the PNG shows the laid-out
        // screen.
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target directory must already
        // exist or FileOutputStream throws.
        val png = File("target/screen.png")
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${png.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        // Only the view's own visibility is checked, but the recursion stops at any hidden parent,
        // so hidden subtrees are skipped too; blank texts are dropped.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        // Children scrolled out of their parent (a pager's other pages) are not on the screen
        view is ViewGroup -> (0 until view.childCount).map { view.getChildAt(it) }
            .filter { it.right > view.scrollX && it.left < view.scrollX + view.width }.flatMap { texts(it) }
        else -> emptyList()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // The time server stand-in, which the app's start syncs the server time with
            System.setProperty(TrueTime.SERVER_PROPERTY, NtpServer().start().address)
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            // Failure traces are printed first; the exit code is 0 on success and 1 otherwise.
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}

package vn.briveren.digo.citizens

import android.os.Looper
import android.view.View
import android.app.Activity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import vn.briveren.digo.citizens.module.main.MainActivity

/**
 * What the Android host does for the app under Robolectric: the content providers it starts with
 * (Robolectric creates none), then MainActivity, against the backend stand-in.
 */
object AppHost {
    private var started: ActivityController<MainActivity>? = null

    fun launch(): ActivityController<MainActivity> {
        // The app's statics outlive a test here: stop the last test's activity, as the host stops an
        // activity that leaves the screen, so that it no longer answers the app's events.
        started?.let { runCatching { it.pause().stop() } }
        FirebaseApp.clearInstancesForTest()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "vn.briveren.digo.SmartAppQuangNam.firebaseinitprovider")
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { started = it }
    }

    /** The app started and showing its home tiles. */
    fun home(): MainActivity {
        val activity = launch().get()
        waitUntil("the home tiles") { activity.findViewById<View>(R.id.fr_home_btn_dvc)?.isShown == true }
        return activity
    }

    /** Taps the view [id] and waits until a [T] is the screen on top. */
    inline fun <reified T : Fragment> open(activity: MainActivity, id: Int): T {
        activity.findViewById<View>(id).performClick()
        return onTop(activity)
    }

    /** Waits until a [T] is the screen on top of the active tab, and gives it. */
    inline fun <reified T : Fragment> onTop(activity: MainActivity): T {
        waitUntil("${T::class.java.simpleName} on top") { activity.findListChildFragment() is T }
        return activity.findListChildFragment() as T
    }

    /** Fills the login form (from the drawer's header) with the stand-in's citizen and sends it. */
    fun MainActivity.logIn(password: String = "Congdan@2021", username: String = "congdan") {
        findViewById<View>(R.id.relInfoUser).performClick()
        waitUntil("the login form") { findViewById<View>(R.id.fr_login_btn_login) != null }
        findViewById<EditText>(R.id.fr_login_edt_username).setText(username)
        findViewById<EditText>(R.id.fr_login_edt_password).setText(password)
        findViewById<View>(R.id.fr_login_btn_login).performClick()
    }

    /** The text of the view [id] on the screen. */
    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The text of the view [id] below this one. */
    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Every text shown in this view and below it. */
    fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** Runs the main looper (and waits for the network) until [done] holds. */
    fun waitUntil(what: String, timeoutMillis: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }
}

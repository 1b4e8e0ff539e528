package vn.briveren.digo.citizens

import android.os.Looper
import android.view.View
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
    fun launch(): ActivityController<MainActivity> {
        FirebaseApp.clearInstancesForTest()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "vn.briveren.digo.SmartAppQuangNam.firebaseinitprovider")
        return Robolectric.buildActivity(MainActivity::class.java).setup()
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

package vn.briveren.digo.citizens

import android.os.Looper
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

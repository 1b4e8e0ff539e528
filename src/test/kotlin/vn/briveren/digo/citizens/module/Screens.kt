package vn.briveren.digo.citizens.module

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.robolectric.Shadows.shadowOf
import vn.briveren.digo.citizens.AppHost
import vn.briveren.digo.citizens.module.dashboard.HomeFragment
import vn.briveren.digo.citizens.module.main.MainActivity
import java.time.Duration

/** Steps the tests of the menus and their screens share. */
object Screens {
    /** Runs [action] and gives the screen that it put on top of the active tab. */
    fun MainActivity.next(action: () -> Unit): Fragment {
        val before = findListChildFragment()
        action()
        AppHost.waitUntil("a new screen on top") { findListChildFragment().let { it !== before && it?.view != null } }
        return findListChildFragment()!!
    }

    /** Taps the view [id] and gives the screen it opened. */
    fun MainActivity.tap(id: Int): Fragment = next { findViewById<View>(id).performClick() }

    /** The home screen, under whatever the tab shows. */
    val MainActivity.homeScreen: HomeFragment
        get() = findListChildFragment()!!.parentFragment!!.childFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

    /** The URL that the screen's web view was asked to load. */
    val Fragment.page: String?
        get() = shadowOf(requireView().all().filterIsInstance<WebView>().first()).lastLoadedUrl

    /** Lays the screen out, as a frame would, and gives the texts of the views [id] in its rows. */
    fun Fragment.texts(id: Int): List<String> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val root = requireView()
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 4000)
        return root.all().filter { it.id == id && it is TextView }.map { (it as TextView).text.toString() }
    }

    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
}

/*
 * Exercises the administrative lists reached from the home tile: the specialised agencies, the
 * administrative units, their search box and the web page each row opens. search types into the
 * filter field and reads the row titles after a forced layout, so the results are whatever rows
 * the RecyclerView binds after filtering. The second test rebuilds MainActivity from a saved
 * Bundle and checks that the restored web screen still loads the same URL.
 */
package vn.briveren.digo.citizens.module.administrative

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import vn.briveren.digo.citizens.AppHost
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.module.Screens.next
import vn.briveren.digo.citizens.module.Screens.page
import vn.briveren.digo.citizens.module.Screens.tap
import vn.briveren.digo.citizens.module.Screens.texts
import vn.briveren.digo.citizens.module.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class AdministrativeTest {

    /**
     * There is no submit step: the assertion relies on the list filtering as the text changes.
     */
    private fun Fragment.search(query: String): List<String> {
        requireView().findViewById<EditText>(R.id.fr_search_emergencybookmark).setText(query)
        return texts(R.id.tvTitle)
    }

    @Test
    fun agenciesAndUnitsNarrowByNameOrAddressAndOpenTheirPages() {
        val activity = AppHost.home()
        activity.tap(R.id.fr_home_btn_hanh_chinh)

        val agencies = activity.tap(R.id.cv_admin_cqcm) as SpecializedAgencyFragment
        // The three agencies appear in the order the server gives them.
        assertEquals(listOf("Sở Y tế", "Sở Giáo dục và Đào tạo", "Sở Tài nguyên và Môi trường"), agencies.texts(R.id.tvTitle))
        assertEquals(listOf("Sở Y tế", "Sở Giáo dục và Đào tạo"), agencies.search("TRẦN")) // by address
        // A query with no match yields an empty list, and an empty query brings all three rows
        // back.
        assertEquals(listOf<String>(), agencies.search("Sở Công Thương"))
        assertEquals(3, agencies.search("").size)

        val units = activity.tap(R.id.cv_main_agri_dvhc) as AdministrativeUnitsFragment
        assertEquals(listOf("UBND thị xã Điện Bàn"), units.search("thị xã")) // by name
        assertEquals(listOf<String>(), units.search("Núi Thành"))
        // After filtering, child 0 of the RecyclerView is the filtered row, so the click must open
        // that row's page and not the first row of the unfiltered list.
        units.search("hội an")
        val row = units.requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_emergencybookmark).getChildAt(0)
        val web = activity.next { row.performClick() }
        assertEquals("https://hoian.quangnam.example/", web.page)
    }

    @Test
    fun anAgencyPageIsLoadedAgainWhenTheActivityIsRebuilt() {
        // launch is used instead of home because the test needs the ActivityController itself for
        // saveInstanceState.
        val host = AppHost.launch()
        AppHost.waitUntil("the home tiles") { host.get().findViewById<View>(R.id.fr_home_btn_hanh_chinh)?.isShown == true }
        host.get().tap(R.id.fr_home_btn_hanh_chinh)
        val agencies = host.get().tap(R.id.cv_admin_cqcm)
        agencies.texts(R.id.tvTitle) // a frame: the list makes its rows
        host.get().next { agencies.requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_emergencybookmark).getChildAt(0).performClick() }

        // the system rebuilds the activity from its saved state (before the splash screen resets the tabs)
        val saved = Bundle()
        // The state is saved before teardown, in the lifecycle order the system uses when it
        // destroys an activity it will rebuild.
        host.saveInstanceState(saved).pause().stop().destroy()
        // The activity is only created and started. The fragments come back from the bundle, so
        // the web screen exists without any tap.
        val again = Robolectric.buildActivity(MainActivity::class.java).create(saved).start()
        // The restored WebviewAdministrativeFragment sits inside a top-level fragment's child
        // manager. single also asserts that it was restored exactly once.
        val web = again.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<WebviewAdministrativeFragment>().single()
        assertEquals("https://soyte.quangnam.example/", web.page)
        // The rebuilt activity is stopped here because AppHost only stops the controllers it
        // started itself.
        again.stop()
    }
}

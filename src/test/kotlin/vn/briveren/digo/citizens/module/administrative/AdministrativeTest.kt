package vn.briveren.digo.citizens.module.administrative

import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.briveren.digo.citizens.AppHost
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.module.Screens.next
import vn.briveren.digo.citizens.module.Screens.page
import vn.briveren.digo.citizens.module.Screens.tap
import vn.briveren.digo.citizens.module.Screens.texts

@RunWith(RobolectricTestRunner::class)
class AdministrativeTest {

    private fun Fragment.search(query: String): List<String> {
        requireView().findViewById<EditText>(R.id.fr_search_emergencybookmark).setText(query)
        return texts(R.id.tvTitle)
    }

    @Test
    fun agenciesAndUnitsNarrowByNameOrAddressAndOpenTheirPages() {
        val activity = AppHost.home()
        activity.tap(R.id.fr_home_btn_hanh_chinh)

        val agencies = activity.tap(R.id.cv_admin_cqcm) as SpecializedAgencyFragment
        assertEquals(listOf("Sở Y tế", "Sở Giáo dục và Đào tạo", "Sở Tài nguyên và Môi trường"), agencies.texts(R.id.tvTitle))
        assertEquals(listOf("Sở Y tế", "Sở Giáo dục và Đào tạo"), agencies.search("TRẦN")) // by address
        assertEquals(listOf<String>(), agencies.search("Sở Công Thương"))
        assertEquals(3, agencies.search("").size)

        val units = activity.tap(R.id.cv_main_agri_dvhc) as AdministrativeUnitsFragment
        assertEquals(listOf("UBND thị xã Điện Bàn"), units.search("thị xã")) // by name
        assertEquals(listOf<String>(), units.search("Núi Thành"))
        units.search("hội an")
        val row = units.requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_emergencybookmark).getChildAt(0)
        val web = activity.next { row.performClick() }
        assertEquals("https://hoian.quangnam.example/", web.page)
    }
}

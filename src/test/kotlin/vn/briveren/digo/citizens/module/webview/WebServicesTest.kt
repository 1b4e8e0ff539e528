/*
 * Walks the home screen's web-backed services under Robolectric. It checks the page each one
 * loads, that their WebViews keep links inside the app, the education menu's list and outside
 * intents, and the leaf item's screen. Screens are reached in one of three ways: by tapping ids
 * with the shared tap helper, by calling the home screen's onItemClick with a drawable for items
 * that have no button, or by adding the complaint and tax menus directly with addFragment. next
 * wraps an action and yields the fragment it brings up, and page gives the URL which that fragment
 * loaded.
 */
package vn.briveren.digo.citizens.module.webview

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import vn.briveren.digo.citizens.AppHost
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.model.dashboard.Items
import vn.briveren.digo.citizens.module.Screens.homeScreen
import vn.briveren.digo.citizens.module.Screens.next
import vn.briveren.digo.citizens.module.Screens.page
import vn.briveren.digo.citizens.module.Screens.tap
import vn.briveren.digo.citizens.module.Screens.texts
import vn.briveren.digo.citizens.module.complaint.MainComplaintFragment
import vn.briveren.digo.citizens.module.environment.EnvironmentFragment
import vn.briveren.digo.citizens.module.place.PlaceFragment
import vn.briveren.digo.citizens.module.tax.MainTaxFragment

@RunWith(RobolectricTestRunner::class)
class WebServicesTest {

    @Test
    fun eachWebServiceLoadsItsPage() {
        val activity = AppHost.home()
        val home = activity.homeScreen
        val pages = mutableListOf<String?>()
        // Taps each id in turn and records the page of the screen reached by the last tap; earlier
        // taps only open the menu on the way, such as health and then the drug lookup card.
        fun open(vararg path: Int) = path.map { activity.tap(it) }.last().page.let { pages.add(it) }

        open(R.id.fr_home_btn_yte, R.id.cv_main_health_tra_cuu_thuoc)
        // Later cards of the same menu are tapped without going back home first.
        open(R.id.cv_main_health_tra_cuu_virus)
        open(R.id.cv_main_health_hs_suc_khoe)
        open(R.id.fr_home_btn_bhxh, R.id.cv_main_social_insurance)
        open(R.id.fr_home_btn_du_lich)
        open(R.id.fr_home_btn_thuong_mai_dien_tu, R.id.cv_main_ecom_postmart)
        open(R.id.fr_home_btn_kb_yte)
        open(R.id.fr_home_btn_ql_rung)
        open(R.id.fr_home_btn_land)
        open(R.id.fr_home_btn_dothi_xd)
        open(R.id.fr_home_btn_giao_duc, R.id.cv_main_edu_cong_thong_tin)
        open(R.id.cv_main_edu_tra_cuu_diem)
        // The soil item has no button, so it is opened through onItemClick, and next gives the
        // screen it brings up.
        pages.add(activity.next { home.onItemClick(Items(R.drawable.ic_soil), false, null) }.page)
        // The complaint menu is added directly, and its two cards are opened next; the tax menu is
        // reached the same way below.
        activity.next { activity.addFragment(MainComplaintFragment()) }
        open(R.id.cv_main_complaint_sent)
        open(R.id.cv_main_complaint_lookup)
        activity.next { activity.addFragment(MainTaxFragment()) }
        open(R.id.cv_main_tax_policy)
        open(R.id.cv_main_tax_petition)
        open(R.id.cv_main_tax_cong_thong_tin)

        // Expected pages in the order of the open calls above; the last two tax cards load the
        // same portal.
        assertEquals(listOf(
            "https://drugbank.vn", "https://ncov.moh.gov.vn", "https://hssk.congdulieuyte.vn",
            "https://baohiemxahoi.gov.vn/tracuu/Pages/tra-cuu-ho-gia-dinh.aspx",
            "https://travel-portal.example/vi/", "https://postmart.vn/",
            "https://health.province.example", // the config's khaiBaoYTeUrl
            "https://quanlyrungquangnam.net", "https://data.govone.vn/DatDai/datdai?orgcode=quangnam&link=1680603de7cf",
            "https://quyhoachdothi.quangnam.gov.vn/Demo", "http://quangnam.edu.vn", "https://gdqn.edu.vn/tracuu",
            "https://land-map.example",
            "https://kntc.quangnam.gov.vn/Default.aspx?tabid=100", "https://kntc.quangnam.gov.vn/Default.aspx?tabid=101",
            "https://quangnam.gdt.gov.vn/wps/portal/!ut/p/z1/04_Sj9CPykssy0xPLMnMz0vMAfIjo8ziDUwsPX0swoL9vTxcDQw8PZyczQwNTQ0NXIz0wwkpiAJJ4wCOBkD9URAlcBOcXU0MPH0MPVy9fUINDTyNYQpwm1GQG2GQ6aioCACTQ7U8/dz/d5/L2dBISEvZ0FBIS9nQS",
            "https://quangnam.gdt.gov.vn/wps/portal", "https://quangnam.gdt.gov.vn/wps/portal"
        ), pages)

        // The quiz item starts an outside browser intent rather than a web screen.
        home.onItemClick(Items(R.drawable.ic_quiz_2), false, null)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("http://thitructuyen.tiengiang.gov.vn", browser.dataString)
    }

    @Test
    fun webPagesKeepTheirLinksInside() {
        val activity = AppHost.home()
        // screens collects each web fragment reached; the first is the on-site report screen,
        // added directly.
        val screens = mutableListOf(activity.next { activity.addFragment(PhanAnhHienTruongFragment()) })
        // let drops the menu fragment, so only the marketplace page is kept.
        screens.add(activity.tap(R.id.fr_home_btn_thuong_mai_dien_tu).let { activity.tap(R.id.cv_main_ecom_postmart) })
        activity.next { activity.addFragment(MainTaxFragment()) }
        screens += listOf(R.id.cv_main_tax_policy, R.id.cv_main_tax_petition, R.id.cv_main_tax_cong_thong_tin).map { activity.tap(it) }
        fun open(vararg path: Int) = screens.add(path.map { activity.tap(it) }.last())
        open(R.id.fr_home_btn_yte, R.id.cv_main_health_tra_cuu_thuoc)
        open(R.id.cv_main_health_tra_cuu_virus)
        open(R.id.fr_home_btn_bhxh, R.id.cv_main_social_insurance)
        open(R.id.fr_home_btn_du_lich)
        open(R.id.fr_home_btn_giao_duc, R.id.cv_main_edu_cong_thong_tin)
        screens.add(activity.next { activity.homeScreen.onItemClick(Items(R.drawable.ic_soil), false, null) })
        activity.next { activity.addFragment(MainComplaintFragment()) }
        open(R.id.cv_main_complaint_sent)
        open(R.id.cv_main_complaint_lookup)

        assertEquals("https://paht.quangnam.gov.vn/", screens[0].page)
        // Lists the class names of screens whose WebView has no WebViewClient; an empty list means
        // every collected screen handles its own links.
        assertEquals(listOf<String>(), screens.filter { shadowOf(it.requireView().findViewById<WebView>(R.id.webView)).webViewClient == null }.map { it.javaClass.simpleName })
    }

    @Test
    fun educationListsTheSchoolsAndStartsItsOtherServices() {
        val activity = AppHost.home()
        activity.tap(R.id.fr_home_btn_giao_duc)
        val schools = activity.tap(R.id.cv_main_edu_school) as PlaceFragment
        // The adapter is set only once the school list arrives, so the test waits for it.
        AppHost.waitUntil("the schools") { schools.requireView().findViewById<RecyclerView>(R.id.fr_place_rev).adapter != null }
        assertEquals("Trường học", schools.requireView().findViewById<TextView>(R.id.fr_place_tv_title).text.toString())
        assertEquals(listOf("Trường THPT Trần Cao Vân", "Trường THPT Nguyễn Trãi"), schools.texts(android.R.id.text1))
        assertEquals(listOf("Phường An Xuân, Tam Kỳ", "Phường Cẩm Phô, Hội An"), schools.texts(android.R.id.text2))

        // the school-book app is not installed: its store page
        activity.findViewById<android.view.View>(R.id.cv_main_edu_gd_so).performClick()
        // This intent is read from the application rather than from the activity.
        val store = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.vnptit.vnedu.parent", store.dataString)

        activity.findViewById<android.view.View>(R.id.cv_main_edu_tt_hoc_lieu).performClick()
        // This card only shows a toast saying the feature is still in development.
        assertEquals("Chức năng đang được phát triển", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theLeafItemOpensTheEnvironmentScreen() {
        val activity = AppHost.home()
        val screen = activity.next { activity.homeScreen.onItemClick(Items(R.drawable.ic_leaf), false, null) }
        // The environment screen shows its title in the view with the about layout's title id.
        assertEquals("Môi trường", (screen as EnvironmentFragment).requireView().findViewById<TextView>(R.id.fr_about_tv_title).text.toString())
    }
}

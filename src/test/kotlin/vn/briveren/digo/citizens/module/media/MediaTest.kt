/*
 * Opens the media screens from the home tile, two levels down: the newspapers list through its
 * card, and the radio and television list. The shared news steps wait for an exact row count
 * before any text is read. Tapping a row with a link loads that link in WebviewMediaFragment.
 * Searching narrows the list by name or link regardless of case. A row with a blank link shows a
 * toast and stays on the list.
 */
package vn.briveren.digo.citizens.module.media

import android.os.Looper
import android.webkit.WebView
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import vn.briveren.digo.citizens.AppHost
import vn.briveren.digo.citizens.AppHost.text
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.module.main.MainActivity
import vn.briveren.digo.citizens.module.news.row
import vn.briveren.digo.citizens.module.news.rows

/** The newspapers and the radio and television channels: the links of the province's CMS. */
@RunWith(RobolectricTestRunner::class)
class MediaTest {

    /**
     * Opens the media menu first, then its newspapers card; the return type tells open which
     * fragment to wait for.
     */
    private fun MainActivity.newspapers(): NewspapersFragment {
        AppHost.open<MainMediaFragment>(this, R.id.fr_home_btn_nghe_nhin)
        return AppHost.open(this, R.id.cv_main_listen_see_news)
    }

    @Test
    fun eachGroupListsItsLinksAndATapLoadsTheLink() {
        val activity = AppHost.home()
        // rows(5) waits for exactly five items, so an extra or missing link fails here.
        val papers = activity.newspapers().rows(5, R.id.fr_media_rev_list)
        assertEquals("Báo Quảng Nam", papers.row(0).text(R.id.tvTitle_media))
        assertEquals("10/05/2021", papers.row(0).text(R.id.tvContent_media))

        papers.row(1).performClick()
        val page = AppHost.onTop<WebviewMediaFragment>(activity).requireView().findViewById<WebView>(R.id.webView)
        assertEquals("https://nhandan.example/", shadowOf(page).lastLoadedUrl)
        // The first back leaves the web page and the second leaves the newspapers list, landing on
        // the media menu where the radio card is. Idling lets both pops finish before the tap.
        activity.onBackPressed()
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val channels = AppHost.open<RadioTvFragment>(activity, R.id.cv_main_listen_see_radio_news).rows(3, R.id.fr_media_rev_list)
        assertEquals("Đài Phát thanh - Truyền hình Quảng Nam", channels.row(0).text(R.id.tvTitle_media))
    }

    @Test
    fun typingNarrowsTheListByNameOrLinkAndABlankLinkIsToldOf() {
        val activity = AppHost.home()
        val papers = activity.newspapers()
        papers.rows(5, R.id.fr_media_rev_list)
        val search = papers.requireView().findViewById<EditText>(R.id.fr_search_media)

        // The upper-case query matches a link, not only a name, so matching ignores case and also
        // searches links.
        search.setText("NHANDAN")
        assertEquals("Báo Nhân Dân", papers.rows(1, R.id.fr_media_rev_list).row(0).text(R.id.tvTitle_media))
        search.setText("báo")
        papers.rows(4, R.id.fr_media_rev_list)
        search.setText("tạp chí")
        // The only match has a blank link: a toast is shown and the newspapers screen stays on
        // top.
        papers.rows(1, R.id.fr_media_rev_list).row(0).performClick()
        assertEquals("Không tìm thấy đường dẫn url", ShadowToast.getTextOfLatestToast())
        assertEquals(papers, activity.findListChildFragment())
        // A query of one space brings back all five rows, so a blank query is treated as empty.
        search.setText(" ")
        papers.rows(5, R.id.fr_media_rev_list)
    }
}

/*
 * Adds the news screens straight onto MainActivity and reads what they load: the hot-article
 * carousel with the paged latest list, the special subjects with their nested article lists, and
 * the subject grid. The shared steps in this package wait for an exact row count or a filled
 * carousel before any text is read. A count that differs from the data therefore times out in the
 * wait instead of failing an assertion.
 */
package vn.briveren.digo.citizens.module.news

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import vn.briveren.digo.citizens.AppHost
import vn.briveren.digo.citizens.AppHost.text
import vn.briveren.digo.citizens.R

/** The platform's news: the latest and hot articles and the special subjects (run as the app adds a screen). */
@RunWith(RobolectricTestRunner::class)
class GeneralNewsTest {

    @Test
    fun latestNewsShowTheHotArticlesAndPageTheLatest() {
        val activity = AppHost.home()
        // Added with addFragment, as the app adds a screen, rather than through a home tile.
        activity.addFragment(MainNewsFragment())
        val news = AppHost.onTop<MainNewsFragment>(activity)

        val carousel = news.carousel()
        assertEquals(3, carousel.pageCount)
        assertEquals("Quảng Nam đón 2 triệu lượt khách", carousel.text(R.id.tv_auto_image_slider))
        assertEquals("28/06/2021", carousel.text(R.id.tv_auto_date_slider))
        // Twelve rows, with the title at index 11 read last, check that the list came in through
        // to its final row.
        val list = news.rows(12)
        assertEquals("Khai mạc lễ hội Đêm rằm phố cổ", list.title(1))
        assertEquals("Chợ phiên vùng cao Tây Giang", list.title(11))
        // no error popup
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tv_warning_header)?.text)
    }

    @Test
    fun subjectsShowTheirArticlesAndViewAllOpensOneSubject() {
        val activity = AppHost.home()
        activity.addFragment(ListSubjectFragment())
        val subjects = AppHost.onTop<ListSubjectFragment>(activity)

        // Four sections, and the progress bar is hidden once they have come.
        val sections = subjects.rows(4, R.id.fr_list_subject_rev)
        assertEquals(View.GONE, subjects.requireView().findViewById<View>(R.id.fr_progressBar).visibility)
        assertEquals("Chuyển đổi số", sections.row(0).text(R.id.item_category_tv_name))
        // Each section row holds its own RecyclerView, so row() is used twice: once for the
        // section and once inside it.
        assertEquals("Chữ ký số cho người dân", sections.row(0).findViewById<RecyclerView>(R.id.item_category_rev).row(0).text(R.id.item_subject_title))

        // View all on the third section opens that one subject's list.
        sections.row(2).findViewById<View>(R.id.item_category_tv_view_all).performClick()
        val subject = AppHost.onTop<ListCategoryFragment>(activity)
        assertEquals("Cải cách hành chính", subject.requireView().text(R.id.fr_list_category_tv_name))
        val articles = subject.rows(3, R.id.fr_list_category_rev)
        assertEquals("Nộp hồ sơ trực tuyến", articles.row(2).text(R.id.item_subject_title))
        assertEquals("12/06/2021", articles.row(2).text(R.id.item_subject_date))
    }

    @Test
    fun theSubjectGridPagesThreeAtATimeAndOpensASubject() {
        val activity = AppHost.home()
        activity.addFragment(ListSubjectFragment())
        AppHost.onTop<ListSubjectFragment>(activity)
        // The grid is the fragment's root view, so that view is cast directly.
        val grid = AppHost.open<SpecialSubjectFragment>(activity, R.id.fr_list_subject_img_menu).requireView() as RecyclerView

        // Each poll scrolls to the last loaded item, which loads the next page. At three a page, 3
        // + 2 = 5 items means both pages are in and the data has ended.
        AppHost.waitUntil("two pages of subjects") {
            grid.adapter?.itemCount?.let { grid.scrollToPosition(it - 1) }
            grid.adapter?.itemCount == 5
        }
        assertEquals("Xây dựng nông thôn mới", grid.row(4).text(R.id.item_category_name))
        // The second subject in the grid opens its own list in ListCategoryFragment.
        grid.row(1).performClick()
        assertEquals("Phòng chống dịch COVID-19",
            AppHost.onTop<ListCategoryFragment>(activity).requireView().text(R.id.fr_list_category_tv_name))
    }
}

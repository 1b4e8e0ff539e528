/*
 * Exercises the public-services hub: the procedure search with its paging, pickers and advanced
 * search, a procedure's tabbed detail, the dossier lookup, and reading a dossier code from a QR
 * image. The default time zone is set to Vietnam before each test and restored after it. settle
 * wraps AppHost.waitUntil and moves the main looper's clock 20 ms on each try. row scrolls a list
 * and waits until the holder at a position is bound with the adapter's current view type.
 * procedures and dossiers build on hub to reach each screen.
 */
package vn.briveren.digo.citizens.module.publicservices

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import java.util.TimeZone
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import vn.briveren.digo.citizens.AppHost
import vn.briveren.digo.citizens.AppHost.text
import vn.briveren.digo.citizens.AppHost.texts
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.adapter.ViewPagerAdapter
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.module.ShareDataViewModel
import vn.briveren.digo.citizens.module.main.MainActivity
import vn.briveren.digo.citizens.module.petition.PickPhotoFragment
import vn.briveren.digo.citizens.module.publicservices.document.DetailDocFragment
import vn.briveren.digo.citizens.module.publicservices.document.ScanQRPubServiceFragment
import vn.briveren.digo.citizens.module.publicservices.document.SearchDocumentFragment
import vn.briveren.digo.citizens.module.publicservices.procedure.DetailProcViewModel
import vn.briveren.digo.citizens.module.publicservices.procedure.DetailProcedureFragment

/** The public-services jobs, from the home tile, against the stand-in's data/publicservices.json. */
@RunWith(RobolectricTestRunner::class)
class PublicServicesTest {
    /**
     * The zone in force when the test instance is created, put back after each test.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun vietnamTime() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"))

    @After
    fun restoreTime() = TimeZone.setDefault(zone)

    /** Like AppHost.waitUntil, with the clock moving on, for the screens' delayed steps. */
    private fun settle(what: String, done: () -> Boolean) = AppHost.waitUntil(what) {
        // Advancing the clock 20 ms on each poll lets work posted with a delay on the main looper
        // run. A plain idle runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        done()
    }

    private fun hub(): MainActivity {
        val activity = AppHost.home()
        // Every hub test opens the public services tile from the home screen first.
        AppHost.open<MainPubServiceFragment>(activity, R.id.fr_home_btn_dvc)
        return activity
    }

    private fun MainActivity.total() = text(R.id.tv_total_record)

    /** The procedure search, once its first search has answered. */
    private fun procedures(): MainActivity {
        val activity = hub()
        AppHost.open<SearchProcFragment>(activity, R.id.cv_main_search)
        // The total stays empty until the first search has answered.
        settle("the first search") { activity.total().isNotEmpty() }
        return activity
    }

    private fun MainActivity.list(id: Int) = findViewById<RecyclerView>(id)

    /** Row [position] of the list [id], laid out. */
    private fun MainActivity.row(id: Int, position: Int): View {
        list(id).scrollToPosition(position)
        // The wait needs three things: the holder exists, no adapter update is pending, and its
        // view type matches the adapter's type for that position. A placeholder row about to be
        // replaced is therefore not read.
        settle("row $position") {
            val holder = list(id).findViewHolderForAdapterPosition(position)
            !list(id).hasPendingAdapterUpdates() && holder?.itemViewType == list(id).adapter!!.getItemViewType(position)
        }
        // The !! is covered by the wait above, which ends only once the holder exists.
        return list(id).findViewHolderForAdapterPosition(position)!!.itemView
    }


    private fun MainActivity.searchFor(keyword: String) {
        findViewById<EditText>(R.id.fr_search_procedure_edt_search).setText(keyword)
        // The old total is what the wait compares against. A search that leaves the total text
        // unchanged keeps the wait polling.
        val before = total()
        findViewById<View>(R.id.fr_search_procedure_img_search).performClick()
        settle("the search for '$keyword'") { total() != before }
    }

    /** A tap as the finger gives it: down, then up. */
    private fun View.tap() {
        // Down and up share one timestamp and the point (1,1) inside the view. The advanced
        // search's spinners are opened with this instead of performClick.
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
        }
    }

    /**
     * The latest toast's view must be a TextView; the cast fails otherwise.
     */
    private fun latestToast() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    @Test
    fun theHubOpensBothSearchesAndTheCardsInDevelopmentSaySo() {
        val activity = AppHost.home()
        activity.findViewById<View>(R.id.btn_drawer_dvc).performClick()
        AppHost.onTop<MainPubServiceFragment>(activity)
        // Both cards only show the in-development toast and leave the hub on top.
        for (card in listOf(R.id.cv_main_my_documents, R.id.cv_main_documents)) {
            activity.findViewById<View>(card).performClick()
            assertEquals("Chức năng đang phát triển", ShadowToast.getTextOfLatestToast())
            assertTrue(AppHost.onTop<MainPubServiceFragment>(activity).isVisible)
        }
        AppHost.open<SearchDocumentFragment>(activity, R.id.cv_main_filling_cabinet)
        // Leaves the document search before the procedure search card is tapped.
        activity.onBackPress(true)
        AppHost.open<SearchProcFragment>(activity, R.id.cv_main_search)
    }

    @Test
    fun theFirstSearchShowsTheTotalAndTheRows() {
        val activity = procedures()
        // The first search, with no filter or keyword, counts all 11 procedures.
        assertEquals("Tìm thấy 11 thủ tục", activity.total())
        val first = activity.row(R.id.revListProcedure, 0)
        assertEquals("Mức độ 4", first.text(R.id.frag_search_proc_item_level))
        assertEquals(
            "Thủ tục: Cấp Phiếu lý lịch tư pháp cho công dân Việt Nam, người nước ngoài đang cư trú tại Việt Nam",
            first.text(R.id.frag_search_proc_item_name)
        )
        assertEquals("Cơ quan: Sở Tư pháp", first.text(R.id.frag_search_proc_item_organ))
        assertEquals("Lĩnh vực: Lý lịch tư pháp", first.text(R.id.frag_search_proc_item_field))
        // The level label's card colour is checked as well as its text.
        assertEquals(Color.parseColor("#F30000"), first.findViewById<CardView>(R.id.cvStatusLabel_item_level_proc).cardBackgroundColor.defaultColor)
        // one page of the size the app asks for
        assertEquals(10, activity.list(R.id.revListProcedure).adapter!!.itemCount)
    }

    /** The name in the first row of the next page of procedures, once scrolling to the end has brought it. */
    private fun MainActivity.nextPage(): String {
        val list = list(R.id.revListProcedure)
        // scrolled to the end (once: no more while the page comes), the loading row shows, then the page in its place
        settle("the loading row") {
            // The list scrolls only while it holds exactly 10 rows. Once the loading row makes it
            // 11, the scrolling stops so no second request starts.
            if (list.adapter!!.itemCount == 10) list.scrollBy(0, 5000)
            list.adapter!!.itemCount == 11
        }
        // View type 0 at index 10 is the loading row; any other type means the page has taken its
        // place.
        settle("the next page") { list.adapter!!.getItemViewType(10) != 0 }
        return row(R.id.revListProcedure, 10).text(R.id.frag_search_proc_item_name)
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        assertEquals("Thủ tục: Đăng ký thay đổi nội dung đăng ký hộ kinh doanh", procedures().nextPage())
    }

    @Test
    fun theNextPageKeepsTheSearchOnScreenAndEndsTheLoading() {
        val activity = procedures()
        // a keyword typed but not searched for stays out of the next page
        activity.findViewById<EditText>(R.id.fr_search_procedure_edt_search).setText("lý lịch")
        assertEquals("Thủ tục: Đăng ký thay đổi nội dung đăng ký hộ kinh doanh", activity.nextPage())
        val search = AppHost.onTop<SearchProcFragment>(activity)
        // dataLoading must be false once the page is in, so the loading state has ended.
        assertEquals(false, ViewModelProvider(search).get(ProcViewModel::class.java).dataLoading.value)
    }

    /** Taps the filter [button], picks option [index] in its picker and gives the button's new label. */
    private inline fun <reified T : BaseFragment> MainActivity.pick(button: Int, index: Int): String {
        // a picker's button opens nothing until its own list has come from the server
        settle("the options of the picker") { findViewById<View>(button).hasOnClickListeners() }
        findViewById<View>(button).performClick()
        // The picker fragment of type T is on top, and its ListView holds the options.
        val options = AppHost.onTop<T>(this).requireView().findViewById<ListView>(R.id.lv_filter)
        // A null view with the position is all the picker's item click is given. Afterwards the
        // search screen must be on top again.
        options.performItemClick(null, index, 0)
        AppHost.onTop<SearchProcFragment>(this)
        // After the pick, the button's label is the chosen option's name.
        return text(button)
    }

    @Test
    fun thePickersAndAKeywordNarrowTheSearch() {
        val activity = procedures()
        // Option 2 of the organ picker and then a keyword narrow the 11 procedures to 2.
        assertEquals("Sở Tư pháp", activity.pick<ListFilterCoQuanFragment>(R.id.btn_organ_filter, 2))
        activity.searchFor("lý lịch")
        assertEquals("Tìm thấy 2 thủ tục", activity.total())
        assertEquals(2, activity.list(R.id.revListProcedure).adapter!!.itemCount)
        assertEquals(
            "Thủ tục: Cấp Phiếu lý lịch tư pháp cho cơ quan tiến hành tố tụng",
            activity.row(R.id.revListProcedure, 1).text(R.id.frag_search_proc_item_name)
        )

        assertEquals("Lý lịch tư pháp", activity.pick<ListFilterLinhVucFragment>(R.id.btn_field_filter, 2))
        assertEquals("Người nước ngoài", activity.pick<ListFilterProcedureFragment>(R.id.btn_subject, 3))
        // clearing the keyword searches again with the filters
        activity.findViewById<View>(R.id.fr_search_procedure_img_clear).performClick()
        // The three filters with no keyword leave one procedure.
        settle("the search without the keyword") { activity.total() == "Tìm thấy 1 thủ tục" }
        assertEquals("Cơ quan: Sở Tư pháp", activity.row(R.id.revListProcedure, 0).text(R.id.frag_search_proc_item_organ))
    }

    @Test
    fun aSearchThatFindsNothingShowsTheEmptyRowAndClearingStartsOver() {
        val activity = procedures()
        activity.searchFor("không có thủ tục này")
        assertEquals("Tìm thấy 0 thủ tục", activity.total())
        assertEquals(
            activity.getString(R.string.string_warning_find_not_found_procedure),
            activity.row(R.id.revListProcedure, 0).text(R.id.tv_nothing)
        )
        activity.findViewById<View>(R.id.fr_search_procedure_img_clear).performClick()
        settle("the whole list again") { activity.total() == "Tìm thấy 11 thủ tục" }
        // The clear button also empties the search field before it searches again.
        assertEquals("", activity.text(R.id.fr_search_procedure_edt_search))
    }

    @Test
    fun theAdvancedSearchsFiltersReachTheListAndRefreshResetsThem() {
        val activity = procedures()
        // advanced opens the advanced search, lets the caller pick, taps search, and waits on the
        // returned list screen for the total to change.
        fun advanced(pick: (SearchAdvancePubSerFragment) -> Unit) {
            val screen = AppHost.open<SearchAdvancePubSerFragment>(activity, R.id.frag_search_proc_imgBtn_advance)
            pick(screen)
            val before = activity.total()
            screen.requireView().findViewById<View>(R.id.btnSearch).performClick()
            AppHost.onTop<SearchProcFragment>(activity)
            settle("the filtered search") { activity.total() != before }
        }
        fun SearchAdvancePubSerFragment.choose(spinner: Int, position: Int) {
            // The spinner opens its popup only once its options have loaded, so the tap is
            // repeated until the popup shows.
            settle("the options of the spinner") {
                requireView().findViewById<View>(spinner).tap()
                listPopupWindow.isShowing
            }
            listPopupWindow.performItemClick(position)
        }
        advanced {
            it.choose(R.id.tvSpinnerField, 3) // Đường bộ
            it.choose(R.id.tvSpinnerLevel, 4) // Mức độ 4
            assertEquals("Đường bộ", it.requireView().findViewById<TextView>(R.id.tvSpinnerField).text.toString())
        }
        assertEquals("Tìm thấy 2 thủ tục", activity.total())
        assertEquals("Thủ tục: Đổi giấy phép lái xe do ngành Giao thông vận tải cấp", activity.row(R.id.revListProcedure, 1).text(R.id.frag_search_proc_item_name))
        // The level chosen in the advanced search also shows on the list's level filter button.
        assertEquals("Mức độ 4", activity.text(R.id.btn_level_filter))

        advanced {
            it.choose(R.id.tvSpinnerSubject, 5) // Doanh nghiệp
            // Refresh after a pick resets the filters, so the search that follows brings back all
            // 11.
            it.requireView().findViewById<View>(R.id.btnRefresh).performClick()
        }
        assertEquals("Tìm thấy 11 thủ tục", activity.total())
    }

    @Test
    fun aProcedureShowsItsDetailInFourTabs() {
        val activity = procedures()
        activity.row(R.id.revListProcedure, 0).performClick()
        val detail = AppHost.onTop<DetailProcedureFragment>(activity)
        settle("the detail") { activity.text(R.id.detail_proc_tv_code).isNotEmpty() }
        assertEquals("Mức độ 4", activity.text(R.id.detail_proc_tv_level))
        assertEquals("Mã thủ tục: 1.001193", activity.text(R.id.detail_proc_tv_code))

        val pager = detail.requireView().findViewById<ViewPager>(R.id.viewPager)
        // tab selects a page, takes its fragment from the adapter, and waits until its view shows
        // some non-empty text.
        fun tab(index: Int): List<String> {
            pager.currentItem = index
            val page = (pager.adapter as ViewPagerAdapter).getItem(index)
            settle("tab $index") { page.view != null && page.requireView().texts().any { it.isNotEmpty() } }
            return page.requireView().texts()
        }
        val general = tab(0)
        // The decision number can arrive after the tab's first texts, so tab 0 is read again until
        // it appears. general keeps the earlier read.
        settle("the decision") { "1104/QĐ-UBND" in tab(0) }
        assertTrue(general.containsAll(listOf("Cấp Tỉnh", "Lý lịch tư pháp", "Sở Tư pháp", "Phiếu lý lịch tư pháp", "Công an tỉnh Quảng Nam")))
        assertTrue("Công dân Việt Nam, Người nước ngoài" in general)
        assertTrue("Luật Lý lịch tư pháp, Thông tư 244/2016/TT-BTC" in general)
        // The steps tab shows one text, with the steps separated by blank lines.
        assertEquals(
            listOf("Bước 1: Nộp hồ sơ tại Trung tâm Hành chính công\n \nBước 2: Sở Tư pháp tra cứu và cấp phiếu\n \nBước 3: Nhận kết quả"),
            tab(1)
        )
        assertTrue(tab(2).single().contains("Tờ khai yêu cầu cấp Phiếu lý lịch tư pháp"))
        assertEquals(listOf("Người yêu cầu từ đủ 14 tuổi trở lên"), tab(3))
    }

    @Test
    fun aProcedureWithoutADetailGetsTheErrorPopup() {
        val activity = procedures()
        // The second row's procedure has no detail on the server, so opening it shows the error
        // popup.
        activity.row(R.id.revListProcedure, 1).performClick()
        val detail = AppHost.onTop<DetailProcedureFragment>(activity)
        settle("the error popup") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_warning_header) != null }
        assertEquals(
            "Không thể tải chi tiết thủ tục",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_warning_header).text.toString()
        )
        // and the loading has ended
        assertEquals(false, ViewModelProvider(detail).get(DetailProcViewModel::class.java).dataLoading.value)
    }

    private fun lookUp(activity: MainActivity, code: String) {
        activity.findViewById<EditText>(R.id.fr_search_document_edt_search).setText(code)
        activity.findViewById<View>(R.id.fr_search_document_img_search).performClick()
    }

    private fun dossiers(): MainActivity {
        val activity = hub()
        AppHost.open<SearchDocumentFragment>(activity, R.id.cv_main_filling_cabinet)
        return activity
    }

    @Test
    fun aDossierCodeShowsItsRow() {
        val activity = dossiers()
        // An exact code lists one row with the dossier's fields and its status.
        lookUp(activity, "000.02.H47-210402-0007")
        val row = activity.row(R.id.revListDocument, 0)
        assertEquals("Mã số: 000.02.H47-210402-0007", row.text(R.id.tvCodeDoc_item_search_document))
        assertEquals("Hồ sơ: Cấp giấy phép lái xe quốc tế cho Trần Thị Bình", row.text(R.id.tvName_item_search_document))
        assertEquals("Thủ tục: Cấp giấy phép lái xe quốc tế", row.text(R.id.tvContent_item_search_document))
        assertEquals("09-04-2021 17:00", row.text(R.id.tvTime_item_search_document))
        // in process, waiting for the citizen's addition
        assertEquals("Đang chờ bổ sung", row.text(R.id.tvStatusLabel_item_search_document))
        assertEquals(Color.parseColor("#F3C056"), row.findViewById<CardView>(R.id.cvStatusLabel_item_search_document).cardBackgroundColor.defaultColor)
    }

    @Test
    fun anUnknownCodeIsNotFoundAndABlankOneIsNotSent() {
        val activity = dossiers()
        // A code made only of spaces is refused with a toast and the hint stays shown.
        lookUp(activity, "   ")
        assertEquals(activity.getString(R.string.text_string_empty), latestToast())
        assertTrue(activity.findViewById<View>(R.id.txt_hint).isShown)

        lookUp(activity, "000.99.H47-000000-0000")
        // The server's answer is the second toast, and counting toasts tells it apart from the
        // first.
        settle("the answer") { ShadowToast.shownToastCount() == 2 }
        assertEquals("Không tìm thấy hồ sơ", latestToast())
        assertTrue(activity.findViewById<View>(R.id.txt_hint).isShown)
    }

    @Test
    fun theDossiersRowOpensItsDetail() {
        val activity = dossiers()
        // The code is typed in lower case, and the detail shows it in upper case.
        lookUp(activity, "000.03.h47-210412-0012")
        activity.row(R.id.revListDocument, 0).performClick()
        val detail = AppHost.onTop<DetailDocFragment>(activity).requireView()
        assertEquals("Mã hồ sơ: 000.03.H47-210412-0012", detail.text(R.id.tvCodeDoc_item_search_document))
        assertEquals("Ngưng xử lý", detail.text(R.id.tvStatusLabel_item_search_document))
        assertEquals(listOf("14:05:00", "12-04-2021", "10:30:00", "19-04-2021"), listOf(
            detail.text(R.id.fr_detail_doc_appliedhour), detail.text(R.id.fr_detail_doc_appliedDate),
            detail.text(R.id.detail_doc_hour_handle), detail.text(R.id.detail_doc_date_handle)
        ))
        assertTrue(detail.texts().containsAll(listOf(
            "Đăng ký thành lập doanh nghiệp tư nhân Minh Phát", "Sở Kế hoạch và Đầu tư", "Đăng ký thành lập doanh nghiệp tư nhân"
        )))
    }

    @Test
    fun aQrCodeInAPickedImageIsReadAndTheScreenCloses() {
        val activity = AppHost.home()
        // The camera permission is granted before the scan screen is added.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.addFragment(ScanQRPubServiceFragment())
        val scan = AppHost.onTop<ScanQRPubServiceFragment>(activity)
        scan.requireView().findViewById<View>(R.id.btnScanQRImage).performClick()
        AppHost.onTop<PickPhotoFragment>(activity).requireView().findViewById<View>(R.id.btn_pick_photo).performClick()

        val code = "000.01.H47-210315-0001"
        // A 240×240 QR image of the code is drawn pixel by pixel, black where the matrix bit is
        // set and white elsewhere. It is written to a temp PNG that is deleted when the JVM exits.
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240)
        val image = BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 240) for (y in 0 until 240) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        val png = File.createTempFile("qrcode", ".png").apply { deleteOnExit() }
        ImageIO.write(image, "png", png)
        // The pick screen's GET_CONTENT request is answered with the PNG's file URI.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))

        val shared = ViewModelProvider(activity).get(ShareDataViewModel::class.java)
        // The decoded code reaches the activity-scoped shared view model, where other screens can
        // read it.
        settle("the code read") { shared.contentQRScan.value == code }
        // Both the pick screen and the scan screen must be gone from the child slot, and the scan
        // fragment must no longer be added.
        settle("the scan screen to close") { activity.findListChildFragment() !is ScanQRPubServiceFragment && activity.findListChildFragment() !is PickPhotoFragment }
        assertFalse(scan.isAdded)
    }
}

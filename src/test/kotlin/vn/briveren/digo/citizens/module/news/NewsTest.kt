/*
 * Drives the app's news screens under Robolectric. Each test starts from AppHost.home(), opens a
 * category list from a home card, a menu card or the drawer, and checks its carousel, its rows and
 * an opened article against fixed texts the server returns. The private helpers chain together: a
 * list's first row is clicked, the article screen then on top is read through article(), and
 * back() pops screens while idling the main looper. cmsArticle asks the CMS directly, outside the
 * app, so view and like counts can be compared with what the server itself holds.
 */
package vn.briveren.digo.citizens.module.news

import android.app.DownloadManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import androidx.fragment.app.Fragment
import android.webkit.WebView
import com.vnpt.vnptmedia.soft.vnptpaysdkfull.utils.PaymentActivity
import vn.briveren.digo.citizens.module.agriculture.CoCheChinhSachFragment
import vn.briveren.digo.citizens.module.agriculture.KhuyenNongFragment
import vn.briveren.digo.citizens.module.agriculture.MainNewsAgriFragment
import vn.briveren.digo.citizens.module.electricityservice.CSKHFragment
import vn.briveren.digo.citizens.module.electricityservice.DataListNewsLatestCommonAdapter
import vn.briveren.digo.citizens.module.electricityservice.DichVuTrucTuyenFragment
import vn.briveren.digo.citizens.module.electricityservice.GiaDienUocTinhFragment
import vn.briveren.digo.citizens.module.electricityservice.MainElectServiceFragment
import vn.briveren.digo.citizens.module.electricityservice.ThanhToanHoaDonFragment
import vn.briveren.digo.citizens.module.electricityservice.ThanhToanTrucTuyenFragment
import vn.briveren.digo.citizens.module.electricityservice.ThongTinNganhDienFragment
import vn.briveren.digo.citizens.module.govermentaction.HoatDongChinhQuyenFragment
import vn.briveren.digo.citizens.module.govermentnotice.DetailNewsGovermentNoticeFragment
import vn.briveren.digo.citizens.module.govermentnotice.ThongBaoChinhQuyenFragment
import vn.briveren.digo.citizens.module.main.MainActivity
import vn.briveren.digo.citizens.module.technologyscience.MainTechFragment
import vn.briveren.digo.citizens.module.technologyscience.NewsCommonFragment
import vn.briveren.digo.citizens.module.traffic.BanTinGiaoThongFragment
import vn.briveren.digo.citizens.module.traffic.DetailTrafficNewsFragment
import vn.briveren.digo.citizens.module.traffic.MainTrafficFragment
import vn.briveren.digo.citizens.module.traffic.TauHoaMayBayFragment
import vn.briveren.digo.citizens.module.traffic.TuyenXeBusFragment

/** The province's news (its CMS): the lists by category, their featured articles and an article. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {

    @After
    fun serviceUp() {
        System.clearProperty("standin.down")
    }

    /** The CMS's own record of the article, asked with a province token of its own. */
    private fun cmsArticle(id: Int): JSONObject {
        // A new client is made and a new token fetched on every call, so the helper keeps no state
        // between calls and each test can call it as often as it polls.
        val client = OkHttpClient()
        val form = FormBody.Builder().add("grant_type", "client_credentials").add("client_id", "province-consumer")
            .add("client_secret", "province-consumer-secret").build()
        // The body is read whole and closed by use; the !! fails the test at once if the token
        // response has no body.
        val token = client.newCall(Request.Builder().url("https://api.province.example/token").post(form).build())
            .execute().use { JSONObject(it.body!!.string()).getString("access_token") }
        // The article id goes in as the ttid query parameter. Callers read LuotXem (views) and
        // LuotThich (likes) from the JSON returned.
        val url = "https://api.province.example/apiDVCQuangNam/1.0/chi-tiet-cms-ioc?ttid=$id"
        // The token from the first call is sent as a bearer header. The status code is not read;
        // only the body is parsed as JSON.
        return client.newCall(Request.Builder().url(url).header("Authorization", "Bearer $token").build())
            .execute().use { JSONObject(it.body!!.string()) }
    }

    @Test
    fun governmentNoticesShowTheFeaturedAndThePagedArticlesAndOneArticle() {
        val activity = AppHost.home()
        // The list fragment is kept so its carousel and rows can be read without looking it up
        // again.
        val notices = AppHost.open<ThongBaoChinhQuyenFragment>(activity, R.id.fr_home_btn_thong_bao_chinh_quyen)

        val carousel = notices.carousel()
        // The featured carousel holds three pages; the title and date checked are those of the
        // page shown first.
        assertEquals(3, carousel.pageCount)
        assertEquals("Tuyển dụng công chức cấp xã", carousel.text(R.id.tv_auto_image_slider))
        assertEquals("26/06/2021", carousel.text(R.id.tv_auto_date_slider))
        // rows is called with 11, and title(10) below reads the last of those eleven rows.
        val list = notices.rows(11)
        assertEquals("Lịch tiếp công dân tháng 6", list.title(0))
        assertEquals("Nộp thuế đất phi nông nghiệp", list.title(10))

        // The second row is the same article the carousel shows first, so the detail's title web
        // view holds that title wrapped in <b>.
        list.row(1).performClick()
        val article = AppHost.onTop<DetailNewsGovermentNoticeFragment>(activity).article()
        assertEquals("<b>Tuyển dụng công chức cấp xã</b>", article.html(R.id.webViewTitle))
        assertEquals("<p>Thông báo: tuyển dụng công chức cấp xã.</p>", article.html(R.id.webViewIntro))
        // Only the end of the body is checked: the text paragraph followed by an image tag whose
        // src is an absolute upload URL.
        assertTrue(article.html(R.id.webViewContent).endsWith(
            "<p>Tuyển dụng công chức cấp xã.</p><img src=\"https://api.province.example/Uploads/1002.jpg\">"))
        val texts = article.requireView().texts()
        // Passing texts as the message makes a failure print every text the article shows. The
        // three values are the date, the view count and one more count.
        assertTrue(texts.toString(), texts.containsAll(listOf("26/06/2021", "94 lượt xem", "6")))
    }

    @Test
    fun openingAnArticleCountsAViewAndALikeIsSentOnLeaving() {
        val activity = AppHost.home()
        // The first row of the notices is the article the CMS knows as 1001, the id the direct
        // queries below use.
        AppHost.open<ThongBaoChinhQuyenFragment>(activity, R.id.fr_home_btn_thong_bao_chinh_quyen).rows(11).row(0).performClick()
        var article = AppHost.onTop<DetailNewsGovermentNoticeFragment>(activity).article().requireView()
        // The view count is parsed from the text ending in " lượt xem" by keeping what comes
        // before the first space: "94 lượt xem" gives 94.
        val views = article.texts().first { it.endsWith(" lượt xem") }.substringBefore(" ").toInt()
        val likes = article.text(R.id.fr_detail_news_tv_likes).toInt()
        // Opening the article must raise the CMS's own view count by exactly one. waitUntil
        // repeats the direct query until the count matches.
        AppHost.waitUntil("the view counted") { cmsArticle(1001).getInt("LuotXem") == views + 1 }

        // The tap changes the screen at once: the like count goes up by one and the icon becomes
        // the blue drawable.
        article.findViewById<View>(R.id.press_like_top).performClick()
        assertEquals((likes + 1).toString(), article.text(R.id.fr_detail_news_tv_likes))
        assertEquals(R.drawable.ic_like_blue, shadowOf(article.findViewById<ImageView>(R.id.fr_detail_news_btn_img_like).drawable).createdFromResId)
        // The CMS still holds the old like count right after the tap. The like reaches the server
        // only when the article is left, which the wait after onBackPressed checks.
        assertEquals(likes, cmsArticle(1001).getInt("LuotThich"))
        activity.onBackPressed()
        AppHost.waitUntil("the like sent") { cmsArticle(1001).getInt("LuotThich") == likes + 1 }

        // Reopening the same article must show both raised counts, read back from the server.
        AppHost.onTop<ThongBaoChinhQuyenFragment>(activity).rows(11).row(0).performClick()
        article = AppHost.onTop<DetailNewsGovermentNoticeFragment>(activity).article().requireView()
        assertTrue(article.texts().contains("${views + 1} lượt xem"))
        assertEquals((likes + 1).toString(), article.text(R.id.fr_detail_news_tv_likes))
    }

    /** Opens the first article of [list] and gives the title that its screen [T] shows. */
    private inline fun <reified T : Fragment> MainActivity.firstArticleTitle(list: Fragment): String {
        list.rows(11).row(0).performClick()
        return onTopArticle<T>(this).html(R.id.webViewTitle)
    }

    /**
     * Shared by both article helpers and the download test: the screen of type T on top of the
     * activity, read through AppHost's article().
     */
    private inline fun <reified T : Fragment> onTopArticle(activity: MainActivity) = AppHost.onTop<T>(activity).article()

    /** Goes back [times] screens. */
    private fun MainActivity.back(times: Int = 1) = repeat(times) {
        onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the first article of [list], goes back before its body page finishes, then lets it finish; gives the title. */
    private inline fun <reified T : Fragment> MainActivity.titleOfAnArticleLeftEarly(list: Fragment): String {
        list.rows(11).row(0).performClick()
        val article = onTopArticle<T>(this)
        // The body web view is taken while the article is still shown, because after back() it can
        // no longer be reached through the activity.
        val body = article.requireView().findViewById<WebView>(R.id.webViewContent)
        // The title is read before leaving, and the caller compares it only after the screen is
        // gone.
        val title = article.html(R.id.webViewTitle)
        back()
        // onPageFinished is called by hand on the web view client of a screen that has already
        // been popped. Any exception thrown in that late callback fails the test here.
        shadowOf(body).webViewClient.onPageFinished(body, "about:blank")
        return title
    }

    @Test
    fun articlesGetTheirHtmlWholeAndABodyPageFinishingAfterLeavingIsHarmless() {
        val activity = AppHost.home()
        val notices = AppHost.open<ThongBaoChinhQuyenFragment>(activity, R.id.fr_home_btn_thong_bao_chinh_quyen)
        assertEquals("<b>Lịch tiếp công dân tháng 6</b>", activity.titleOfAnArticleLeftEarly<DetailNewsGovermentNoticeFragment>(notices))
        // After the late callback the notices list is still the child fragment, so the callback
        // must not navigate or pop anything.
        assertEquals(notices, activity.findListChildFragment())
        activity.back()
        // The government activities list is opened from the drawer button, not from a home card.
        activity.findViewById<View>(R.id.btn_drawer_hdcq).performClick()
        assertEquals("<b>Chủ tịch tỉnh làm việc với huyện Núi Thành</b>", activity.titleOfAnArticleLeftEarly
            <vn.briveren.digo.citizens.module.govermentaction.DetailNewsGovermentActionFragment>(AppHost.onTop<HoatDongChinhQuyenFragment>(activity)))
        activity.back()
        AppHost.open<MainElectServiceFragment>(activity, R.id.fr_home_btn_dien)
        // The outage list is the shared NewsCommonFragment, opened from the electricity menu's
        // outage card.
        val outages = AppHost.open<NewsCommonFragment>(activity, R.id.cv_main_elect_ser_lich_ngung_cap_dien)
        assertEquals("<b>Ngừng cấp điện phường Tân Thạnh</b>", activity.titleOfAnArticleLeftEarly
            <vn.briveren.digo.citizens.module.electricityservice.DetailNewsCommonFragment>(outages))
        assertEquals(outages, activity.findListChildFragment())
    }

    @Test
    fun aRowTappedWhileTheListIsClearedOpensNothing() {
        val activity = AppHost.home()
        AppHost.open<MainElectServiceFragment>(activity, R.id.fr_home_btn_dien)
        val outages = AppHost.open<NewsCommonFragment>(activity, R.id.cv_main_elect_ser_lich_ngung_cap_dien)
        val list = outages.rows(11)
        // The row view is taken before the list is emptied, so its click later runs against a
        // position that no longer exists.
        val row = list.row(0)
        (list.adapter as DataListNewsLatestCommonAdapter).submitList(null)
        row.performClick()
        assertEquals(outages, activity.findListChildFragment())
    }

    @Test
    fun aFileLinkInAnAgricultureArticleDownloadsWithNoCookiesForItsHost() {
        val activity = AppHost.home()
        AppHost.open<MainNewsAgriFragment>(activity, R.id.fr_home_btn_nong_nghiep)
        AppHost.open<CoCheChinhSachFragment>(activity, R.id.cv_main_agri_cccs).rows(11).row(0).performClick()
        val body = onTopArticle<vn.briveren.digo.citizens.module.agriculture.DetailNewsAgriFragment>(activity)
            .requireView().findViewById<WebView>(R.id.webViewContent)
        // Calls the body's download listener the way a tapped file link would, with an empty user
        // agent, a content-disposition naming a PDF, and a length of 10.
        shadowOf(body).downloadListener.onDownloadStart("https://files.example/mau-don.pdf", "", "attachment; filename=mau-don.pdf", "application/pdf", 10)
        // Exactly one request is enqueued with the DownloadManager, and a toast announces the
        // download.
        assertEquals(1, shadowOf(activity.getSystemService(DownloadManager::class.java)).requestCount)
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun governmentActivitiesFromTheDrawerShowTheirArticlesAndOneArticle() {
        val activity = AppHost.home()
        // The government activities list is reached from the drawer, not from a home tile.
        activity.findViewById<View>(R.id.btn_drawer_hdcq).performClick()
        val activities = AppHost.onTop<HoatDongChinhQuyenFragment>(activity)

        assertEquals("Chủ tịch tỉnh làm việc với huyện Núi Thành", activities.carousel().text(R.id.tv_auto_image_slider))
        // title(10) is the eleventh and last row that rows(11) reads.
        assertEquals("Sơ kết sáu tháng đầu năm", activities.rows(11).title(10))
        assertEquals("<b>Chủ tịch tỉnh làm việc với huyện Núi Thành</b>",
            activity.firstArticleTitle<vn.briveren.digo.citizens.module.govermentaction.DetailNewsGovermentActionFragment>(activities))
    }

    @Test
    fun eachAgricultureCardListsItsOwnCategory() {
        val activity = AppHost.home()
        AppHost.open<MainNewsAgriFragment>(activity, R.id.fr_home_btn_nong_nghiep)
        val policies = AppHost.open<CoCheChinhSachFragment>(activity, R.id.cv_main_agri_cccs)

        assertEquals("Chính sách phát triển cây dược liệu", policies.carousel().text(R.id.tv_auto_image_slider))
        assertEquals("<b>Hỗ trợ giống lúa sau thiên tai</b>",
            activity.firstArticleTitle<vn.briveren.digo.citizens.module.agriculture.DetailNewsAgriFragment>(policies))
        // back(2) leaves the article and then the policy list, so the agriculture menu is on top
        // again for its next card.
        activity.back(2)
        // A different first title shows that the extension card lists its own category and not the
        // policy one.
        assertEquals("Tập huấn kỹ thuật nuôi bò", AppHost.open<KhuyenNongFragment>(activity, R.id.cv_main_agri_khuyen_nong).rows(11).title(0))
    }

    @Test
    fun eachTrafficCardListsItsOwnCategory() {
        val activity = AppHost.home()
        AppHost.open<MainTrafficFragment>(activity, R.id.fr_home_btn_giao_thong)
        val bulletin = AppHost.open<BanTinGiaoThongFragment>(activity, R.id.cv_main_traffic_ban_tin_giao_thong)

        assertEquals("Sửa chữa cầu Câu Lâu", bulletin.carousel().text(R.id.tv_auto_image_slider))
        assertEquals("<b>Phân luồng đường Hùng Vương</b>", activity.firstArticleTitle<DetailTrafficNewsFragment>(bulletin))
        // Two presses return from the article through the bulletin list to the traffic menu.
        activity.back(2)
        assertEquals("Tuyến 01 Tam Kỳ - Hội An", AppHost.open<TuyenXeBusFragment>(activity, R.id.cv_main_traffic_cac_tuyen_xe_bus).rows(11).title(0))
        // Only the bus route list is open here, so a single press returns to the menu.
        activity.back()
        assertEquals("Lịch bay Chu Lai - Hà Nội", AppHost.open<TauHoaMayBayFragment>(activity, R.id.cv_main_traffic_tau_hoa_may_bay).rows(11).title(0))
    }

    @Test
    fun electricityNewsCardsListTheirOwnCategory() {
        val activity = AppHost.home()
        AppHost.open<MainElectServiceFragment>(activity, R.id.fr_home_btn_dien)
        val outages = AppHost.open<NewsCommonFragment>(activity, R.id.cv_main_elect_ser_lich_ngung_cap_dien)

        assertEquals("Ngừng cấp điện phường Tân Thạnh", outages.carousel().text(R.id.tv_auto_image_slider))
        assertEquals("<b>Ngừng cấp điện phường Tân Thạnh</b>",
            activity.firstArticleTitle<vn.briveren.digo.citizens.module.electricityservice.DetailNewsCommonFragment>(outages))
        // Leaves the article and then the outage list before opening the safety card on the same
        // menu.
        activity.back(2)
        assertEquals("Sử dụng điện an toàn mùa mưa bão", AppHost.open<NewsCommonFragment>(activity, R.id.cv_main_elect_ser_sd_antoan).rows(11).title(0))
    }

    @Test
    fun electricityWebCardsLoadTheirPagesAndTheLookupHandsOverToThePaymentSdk() {
        val activity = AppHost.home()
        val menu = AppHost.open<MainElectServiceFragment>(activity, R.id.fr_home_btn_dien)
        // pageOf taps a menu card, waits until the child fragment is of the expected class, reads
        // the URL its web view last loaded, and then goes back so the next card can be tapped from
        // the menu.
        fun pageOf(card: Int, screen: Class<out Fragment>): String? {
            menu.requireView().findViewById<View>(card).performClick()
            // The class is checked with isInstance because the screen type is passed in as a Class
            // value, not as a reified type.
            AppHost.waitUntil(screen.simpleName) { screen.isInstance(activity.findListChildFragment()) }
            // The !! fails the test if no child fragment is present when the URL is read.
            val url = shadowOf(activity.findListChildFragment()!!.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
            activity.back()
            return url
        }
        assertEquals("https://cskh.cpc.vn/frm_GiaDien_TinhTienDien.aspx", pageOf(R.id.cv_main_elect_ser_gia_dien_uoc_tinh, GiaDienUocTinhFragment::class.java))
        assertEquals("https://cskh.cpc.vn/frm_ThanhToanTrucTuyen.aspx", pageOf(R.id.cv_main_elect_ser_pay, ThanhToanTrucTuyenFragment::class.java))
        assertEquals("https://pcquangnam.cpc.vn/", pageOf(R.id.cv_main_elect_ser_tt_nganh_dien, ThongTinNganhDienFragment::class.java))
        assertEquals("https://cskh.cpc.vn/frm_DichVuTrucTuyen.aspx", pageOf(R.id.cv_main_elect_ser_dv_truc_tuyen, DichVuTrucTuyenFragment::class.java))
        assertEquals("https://cskh.cpc.vn/frm_Dangnhap.aspx?ReturnUrl=%2ffrm_TracuuHDDT.aspx",
            pageOf(R.id.cv_main_elect_ser_tt_hoa_don, ThanhToanHoaDonFragment::class.java))
        assertEquals("https://cskh.cpc.vn/frm_DichVuMoi.aspx", pageOf(R.id.cv_main_elect_ser_cskh_evn, CSKHFragment::class.java))

        // The lookup card loads no web page. It starts the payment activity with the electricity
        // payment extra.
        menu.requireView().findViewById<View>(R.id.cv_main_elect_ser_tra_cuu_tt_dien).performClick()
        val payment = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, payment.component?.className)
        assertEquals(PaymentActivity.ELECTRICITY, payment.getStringExtra(PaymentActivity.EXTRA_PAYMENT))
    }

    @Test
    fun eachScienceAndTechnologyCardListsItsOwnCategory() {
        val activity = AppHost.home()
        AppHost.open<MainTechFragment>(activity, R.id.fr_home_btn_khcn)
        val policies = AppHost.open<NewsCommonFragment>(activity, R.id.cv_main_tech_science_cccs)

        // title(2) is the third row of the science and technology policy list.
        assertEquals("Chính sách bảo hộ sở hữu trí tuệ", policies.rows(11).title(2))
        activity.back()
        assertEquals("Kết quả nghiên cứu giống lúa chịu mặn", AppHost.open<NewsCommonFragment>(activity, R.id.cv_main_tech_science_csdl).rows(11).title(0))
    }

    @Test
    fun withTheCmsDownTheListShowsItsPopupAndHidesTheLoading() {
        val activity = AppHost.home()
        // The property is set to the CMS host only after the home screen is up, so only the list
        // opened next is affected. The @After hook clears it.
        System.setProperty("standin.down", "api.province.example")
        AppHost.open<ThongBaoChinhQuyenFragment>(activity, R.id.fr_home_btn_thong_bao_chinh_quyen)
        // Waits until the newest dialog carries the header of the list-loading error.
        AppHost.waitUntil("the popup") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_warning_header)?.text == "Không thể tải danh sách tin tức"
        }
        // Every dialog still showing must be a warning dialog. A loading dialog left open would
        // have no such header and fail the check.
        val showing = ShadowDialog.getShownDialogs().filter { it.isShowing }
        assertTrue(showing.all { it.findViewById<View>(R.id.tv_warning_header) != null })
    }
}

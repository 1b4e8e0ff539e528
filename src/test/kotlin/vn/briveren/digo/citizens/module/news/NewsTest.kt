package vn.briveren.digo.citizens.module.news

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
import vn.briveren.digo.citizens.AppHost
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.module.govermentnotice.DetailNewsAgriFragment
import vn.briveren.digo.citizens.module.govermentnotice.ThongBaoChinhQuyenFragment

/** The province's news (its CMS): the lists by category, their featured articles and an article. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {

    @After
    fun serviceUp() {
        System.clearProperty("standin.down")
    }

    /** The CMS's own record of the article, asked with a province token of its own. */
    private fun cmsArticle(id: Int): JSONObject {
        val client = OkHttpClient()
        val form = FormBody.Builder().add("grant_type", "client_credentials").add("client_id", "province-consumer")
            .add("client_secret", "province-consumer-secret").build()
        val token = client.newCall(Request.Builder().url("https://api.province.example/token").post(form).build())
            .execute().use { JSONObject(it.body!!.string()).getString("access_token") }
        val url = "https://api.province.example/apiDVCQuangNam/1.0/chi-tiet-cms-ioc?ttid=$id"
        return client.newCall(Request.Builder().url(url).header("Authorization", "Bearer $token").build())
            .execute().use { JSONObject(it.body!!.string()) }
    }

    @Test
    fun governmentNoticesShowTheFeaturedAndThePagedArticlesAndOneArticle() {
        val activity = AppHost.home()
        val notices = AppHost.open<ThongBaoChinhQuyenFragment>(activity, R.id.fr_home_btn_thong_bao_chinh_quyen)

        val carousel = notices.carousel()
        assertEquals(3, carousel.pageCount)
        assertEquals("Tuyển dụng công chức cấp xã", carousel.text(R.id.tv_auto_image_slider))
        assertEquals("26/06/2021", carousel.text(R.id.tv_auto_date_slider))
        val list = notices.rows(11)
        assertEquals("Lịch tiếp công dân tháng 6", list.title(0))
        assertEquals("Nộp thuế đất phi nông nghiệp", list.title(10))

        list.row(1).performClick()
        val article = AppHost.onTop<DetailNewsAgriFragment>(activity).article()
        assertEquals("<b>Tuyển dụng công chức cấp xã</b>", article.html(R.id.webViewTitle))
        assertEquals("<p>Thông báo: tuyển dụng công chức cấp xã.</p>", article.html(R.id.webViewIntro))
        assertTrue(article.html(R.id.webViewContent).endsWith(
            "<p>Tuyển dụng công chức cấp xã.</p><img src=\"https://api.province.example/Uploads/1002.jpg\">"))
        val texts = article.requireView().texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("26/06/2021", "94 lượt xem", "6")))
    }

    @Test
    fun openingAnArticleCountsAViewAndALikeIsSentOnLeaving() {
        val activity = AppHost.home()
        AppHost.open<ThongBaoChinhQuyenFragment>(activity, R.id.fr_home_btn_thong_bao_chinh_quyen).rows(11).row(0).performClick()
        var article = AppHost.onTop<DetailNewsAgriFragment>(activity).article().requireView()
        val views = article.texts().first { it.endsWith(" lượt xem") }.substringBefore(" ").toInt()
        val likes = article.text(R.id.fr_detail_news_tv_likes).toInt()
        AppHost.waitUntil("the view counted") { cmsArticle(1001).getInt("LuotXem") == views + 1 }

        article.findViewById<View>(R.id.press_like_top).performClick()
        assertEquals((likes + 1).toString(), article.text(R.id.fr_detail_news_tv_likes))
        assertEquals(R.drawable.ic_like_blue, shadowOf(article.findViewById<ImageView>(R.id.fr_detail_news_btn_img_like).drawable).createdFromResId)
        assertEquals(likes, cmsArticle(1001).getInt("LuotThich"))
        activity.onBackPressed()
        AppHost.waitUntil("the like sent") { cmsArticle(1001).getInt("LuotThich") == likes + 1 }

        AppHost.onTop<ThongBaoChinhQuyenFragment>(activity).rows(11).row(0).performClick()
        article = AppHost.onTop<DetailNewsAgriFragment>(activity).article().requireView()
        assertTrue(article.texts().contains("${views + 1} lượt xem"))
        assertEquals((likes + 1).toString(), article.text(R.id.fr_detail_news_tv_likes))
    }

    @Test
    fun withTheCmsDownTheListShowsItsPopupAndHidesTheLoading() {
        val activity = AppHost.home()
        System.setProperty("standin.down", "api.province.example")
        AppHost.open<ThongBaoChinhQuyenFragment>(activity, R.id.fr_home_btn_thong_bao_chinh_quyen)
        AppHost.waitUntil("the popup") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_warning_header)?.text == "Không thể tải danh sách tin tức"
        }
        val showing = ShadowDialog.getShownDialogs().filter { it.isShowing }
        assertTrue(showing.all { it.findViewById<View>(R.id.tv_warning_header) != null })
    }
}

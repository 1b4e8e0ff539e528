/*
 * Covers the petition feature from end to end: the paged tag and petition lists, narrowing by
 * chosen tags, a petition's detail, and sending a new petition with a photo. The tests run on a
 * fixed screen size so the send form has room for its tag list. petitionList opens the list and
 * taps tags once they have loaded. scrollPastFirstPage pages a list by scrolling to its last row
 * until a second page arrives. The water module's Screens helpers read row texts, tap rows and
 * type text.
 */
package vn.briveren.digo.citizens.module.petition

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import vn.briveren.digo.citizens.AppHost
import vn.briveren.digo.citizens.AppHost.text
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.model.dashboard.Items
import vn.briveren.digo.citizens.module.account.LoginFragment
import vn.briveren.digo.citizens.module.dashboard.HomeFragment
import vn.briveren.digo.citizens.module.main.MainActivity
import vn.briveren.digo.citizens.module.water.Screens.dialogWith
import vn.briveren.digo.citizens.module.water.Screens.loggedIn
import vn.briveren.digo.citizens.module.water.Screens.rowTexts
import vn.briveren.digo.citizens.module.water.Screens.tapRow
import vn.briveren.digo.citizens.module.water.Screens.type

/** On a common phone's screen, where the send form has room for its tag list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PetitionTest {

    /**
     * The !! fails at once if the list has no adapter yet.
     */
    private fun MainActivity.count(list: Int) = findViewById<RecyclerView>(list).adapter!!.itemCount

    /** Scrolls the paged list [list] to its end until it holds more than a page (10) of rows. */
    private fun MainActivity.scrollPastFirstPage(list: Int) = AppHost.waitUntil("a second page") {
        // Scrolling to the last row on each try is what asks for the next page. With 10 rows it
        // scrolls to index 9, and the wait ends once the count passes 10.
        findViewById<RecyclerView>(list).scrollToPosition(count(list) - 1)
        count(list) > 10
    }

    private fun MainActivity.titles() = rowTexts(R.id.rv_petitions, R.id.fr_home_items_pa_tv_title)

    /** The petition list from its home tile, with the tags [tags] chosen. */
    private fun MainActivity.petitionList(vararg tags: Int) {
        AppHost.open<PetitionListFragment>(this, R.id.fr_home_btn_paht)
        // Tags are tapped only after at least one has loaded; a tap before that would find no row.
        AppHost.waitUntil("the tags") { count(R.id.rv_petition_tags) > 0 }
        tags.forEach { tapRow(R.id.rv_petition_tags, it) }
    }

    /** The shortcut item [image] tapped on the live home screen, as its list would. */
    private fun MainActivity.shortcut(image: Int) =
        AppHost.onTop<HomeFragment>(this).onItemClick(Items(image), false, null)

    /**
     * The ten names of the first page of the tag list, in their order. The test adds the eleventh.
     */
    private val tenTags = listOf(
        "Môi trường", "Giao thông", "Trật tự đô thị", "Điện chiếu sáng", "Cấp thoát nước", "Y tế", "Giáo dục",
        "An ninh trật tự", "Đất đai", "Xây dựng"
    )

    @Test
    fun tagsAndPetitionsArePagedAndChosenTagsNarrowTheList() {
        val activity = AppHost.home()
        activity.petitionList()
        activity.scrollPastFirstPage(R.id.rv_petition_tags)
        // the 11 tags of the petition category, not the other category's
        assertEquals(tenTags + "Văn hoá", activity.rowTexts(R.id.rv_petition_tags, android.R.id.text1))
        activity.scrollPastFirstPage(R.id.rv_petitions)

        // Choosing tags 0 and 1 narrows the petitions to those two tags. The wait compares the
        // whole title list, so a list that is still changing keeps it polling.
        activity.tapRow(R.id.rv_petition_tags, 0)
        activity.tapRow(R.id.rv_petition_tags, 1)
        val chosen = listOf(
            "Rác thải tồn đọng trên đường Phan Châu Trinh", "Đèn tín hiệu hỏng ở ngã tư Hùng Vương",
            "Khói bụi từ xưởng gỗ", "Ổ gà lớn trên cầu Kỳ Phú"
        )
        AppHost.waitUntil("the chosen tags' petitions") { activity.titles() == chosen }
        // The tag column holds only the two chosen tags, in alternating rows.
        assertEquals(listOf("Môi trường", "Giao thông", "Môi trường", "Giao thông"), activity.rowTexts(R.id.rv_petitions, R.id.fr_home_items_pa_tv_tag))
    }

    @Test
    fun aPetitionOpensItsDetailWithItsPhoto() {
        val activity = AppHost.home()
        // petitionList(0) chooses the first tag before any rows are read.
        activity.petitionList(0)
        AppHost.waitUntil("the tag's petitions") { activity.titles().firstOrNull() == "Rác thải tồn đọng trên đường Phan Châu Trinh" }
        activity.tapRow(R.id.rv_petitions, 0)
        AppHost.onTop<PetitionDetailFragment>(activity)
        // The detail fills after loading, so the title is waited on before the other fields are
        // compared.
        AppHost.waitUntil("the petition") { activity.text(R.id.tv_petition_title).isNotEmpty() }
        assertEquals("Rác thải tồn đọng trên đường Phan Châu Trinh", activity.text(R.id.tv_petition_title))
        assertEquals("Môi trường", activity.text(R.id.tv_petition_tag))
        assertEquals("28/10/2026 08:10", activity.text(R.id.tv_petition_date))
        assertEquals("Rác chưa được thu gom ba ngày nay, bốc mùi khó chịu.", activity.text(R.id.tv_petition_description))
        // its thumbnail (file f-pet-001) from the file service
        AppHost.waitUntil("the photo") { activity.findViewById<ImageView>(R.id.img_petition).drawable != null }
    }

    @Test
    fun aCitizenSendsAPetitionWithAPhotoAndItShowsUnderItsTag() {
        val activity = AppHost.home()
        // Logging in comes first. Logged out, the same shortcut opens the login screen instead, as
        // the last test checks.
        activity.loggedIn()
        activity.shortcut(R.drawable.ic_phan_anh)
        AppHost.onTop<PetitionFragment>(activity)
        // Sending the empty form shows the empty-title warning, and its close button is tapped
        // before the form is filled.
        activity.findViewById<View>(R.id.btn_petition_send).performClick()
        assertEquals(activity.getString(R.string.wm_petition_title_empty), (dialogWith(R.id.tv_warning_header)!!.findViewById<TextView>(R.id.tv_warning_header)).text.toString())
        dialogWith(R.id.btn_close)!!.findViewById<View>(R.id.btn_close).performClick()

        AppHost.waitUntil("the tags") { activity.count(R.id.rv_petition_tags) > 0 }
        // Row 10 is the eleventh tag, the one after the first page of ten.
        activity.tapRow(R.id.rv_petition_tags, 10)
        activity.type(R.id.edt_petition_title, "Cây đổ chắn đường Nguyễn Du")
        activity.type(R.id.edt_petition_description, "Cây lớn bị gió quật ngã, chắn hết lòng đường.")
        // A 16×16 RGB PNG is written to a temp file and used as the picked photo.
        val photo = File.createTempFile("petition", ".png").also { ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", it) }
        AppHost.open<PickPhotoFragment>(activity, R.id.btn_petition_add_photo)
        activity.findViewById<View>(R.id.btn_pick_photo).performClick()
        // The pick screen starts a GET_CONTENT request. Its result is delivered with the temp
        // file's URI as the data.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        AppHost.onTop<PetitionFragment>(activity)
        // The photo label reads pick_image only once the upload has answered, so the send waits
        // for it.
        AppHost.waitUntil("the photo uploaded") { activity.text(R.id.tv_petition_photos) == "pick_image" }

        activity.findViewById<View>(R.id.btn_petition_send).performClick()
        // A successful send returns to home and shows the sent toast.
        AppHost.onTop<HomeFragment>(activity)
        assertEquals(activity.getString(R.string.wm_petition_sent), ShadowToast.getTextOfLatestToast())
        // Listing by tag 10 alone must show the new petition as its only row.
        activity.petitionList(10)
        AppHost.waitUntil("the new petition under its tag") { activity.titles() == listOf("Cây đổ chắn đường Nguyễn Du") }
        activity.tapRow(R.id.rv_petitions, 0)
        AppHost.onTop<PetitionDetailFragment>(activity)
        AppHost.waitUntil("its photo") { activity.findViewById<ImageView>(R.id.img_petition).drawable != null }
    }

    @Test
    fun sendingAPetitionLoggedOutOpensTheLogin() {
        val activity = AppHost.home()
        activity.shortcut(R.drawable.ic_phan_anh)
        AppHost.onTop<LoginFragment>(activity)
        // With the login on top, the petition form must not be the child fragment.
        assertFalse(activity.findListChildFragment() is PetitionFragment)
    }
}

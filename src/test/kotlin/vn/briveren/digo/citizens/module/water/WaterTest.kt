/*
 * Exercises the water screens under Robolectric: customer lookup with bill detail, payment history
 * search, supply registration and the feedback form. Each test reaches the water menu from home
 * and opens one screen by tapping its card. It then drives that screen through the shared helpers
 * type, rowTexts, tapRow and dialogWith, and uses AppHost.waitUntil for answers that arrive
 * asynchronously. Registration pickers are driven through the fragment's private list popup, read
 * by reflection, so the items offered can be checked before one is chosen. Results are read from
 * bound list rows, field errors, toasts and the success dialog.
 */
package vn.briveren.digo.citizens.module.water

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import vn.briveren.digo.citizens.AppHost
import vn.briveren.digo.citizens.AppHost.text
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.model.water.register.KhuVuc
import vn.briveren.digo.citizens.model.water.register.Phuong
import vn.briveren.digo.citizens.module.main.MainActivity
import vn.briveren.digo.citizens.module.water.Screens.dialogWith
import vn.briveren.digo.citizens.module.water.Screens.rowTexts
import vn.briveren.digo.citizens.module.water.Screens.tapRow
import vn.briveren.digo.citizens.module.water.Screens.type

@RunWith(RobolectricTestRunner::class)
class WaterTest {

    /** Taps the picker [id], then the item [position] of the list that it opens; gives the items offered. */
    private fun RegisterWaterFragment.pick(id: Int, position: Int): List<String> {
        // The click opens the popup; idling the main looper lets it show and its adapter fill
        // before it is read.
        requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Reflection on the field name listPopupWindow ties this helper to that private field, so
        // renaming it breaks every registration test.
        val popup = javaClass.getDeclaredField("listPopupWindow").apply { isAccessible = true }.get(this) as ListPopupWindow
        val adapter = popup.listView!!.adapter
        // Each item is either a Phuong, giving its ten, or a KhuVuc, giving its moTa; any other
        // type fails the cast to KhuVuc.
        val offered = (0 until adapter.count).map { (adapter.getItem(it) as? Phuong)?.ten ?: (adapter.getItem(it) as KhuVuc).moTa }
        // The offered list is read before this click, and the looper is idled again so the
        // fragment applies the choice before the next step.
        popup.performItemClick(position)
        shadowOf(Looper.getMainLooper()).idle()
        return offered
    }

    /** Looks the customers up by the field [id] and waits until the list shows [codes]. */
    private fun MainActivity.lookUp(id: Int, text: String, codes: List<String>) {
        type(id, text)
        findViewById<View>(R.id.btnSearch).performClick()
        // Waits for the exact list, so rows from an earlier lookup cannot satisfy it. For example,
        // after the address search the list holds only the no-customer row until the name search
        // replaces it.
        AppHost.waitUntil("the customers") { rowTexts(R.id.list_waterbill, R.id.tv_maKH) == codes }
    }

    private fun waterMenu(): MainActivity {
        val activity = AppHost.home()
        AppHost.open<MainWaterFragment>(activity, R.id.fr_home_btn_nuoc)
        return activity
    }

    @Test
    fun customerLookupFindsByNameOrNoOneAndShowsTheBillsOfTheOneTapped() {
        val activity = waterMenu()
        AppHost.open<WaterbillFragment>(activity, R.id.cv_main_water_money)
        // An address with no customers yields a single row that holds the no-customer text in the
        // code column.
        activity.lookUp(R.id.edtDiachi, "Điện Bàn", listOf(activity.getString(R.string.wm_no_customer)))
        // The address is cleared so only the name filters the next search.
        activity.type(R.id.edtDiachi, "")
        // "văn" matches two customers, listed in this order.
        activity.lookUp(R.id.edtTenKH, "văn", listOf("TK000123", "HA000789"))

        // Taps the first row, TK000123, whose bills then load.
        activity.tapRow(R.id.list_waterbill, 0)
        AppHost.onTop<DetailWaterBillFragment>(activity)
        // (the list shows its empty row until the bills come)
        AppHost.waitUntil("the bills") { activity.rowTexts(R.id.list_detail_waterbill, R.id.tv_term) == listOf("Kỳ 10/2026", "Kỳ 09/2026") }
        assertEquals("Mã khách hàng: TK000123", activity.text(R.id.tvMaKHValue).trim())
        assertEquals("Địa chỉ: 12 Phan Bội Châu, Tam Kỳ", activity.text(R.id.tvDiachiValue).trim())
        // Statuses follow the bill order above: the October bill is still owed and the September
        // bill is paid.
        assertEquals(listOf("Tình trạng: Còn nợ", "Tình trạng: Hết nợ"), activity.rowTexts(R.id.list_detail_waterbill, R.id.tvStatus))
    }

    @Test
    fun aCustomerWithNoBillsYetGetsAnEmptyDetail() {
        val activity = waterMenu()
        AppHost.open<WaterbillFragment>(activity, R.id.cv_main_water_money)
        activity.lookUp(R.id.edtMaKH, "TK000999", listOf("TK000999"))
        activity.tapRow(R.id.list_waterbill, 0)
        AppHost.onTop<DetailWaterBillFragment>(activity)
        // The code label filling is the sign that the empty answer was bound.
        AppHost.waitUntil("the empty answer") { activity.text(R.id.tvMaKHValue).isNotEmpty() }
        // With no bills, the label keeps its prefix but shows no code.
        assertEquals("Mã khách hàng:", activity.text(R.id.tvMaKHValue).trim())
        // The list shows a single row with the no-data text.
        assertEquals(listOf(activity.getString(R.string.pub_no_data)), activity.rowTexts(R.id.list_detail_waterbill, R.id.tv_nothing))
    }

    @Test
    fun paymentHistoryListsTheBillsOfTheCodeGiven() {
        val activity = waterMenu()
        AppHost.open<SearchWaterBillFragment>(activity, R.id.cv_main_water_bill)
        activity.type(R.id.fr_search_document_edt_search, "HA000789")
        activity.findViewById<View>(R.id.fr_search_document_img_search).performClick()
        // Waits on the code column, then checks the name and month columns of that same single
        // row.
        AppHost.waitUntil("the bills") { activity.rowTexts(R.id.revListDocument, R.id.tv33) == listOf("HA000789") }
        assertEquals(listOf("Lê Văn Cường"), activity.rowTexts(R.id.revListDocument, R.id.tv11))
        assertEquals(listOf("Tháng 10/2026"), activity.rowTexts(R.id.revListDocument, R.id.tv_month))
    }

    @Test
    fun aBlankPaymentHistoryCodeIsRefusedAndNothingIsLoaded() {
        val activity = waterMenu()
        AppHost.open<SearchWaterBillFragment>(activity, R.id.cv_main_water_bill)
        activity.type(R.id.fr_search_document_edt_search, "   ")
        activity.findViewById<View>(R.id.fr_search_document_img_search).performClick()
        // Idling runs the toast and the view updates posted by the click before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.text_string_empty), (ShadowToast.getLatestToast().view as TextView).text.toString())
        // The hint stays shown and the search button stays visible, which the test takes to mean
        // no search was started.
        assertTrue(activity.findViewById<View>(R.id.txt_hint).isShown)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fr_search_document_img_search).visibility)
    }

    @Test
    fun aValidSupplyRegistrationIsSentAndTheFormReset() {
        val activity = waterMenu()
        val form = AppHost.open<RegisterWaterFragment>(activity, R.id.cv_main_water_registration)
        // Index 0 is the first item and index 1 the second; category and area are chosen before
        // district and ward.
        form.pick(R.id.spCategoryRequire, 0)
        form.pick(R.id.spKhuVuc, 1)
        form.pick(R.id.spQuan, 1)
        // Checks the wards offered once district 1 has been chosen, and picks the second of them.
        assertEquals(listOf("Phường Minh An", "Phường Cẩm Phô"), form.pick(R.id.spPhuong, 1))
        activity.type(R.id.fr_water_edt_fullname, "Phạm Thị Dung")
        activity.type(R.id.fr_water_register_edt_phone, "0905123456")
        activity.type(R.id.fr_water_register_edt_email, "dung@example.com")
        activity.type(R.id.fr_water_register_edt_street, "Trần Hưng Đạo")
        activity.findViewById<View>(R.id.fr_water_btn_sent_register).performClick()
        // Sending is asynchronous, so the test waits for a shown dialog that holds btn_ok.
        AppHost.waitUntil("the success popup") { dialogWith(R.id.btn_ok) != null }

        dialogWith(R.id.btn_ok)!!.findViewById<View>(R.id.btn_ok).performClick()
        // After OK, the district label is back to its placeholder and the name field is empty,
        // showing the form was reset.
        assertEquals(activity.getString(R.string.fr_water_register_district_select), activity.text(R.id.fr_water_register_tvSp_quan))
        assertEquals("", activity.text(R.id.fr_water_edt_fullname))
    }

    @Test
    fun theRegistrationRefusesAShortPhoneThenABadEmail() {
        val activity = waterMenu()
        val form = AppHost.open<RegisterWaterFragment>(activity, R.id.cv_main_water_registration)
        form.pick(R.id.spCategoryRequire, 0)
        // Only category and area are picked; the test checks the phone and email errors, not the
        // address.
        form.pick(R.id.spKhuVuc, 0)
        activity.type(R.id.fr_water_edt_fullname, "Phạm Thị Dung")
        // Seven digits, too short for the phone check.
        activity.type(R.id.fr_water_register_edt_phone, "0905123")
        activity.type(R.id.fr_water_register_edt_email, "dung@")
        activity.findViewById<View>(R.id.fr_water_btn_sent_register).performClick()
        // On the first send only the phone error is checked; the email error is checked once the
        // phone is fixed.
        assertEquals(activity.getString(R.string.fr_water_feedback_not_available_phone), activity.findViewById<TextInputLayout>(R.id.etPhoneLayout).error)

        activity.type(R.id.fr_water_register_edt_phone, "0905123456")
        activity.findViewById<View>(R.id.fr_water_btn_sent_register).performClick()
        // A valid phone clears its error, and the bad email is then reported.
        assertNull(activity.findViewById<TextInputLayout>(R.id.etPhoneLayout).error)
        assertEquals(activity.getString(R.string.fr_water_register_email_unavailable), activity.findViewById<TextInputLayout>(R.id.etEmailLayout).error)
        shadowOf(Looper.getMainLooper()).idle()
        // No success dialog, even after idling, means nothing was sent.
        assertNull(dialogWith(R.id.btn_ok))
    }

    @Test
    fun feedbackIsSentOnceAndTheFormReset() {
        val activity = waterMenu()
        val form = AppHost.open<FeedBackWaterFragment>(activity, R.id.cv_main_water_feedback)
        // the form's view is rebuilt, as when its screen comes back
        form.parentFragmentManager.beginTransaction().detach(form).commitNow()
        // commitNow makes detach and attach run at once, so the recreated view is in place before
        // typing starts.
        form.parentFragmentManager.beginTransaction().attach(form).commitNow()
        activity.type(R.id.fr_water_edt_fullname, "Phạm Thị Dung")
        activity.type(R.id.fr_water_edt_phone, "0905123456")
        activity.type(R.id.fr_water_edt_email, "dung@example.com")
        activity.type(R.id.fr_water_edt_feedback, "Nước yếu vào buổi sáng")
        activity.findViewById<View>(R.id.fr_water_btn_sent_feedback).performClick()
        AppHost.waitUntil("the success popup") { dialogWith(R.id.btn_ok) != null }
        // Exactly one success dialog is showing, so one tap on the rebuilt view sent the feedback
        // only once.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing && it.findViewById<View>(R.id.btn_ok) != null })

        dialogWith(R.id.btn_ok)!!.findViewById<View>(R.id.btn_ok).performClick()
        // OK clears the feedback text.
        assertEquals("", activity.text(R.id.fr_water_edt_feedback))
    }
}

/*
 * Drives the electricity and water bill lookup under Robolectric. Each test opens the lookup from
 * the home fragment, types a customer code and an optional month, and taps search. It then polls
 * the bills list's adapter until the expected row count appears. The water case checks paging
 * across two pages, that the searched code was written to the signed-in user's account (read back
 * over HTTP), and the first bill's detail screen. The electricity case narrows the search to one
 * month, then searches a code with no bills and waits for the empty state.
 */
package vn.briveren.digo.citizens.module.electricitywater

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.briveren.digo.citizens.AppHost
import vn.briveren.digo.citizens.AppHost.text
import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.module.dashboard.HomeFragment
import vn.briveren.digo.citizens.module.main.MainActivity
import vn.briveren.digo.citizens.module.water.Screens.loggedIn
import vn.briveren.digo.citizens.module.water.Screens.rowTexts
import vn.briveren.digo.citizens.module.water.Screens.tapRow
import vn.briveren.digo.citizens.module.water.Screens.type

@RunWith(RobolectricTestRunner::class)
class ElecWaBillsTest {

    /** Opens the lookup as HomeFragment.getInstance(needWater / needElectricity) does, and searches. */
    private fun MainActivity.lookUp(water: Boolean, code: String, month: String = "") {
        // The water flag decides which getInstance variant is added, and so which lookup opens.
        addFragment(if (water) HomeFragment.getInstance(needWater = true) else HomeFragment.getInstance(needElectricity = true))
        // onTop is awaited before typing so that the lookup's fields exist when findViewById runs.
        AppHost.onTop<ElecWaLookupFragment>(this)
        type(R.id.edt_elecwa_customer_code, code)
        type(R.id.edt_elecwa_month, month)
        findViewById<View>(R.id.btn_elecwa_search).performClick()
    }

    /**
     * Counts the adapter's items, not laid-out children, so rows loaded but not yet bound still
     * count. The !! requires the list to have an adapter by the time it is read.
     */
    private fun MainActivity.bills() = findViewById<RecyclerView>(R.id.rv_elecwa_bills).adapter!!.itemCount

    @Test
    fun waterBillsOfACodeArePagedOpenTheirDetailAndTheCodeIsSavedToTheUser() {
        val activity = AppHost.home()
        // Signing in first makes the search run for a user, whose account the request further down
        // reads.
        activity.loggedIn()
        activity.lookUp(water = true, code = "TK000123")
        AppHost.waitUntil("the first page") { activity.bills() > 0 }
        // 11 bills, 10 a page: scrolling down loads the second page
        activity.findViewById<RecyclerView>(R.id.rv_elecwa_bills).scrollToPosition(activity.bills() - 1)
        AppHost.waitUntil("the second page") { activity.bills() == 11 }
        assertEquals("Tháng 10/2026", activity.rowTexts(R.id.rv_elecwa_bills, R.id.tv_bill_period).first())
        assertEquals("Tháng 12/2025", activity.rowTexts(R.id.rv_elecwa_bills, R.id.tv_bill_period).last())

        // the stand-in keeps the code in the user's account
        val account = OkHttpClient().newCall(
            Request.Builder().url("https://gateway.citizens.example/account/user/congdan")
                .header("Authorization", CitizensApp.instance.getAccessToken()).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        assertEquals("TK000123", account.optString("waterCustomerCode"))

        // Row 0 is the newest period asserted above, so the detail values below belong to that
        // bill.
        activity.tapRow(R.id.rv_elecwa_bills, 0)
        AppHost.onTop<ElecWaBillDetailFragment>(activity)
        assertEquals("Địa chỉ: 12 Phan Bội Châu, Tam Kỳ", activity.text(R.id.tv_bill_detail_address))
        assertEquals("Tổng tiền: 152.000 VNĐ", activity.text(R.id.tv_bill_detail_amount))
        assertEquals("Chưa thanh toán", activity.text(R.id.tv_bill_detail_status))
    }

    @Test
    fun electricityBillsOfOneMonthAndAnUnknownCodeShowingTheEmptyState() {
        val activity = AppHost.home()
        activity.lookUp(water = false, code = "PC05AA0001", month = "09/2026")
        AppHost.waitUntil("the bill") { activity.bills() == 1 }
        assertEquals(listOf("Tháng 9/2026"), activity.rowTexts(R.id.rv_elecwa_bills, R.id.tv_bill_period))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_elecwa_empty).visibility)

        // Only the code is retyped; the month field keeps the value from the first search.
        activity.type(R.id.edt_elecwa_customer_code, "PC05ZZ9999")
        activity.findViewById<View>(R.id.btn_elecwa_search).performClick()
        // the list's differ drops the old rows on its own thread: wait for both
        AppHost.waitUntil("the empty state") { activity.findViewById<View>(R.id.tv_elecwa_empty).isShown && activity.bills() == 0 }
    }
}

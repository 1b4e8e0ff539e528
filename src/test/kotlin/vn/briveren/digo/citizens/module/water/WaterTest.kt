package vn.briveren.digo.citizens.module.water

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.briveren.digo.citizens.AppHost
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.module.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class WaterTest {

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The text of the view [id] in each row of the list [list], as its adapter binds it. */
    private fun MainActivity.rowTexts(list: Int, id: Int): List<String> {
        val recycler = findViewById<RecyclerView>(list)
        val adapter = recycler.adapter ?: return emptyList()
        return (0 until adapter.itemCount).map {
            val holder = adapter.createViewHolder(recycler, adapter.getItemViewType(it))
            adapter.bindViewHolder(holder, it)
            (holder.itemView.findViewById<TextView>(id) ?: holder.itemView as TextView).text.toString()
        }
    }

    private fun waterMenu(): MainActivity {
        val activity = AppHost.home()
        AppHost.open<MainWaterFragment>(activity, R.id.fr_home_btn_nuoc)
        return activity
    }

    @Test
    fun customerLookupFindsByNameAndShowsTheBillsOfTheOneTapped() {
        val activity = waterMenu()
        AppHost.open<WaterbillFragment>(activity, R.id.cv_main_water_money)
        activity.findViewById<EditText>(R.id.edtTenKH).setText("văn")
        activity.findViewById<View>(R.id.btnSearch).performClick()
        AppHost.waitUntil("the customers") { activity.rowTexts(R.id.list_waterbill, R.id.tv_maKH).isNotEmpty() }
        assertEquals(listOf("TK000123", "HA000789"), activity.rowTexts(R.id.list_waterbill, R.id.tv_maKH))

        activity.findViewById<RecyclerView>(R.id.list_waterbill).getChildAt(0).performClick()
        AppHost.onTop<DetailWaterBillFragment>(activity)
        AppHost.waitUntil("the bills") { activity.rowTexts(R.id.list_detail_waterbill, R.id.tv_term).isNotEmpty() }
        assertEquals("Mã khách hàng: TK000123", activity.text(R.id.tvMaKHValue).trim())
        assertEquals("Địa chỉ: 12 Phan Bội Châu, Tam Kỳ", activity.text(R.id.tvDiachiValue).trim())
        assertEquals(listOf("Kỳ 10/2026", "Kỳ 09/2026"), activity.rowTexts(R.id.list_detail_waterbill, R.id.tv_term))
        assertEquals(listOf("Tình trạng: Còn nợ", "Tình trạng: Hết nợ"), activity.rowTexts(R.id.list_detail_waterbill, R.id.tvStatus))
    }
}

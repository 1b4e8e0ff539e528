/*
 * Opens the emergency numbers screen from its home tile and checks the four numbers it lists. It
 * then types into the search box and asserts which titles remain. A mixed-case query still finds
 * its title, an unknown number empties the list, and a number finds its own entry. The call icon
 * on the remaining row must start a dial intent carrying that number, not place the call.
 */
package vn.briveren.digo.citizens.module.emergencybookmark

import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.briveren.digo.citizens.AppHost
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.module.Screens.tap
import vn.briveren.digo.citizens.module.Screens.texts

@RunWith(RobolectricTestRunner::class)
class EmergencyBookmarkTest {

    @Test
    fun theNumbersNarrowByNameOrNumberAndTheCallButtonOpensTheDialer() {
        val activity = AppHost.home()
        val screen = activity.tap(R.id.fr_home_btn_danh_ba_khan_cap) as EmergencyBookmarkFragment
        assertEquals(listOf("112", "113", "114", "115"), screen.texts(R.id.tvContent))

        val search = screen.requireView().findViewById<EditText>(R.id.fr_search_emergencybookmark)
        // The query differs in case from the title it finds, so matching ignores case.
        search.setText("cấp CỨU")
        assertEquals(listOf("Cấp cứu"), screen.texts(R.id.tvTitle))
        search.setText("999")
        assertEquals(listOf<String>(), screen.texts(R.id.tvTitle))
        search.setText("113")
        assertEquals(listOf("Công an"), screen.texts(R.id.tvTitle))

        // After the last search only one entry is left, so the first laid-out child is that
        // entry's row.
        val row = screen.requireView().findViewById<RecyclerView>(R.id.fr_main_news_rev_list_emergencybookmark).getChildAt(0)
        row.findViewById<android.view.View>(R.id.img_Call).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:113", dial.data.toString())
    }
}

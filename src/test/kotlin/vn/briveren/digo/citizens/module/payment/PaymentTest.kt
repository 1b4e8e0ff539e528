/*
 * Checks that each payment entry in the app starts the payment activity with the right payment
 * type and with MainActivity named as the screen to return to. Entries are reached in three ways:
 * home buttons, the home shortcut list's onItemClick with an Items built from a drawable id, and
 * the cards on the education and payment menus.
 */
package vn.briveren.digo.citizens.module.payment

import com.vnpt.vnptmedia.soft.vnptpaysdkfull.utils.PaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.briveren.digo.citizens.AppHost
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.model.dashboard.Items
import vn.briveren.digo.citizens.module.Screens.homeScreen
import vn.briveren.digo.citizens.module.Screens.tap
import vn.briveren.digo.citizens.module.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class PaymentTest {

    @Test
    fun eachPaymentEntryHandsItsPaymentToThePaymentService() {
        val activity = AppHost.home()
        val home = activity.homeScreen
        // paymentOf first clears the earlier started activities, so the intent read after entry()
        // is the one that entry started. The !! fails if the payment extra is missing.
        fun paymentOf(entry: () -> Unit): String {
            shadowOf(activity).clearNextStartedActivities()
            entry()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(PaymentActivity::class.java.name, intent.component!!.className)
            assertEquals(MainActivity::class.java.name, intent.getStringExtra(PaymentActivity.EXTRA_RETURN_TO))
            return intent.getStringExtra(PaymentActivity.EXTRA_PAYMENT)!!
        }
        // Clicks on views looked up in the whole activity, so it works whichever screen is on top.
        fun click(id: Int) = activity.findViewById<android.view.View>(id).performClick()

        assertEquals(PaymentActivity.TELECOM, paymentOf { click(R.id.fr_home_btn_cvt) })
        // Each Items is built from a drawable id only, so the image is all that tells these
        // shortcut entries apart.
        assertEquals(PaymentActivity.ELECTRICITY, paymentOf { home.onItemClick(Items(R.drawable.ic_dien), false, null) })
        assertEquals(PaymentActivity.WATER, paymentOf { home.onItemClick(Items(R.drawable.ic_nuoc), false, null) })
        assertEquals(PaymentActivity.TUITION, paymentOf { home.onItemClick(Items(R.drawable.ic_education), false, null) })
        // Both the home button and the antenna shortcut lead to the telecom payment.
        assertEquals(PaymentActivity.TELECOM, paymentOf { home.onItemClick(Items(R.drawable.ic_antenna), false, null) })

        // The education menu must be open before its vnedu card can be clicked.
        activity.tap(R.id.fr_home_btn_giao_duc)
        assertEquals(PaymentActivity.TUITION, paymentOf { click(R.id.cv_main_edu_pay_vnedu) })

        // The cast fails the test if the payment tile opens any other screen.
        activity.tap(R.id.fr_home_btn_tt_vi) as MainPaymentFragment
        assertEquals(PaymentActivity.ELECTRICITY, paymentOf { click(R.id.cv_main_payment_electricity) })
        assertEquals(PaymentActivity.WATER, paymentOf { click(R.id.cv_main_payment_water) })
        assertEquals(PaymentActivity.TUITION, paymentOf { click(R.id.cv_main_payment_tuition) })
        assertEquals(PaymentActivity.TELECOM, paymentOf { click(R.id.cv_main_payment_telecom) })
    }
}

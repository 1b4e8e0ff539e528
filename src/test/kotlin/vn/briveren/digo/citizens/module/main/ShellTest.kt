/*
 * Exercises MainActivity's shell: bottom-bar tabs, the END-side drawer, back handling with its
 * exit question, and the push-message service. Tests click real views and poll with
 * AppHost.waitUntil. framesUntil also advances the clock and draws the window on each poll,
 * because the drawer slides. Most tests start from AppHost.home(). The push test instead builds a
 * new activity from the notification's intent after resetting Firebase, then confirms over HTTP
 * that the kept device token reached the server.
 */
package vn.briveren.digo.citizens.module.main

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.provider.FirebaseInitProvider
import com.vnpt.vnptmedia.soft.vnptpaysdkfull.utils.PaymentActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import vn.briveren.digo.citizens.AppHost
import vn.briveren.digo.citizens.FirebaseMessagingService
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.module.account.LoginFragment
import vn.briveren.digo.citizens.module.administrative.MainAdministrativeFragment
import vn.briveren.digo.citizens.module.agriculture.MainNewsAgriFragment
import vn.briveren.digo.citizens.module.dashboard.HomeFragment
import vn.briveren.digo.citizens.module.ecommerce.MainEcommerceFragment
import vn.briveren.digo.citizens.module.electricityservice.MainElectServiceFragment
import vn.briveren.digo.citizens.module.emergencybookmark.EmergencyBookmarkFragment
import vn.briveren.digo.citizens.module.govermentaction.HoatDongChinhQuyenFragment
import vn.briveren.digo.citizens.module.govermentnotice.ThongBaoChinhQuyenFragment
import vn.briveren.digo.citizens.module.media.MainMediaFragment
import vn.briveren.digo.citizens.module.payment.MainPaymentFragment
import vn.briveren.digo.citizens.module.petition.PetitionListFragment
import vn.briveren.digo.citizens.module.publicservices.MainPubServiceFragment
import vn.briveren.digo.citizens.module.settings.AboutAndPrivacyFragment
import vn.briveren.digo.citizens.module.settings.SettingsFragment
import vn.briveren.digo.citizens.module.technologyscience.MainTechFragment
import vn.briveren.digo.citizens.module.traffic.MainTrafficFragment
import vn.briveren.digo.citizens.module.water.MainWaterFragment
import vn.briveren.digo.citizens.module.webview.MainEduFragment
import vn.briveren.digo.citizens.module.webview.MainHealthFragment
import vn.briveren.digo.citizens.module.webview.MainSocialInsurance
import vn.briveren.digo.citizens.module.webview.TravelingFragment
import vn.briveren.digo.citizens.module.webview.WebViewFragment

/** The shell's own jobs: the bottom bar, the drawer, back, and push messages. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {

    /**
     * Compared exactly in three assertions (notification button, drawer entry, start from a
     * notification), so any change to the app's text breaks all three.
     */
    private val inDevelopment = "Chức năng đang phát triển"

    /** A toast with [text] was shown (Toasty's toasts are a TextView). */
    private fun toastShown(text: String) = ShadowToast.showedToast(text) ||
        shadowOf(RuntimeEnvironment.getApplication()).shownToasts.any { (it.view as? TextView)?.text?.toString() == text }

    /** Frames until [done]: the clock moves on and the window is drawn, as the host's renderer does (the drawer slides). */
    private fun MainActivity.framesUntil(what: String, done: () -> Boolean) = AppHost.waitUntil(what) {
        // Each poll advances the main looper by 16 ms, roughly one 60 Hz frame, so animation steps
        // posted on it run. Without this the drawer would stay mid-slide and the wait would time
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        // Drawing into an offscreen bitmap runs the draw pass the sliding drawer depends on. The
        // decor view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        window.decorView.draw(Canvas(Bitmap.createBitmap(window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888)))
        done()
    }

    /**
     * performClick calls the listener whatever the view's visibility, so it also reaches buttons
     * inside a closed drawer.
     */
    private fun MainActivity.tap(id: Int) = findViewById<View>(id).performClick()

    /**
     * Null-safe, so it is false while the home layout isn't attached. isShown is false if the view
     * or any ancestor isn't VISIBLE, so a hidden home fragment does not count.
     */
    private fun MainActivity.homeTilesShown() = findViewById<View>(R.id.fr_home_btn_dvc)?.isShown == true

    @Test
    fun theBottomBarSwitchesTabsTogglesTheDrawerAndKeepsTheTabForNotifications() {
        val activity = AppHost.home()
        val nav = activity.findViewById<BottomNavigationView>(R.id.content_bottom_nav)
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)

        // The same menu button both opens and closes the drawer.
        activity.tap(R.id.action_menu)
        activity.framesUntil("the drawer open") { drawer.isDrawerOpen(GravityCompat.END) }
        activity.tap(R.id.action_menu)
        // isDrawerVisible stays true while any part of the drawer is on screen, so this waits for
        // the whole slide out.
        activity.framesUntil("the drawer closed") { !drawer.isDrawerVisible(GravityCompat.END) }

        // Recorded toasts are cleared first, so the check below refers to the toast from this tap.
        ShadowToast.reset()
        activity.tap(R.id.action_notification)
        assertTrue(toastShown(inDevelopment))
        // The notification button only shows a toast; the selected tab stays on home and the tiles
        // stay up.
        assertEquals(R.id.action_home, nav.selectedItemId)
        assertTrue(activity.homeTilesShown())

        // settings, a screen below it, and the settings item again: back at its root
        AppHost.open<SettingsFragment>(activity, R.id.action_setting)
        AppHost.open<AboutAndPrivacyFragment>(activity, R.id.fr_settings_rel_version)
        // Tapping the already-selected settings item again pops settings back to its root: the
        // privacy row shows and the about title is gone.
        activity.tap(R.id.action_setting)
        AppHost.waitUntil("the settings root") {
            activity.findViewById<View>(R.id.fr_settings_rel_privacy)?.isShown == true &&
                activity.findViewById<View>(R.id.fr_about_tv_title)?.isShown != true
        }

        activity.tap(R.id.action_home)
        AppHost.waitUntil("the home tiles from settings") { activity.homeTilesShown() }
        AppHost.open<MainPubServiceFragment>(activity, R.id.fr_home_btn_dvc)
        // From a tile's screen, the home item brings HomeFragment back on top, not just the tab
        // selection.
        activity.tap(R.id.action_home)
        AppHost.onTop<HomeFragment>(activity)
        AppHost.waitUntil("the home tiles from a tile's screen") { activity.homeTilesShown() }
    }

    @Test
    fun theAvatarOnTheSettingsTabOpensTheLoginOnTheHomeTab() {
        val activity = AppHost.home()
        AppHost.open<SettingsFragment>(activity, R.id.action_setting)
        // The avatar opens login, and the selection moves to home, so login sits on the home tab.
        activity.tap(R.id.ivAvatar)
        AppHost.onTop<LoginFragment>(activity)
        assertEquals(R.id.action_home, activity.findViewById<BottomNavigationView>(R.id.content_bottom_nav).selectedItemId)
    }

    @Test
    fun everyDrawerEntryOpensItsTilesScreenAndClosesTheDrawer() {
        val activity = AppHost.home()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Pairs each drawer button with the class expected on top. Several web entries share
        // WebViewFragment, which is why the loop also compares instances.
        val entries = listOf(
            R.id.btn_drawer_tbcq to ThongBaoChinhQuyenFragment::class, R.id.btn_drawer_hdcq to HoatDongChinhQuyenFragment::class,
            R.id.btn_drawer_paht to PetitionListFragment::class, R.id.btn_drawer_dvc to MainPubServiceFragment::class,
            R.id.btn_drawer_dl to TravelingFragment::class, R.id.btn_drawer_yt to MainHealthFragment::class,
            R.id.btn_drawer_kbyt to WebViewFragment::class, R.id.btn_drawer_bhxh to MainSocialInsurance::class,
            R.id.btn_drawer_gd to MainEduFragment::class, R.id.btn_drawer_gt to MainTrafficFragment::class,
            R.id.btn_drawer_nn to MainNewsAgriFragment::class, R.id.btn_drawer_dvd to MainElectServiceFragment::class,
            R.id.btn_drawer_cn to MainWaterFragment::class, R.id.btn_drawer_dbkc to EmergencyBookmarkFragment::class,
            R.id.btn_drawer_hc to MainAdministrativeFragment::class, R.id.btn_drawer_tmdt to MainEcommerceFragment::class,
            R.id.btn_drawer_nnh to MainMediaFragment::class, R.id.btn_drawer_khcn to MainTechFragment::class,
            R.id.btn_drawer_tt_vi to MainPaymentFragment::class, R.id.btn_drawer_ql_rung to WebViewFragment::class,
            R.id.btn_drawer_land to WebViewFragment::class, R.id.btn_drawer_dtxd to WebViewFragment::class
        )
        // the home entry switches to the home tab
        AppHost.open<SettingsFragment>(activity, R.id.action_setting)
        // Opening without animation opens the drawer at once, so the tap needs no frames
        // beforehand.
        drawer.openDrawer(GravityCompat.END, false)
        activity.tap(R.id.btn_drawer_home)
        activity.framesUntil("the home tiles, the drawer closed") { activity.homeTilesShown() && !drawer.isDrawerVisible(GravityCompat.END) }

        // Holds the fragment the previous entry left on top. The last three entries all expect
        // WebViewFragment, so isInstance alone would pass even if no new screen opened.
        var before: Fragment? = null
        for ((id, screen) in entries) {
            // The resource entry name lets a timeout message name the button that failed.
            val name = activity.resources.getResourceEntryName(id)
            drawer.openDrawer(GravityCompat.END, false)
            activity.tap(id)
            activity.framesUntil("$name: ${screen.simpleName} on top, the drawer closed") {
                val top = activity.findListChildFragment()
                // All three must hold together: the right class, a new instance, and the drawer
                // fully off screen.
                screen.isInstance(top) && top !== before && !drawer.isDrawerVisible(GravityCompat.END)
            }
            before = activity.findListChildFragment()
        }

        ShadowToast.reset()
        // This entry only shows a toast. The next one starts a separate payment activity instead
        // of adding a fragment.
        activity.tap(R.id.btn_drawer_ttld)
        assertTrue(toastShown(inDevelopment))
        activity.tap(R.id.btn_drawer_cvt)
        AppHost.waitUntil("the telecom payment") {
            // Each poll takes the next queued start off Robolectric's list, so any earlier starts
            // are skipped until the payment activity appears.
            shadowOf(activity).nextStartedActivity?.component?.className == PaymentActivity::class.java.name
        }
        // The user info view opens the login screen.
        activity.tap(R.id.relInfoUser)
        AppHost.onTop<LoginFragment>(activity)
    }

    @Test
    fun backLeavesATilesScreenThenAsksBeforeLeavingTheApp() {
        val activity = AppHost.home()
        AppHost.open<TravelingFragment>(activity, R.id.fr_home_btn_du_lich)
        // From a tile screen, back returns to home without asking anything.
        activity.onBackPressed()
        AppHost.onTop<HomeFragment>(activity)
        AppHost.waitUntil("the home tiles") { activity.homeTilesShown() }

        // Back on the home root shows the exit question. Its negative button dismisses it and
        // leaves the activity running.
        activity.onBackPressed()
        // getLatestDialog returns the newest dialog, so the third back below reads a new dialog
        // rather than this dismissed one.
        val keep = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Thoát ứng dụng", keep.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
        assertEquals("Không", keep.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())
        keep.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        AppHost.waitUntil("the question gone") { !keep.isShowing }
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        val leave = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Có", leave.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        leave.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.waitUntil("the app finishing") { activity.isFinishing }
    }

    @Test
    fun aPushMessageWithItsIdPostsANotificationThatOpensTheAppAndTheTokenIsRegistered() {
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // create() runs the service's onCreate. The token given to onNewToken is the one the later
        // start-up must register.
        val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
        service.onNewToken("fcm-device-7")

        // A message with neither a notificationId nor a notification payload posts nothing.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("topic", "news-vi") }))
        assertEquals(0, notifications.size())
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("notificationId", "noti-42")
            // The gcm.n keys give RemoteMessage a notification payload; its title comes back as
            // the posted EXTRA_TITLE.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Thông báo cắt điện")
            putString("gcm.n.body", "Phường 1, sáng thứ Bảy")
        }))
        // single() also asserts that exactly one notification exists, so the earlier topic message
        // left none behind.
        val posted = notifications.allNotifications.single()
        assertEquals("noti", posted.channelId)
        assertEquals("Thông báo cắt điện", posted.extras.getString(Notification.EXTRA_TITLE))
        val open: Intent = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component?.className)
        assertEquals("noti-42", open.getStringExtra("notificationId"))
        // a second message before the first is tapped: the notification opens the app with its own id
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("notificationId", "noti-43") }))
        assertEquals("noti-43", shadowOf(notifications.allNotifications.single().contentIntent).savedIntent.getStringExtra("notificationId"))

        // the tap: the app starts with that Intent; the notification tab is in development
        FirebaseApp.clearInstancesForTest()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "vn.briveren.digo.SmartAppQuangNam.firebaseinitprovider")
        // setup() takes the activity through create, start and resume with the notification's
        // intent, as a tap would.
        val activity = Robolectric.buildActivity(MainActivity::class.java, open).setup().get()
        AppHost.waitUntil("the home tiles") { activity.homeTilesShown() }
        assertTrue(toastShown(inDevelopment))
        assertEquals(R.id.action_home, activity.findViewById<BottomNavigationView>(R.id.content_bottom_nav).selectedItemId)
        // The activity removes notificationId from its intent once it has handled it.
        assertFalse(activity.intent.hasExtra("notificationId"))

        // the start-up registered the kept token with the platform
        val client = OkHttpClient()
        // A client-credentials token, tied to no user, authorises the device lookup below.
        val form = FormBody.Builder().add("grant_type", "client_credentials").add("client_id", "citizens-app")
            .add("client_secret", "citizens-app-secret").build()
        val token = client.newCall(
            Request.Builder().url("https://sso.gateway.example/auth/realms/citizens/protocol/openid-connect/token").post(form).build()
        ).execute().use { JSONObject(it.body!!.string()).getString("access_token") }
        val device = Request.Builder().url("https://gateway.citizens.example/fcm/device/fcm-device-7").header("Authorization", "Bearer $token").build()
        // Polled because registration happens some time after start-up; a 200 means the server
        // knows the token.
        AppHost.waitUntil("the device registered") { client.newCall(device).execute().use { it.code == 200 } }
    }
}

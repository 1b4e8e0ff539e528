/*
 * Drives the settings tab of the main activity under Robolectric. Each test opens the home screen
 * and switches to the settings fragment, then checks its rows, the about and terms screens, the
 * feedback and rate-app intents, and the version status. That status follows the store version
 * read from a system property. A test sets the property before the screen opens, and it is cleared
 * after each test, so every test starts where the store reports the app's own version.
 */
package vn.briveren.digo.citizens.module.settings

import android.app.Dialog
import android.content.Intent
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import vn.briveren.digo.citizens.module.main.MainActivity

/** The settings tab, and the version check against the store's page for the app. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * The property is JVM-wide, so a version set by one test would otherwise carry into the next
     * test that opens settings.
     */
    @After
    fun storeAsItWas() {
        System.clearProperty("standin.store.version")
    }

    /**
     * Returns the activity because the tests read views, toasts and started intents through it
     * rather than through the fragment.
     */
    private fun settings(): MainActivity {
        val activity = AppHost.home()
        AppHost.open<SettingsFragment>(activity, R.id.action_setting)
        return activity
    }

    @Test
    fun theRowsShowTheVersionTermsAboutAndFeedbackAndNoUpdateWhileTheStoreHasTheSameVersion() {
        val activity = settings()
        assertEquals("1.0.0", activity.text(R.id.txt_version_name))
        // An empty status means the store version was not newer than 1.0.0.
        assertEquals("", activity.text(R.id.tv_status_version))

        AppHost.open<AboutAndPrivacyFragment>(activity, R.id.fr_settings_rel_privacy)
        assertEquals("Điều khoản sử dụng", activity.text(R.id.fr_about_tv_title))
        assertEquals("Điều khoản sử dụng ứng dụng dành cho công dân.", activity.text(R.id.fr_about_tv_content).trim())
        // Back pops the about screen so the next row can be tapped on settings again.
        activity.onBackPressed()
        AppHost.open<AboutAndPrivacyFragment>(activity, R.id.fr_settings_rel_version)
        assertEquals("Công dân 1.0.0", activity.text(R.id.fr_about_tv_content))
        activity.onBackPressed()
        AppHost.onTop<SettingsFragment>(activity)

        activity.findViewById<View>(R.id.fr_settings_rel_feedback).performClick()
        // nextStartedActivity removes the intent it returns, so each started intent can be read
        // only once.
        val feedback = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, feedback.action)
        assertEquals("https://forms.province.example/gop-y", feedback.dataString)

        activity.findViewById<View>(R.id.fr_settings_rel_rate_app).performClick()
        // With no newer version, the rate row answers with a toast.
        assertEquals("App chưa có phiên bản mới nhất", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aNewerVersionInTheStoreOffersTheUpdate() {
        // Set before settings() so that the check made when the screen opens sees 1.0.1 as newer
        // than 1.0.0.
        System.setProperty("standin.store.version", "1.0.1")
        val activity = settings()
        assertEquals("Đã có phiên bản mới", activity.text(R.id.tv_status_version))

        activity.findViewById<View>(R.id.fr_settings_rel_rate_app).performClick()
        val skipped: Dialog = ShadowDialog.getLatestDialog()
        skipped.findViewById<View>(R.id.btn_skip_update).performClick()
        assertFalse(skipped.isShowing)

        activity.findViewById<View>(R.id.fr_settings_rel_rate_app).performClick()
        val update: Dialog = ShadowDialog.getLatestDialog()
        // A second tap must build a new dialog rather than reshow the dismissed one.
        assertTrue(update !== skipped && update.isShowing)
        update.findViewById<View>(R.id.btn_update_app).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=vn.briveren.digo.SmartAppQuangNam", store.dataString)
        // Update both opens the store page and closes its dialog.
        assertFalse(update.isShowing)
    }

    @Test
    fun aNewerVersionWithFewerPartsOffersTheUpdateToo() {
        // Two parts against the app's three: compared part by part, 1 equals 1 and then 1 beats 0,
        // so 1.1 must count as newer than 1.0.0.
        System.setProperty("standin.store.version", "1.1")
        assertEquals("Đã có phiên bản mới", settings().text(R.id.tv_status_version))
    }
}

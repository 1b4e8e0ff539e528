/*
 * Drives the login flow through MainActivity against the backend server. The cases are a good
 * login and logout, a wrong password, an unreachable token endpoint, a blank username and an
 * account service that does not answer. Each test starts from AppHost.home and submits the form
 * with AppHost.logIn. Refusals are read from Robolectric's latest dialog and toast. One test sets
 * the system property standin.down to a host name, and serviceUp clears it after every test.
 */
package vn.briveren.digo.citizens.module.account

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import vn.briveren.digo.citizens.AppHost
import vn.briveren.digo.citizens.AppHost.logIn
import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.module.account.viewmodel.LoginViewModel
import vn.briveren.digo.citizens.module.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @After
    fun serviceUp() {
        // System properties are JVM-wide, so clearing the property keeps it from leaking into
        // later tests run in the same JVM.
        System.clearProperty("standin.down")
    }

    @Test
    fun loginShowsTheUserAndLogoutForgetsThem() {
        val activity = AppHost.home()
        activity.logIn("Congdan@2021")
        // ui_sign_in becoming visible in the drawer marks the logged-in state; the full name comes
        // from the server's account.
        AppHost.waitUntil("the user in the drawer") { activity.findViewById<View>(R.id.ui_sign_in).visibility == View.VISIBLE }
        assertEquals("Nguyễn Văn An", activity.findViewById<TextView>(R.id.drawer_txt_fullName).text.toString())
        assertTrue(CitizensApp.instance.isLogin())

        // Once logged in, the same drawer header opens the account screen instead of the login
        // form.
        activity.findViewById<View>(R.id.relInfoUser).performClick()
        AppHost.waitUntil("the account screen") { activity.findViewById<View>(R.id.fr_info_user_btn_logout) != null }
        assertEquals("congdan", activity.findViewById<TextView>(R.id.fr_info_user_tv_username).text.toString())
        assertEquals("Phường 1, Thành phố Trung Tâm", activity.findViewById<TextView>(R.id.fr_info_user_tv_place).text.toString())
        activity.findViewById<View>(R.id.fr_info_user_btn_logout).performClick()
        // ui_sign_up showing again means the drawer is back in its guest state.
        AppHost.waitUntil("the guest drawer") { activity.findViewById<View>(R.id.ui_sign_up).visibility == View.VISIBLE }
        assertFalse(CitizensApp.instance.isLogin())
    }

    @Test
    fun aWrongPasswordOrNoNetworkIsRefusedAndTheGuestStays() {
        val activity = AppHost.home()
        activity.logIn("wrong")
        AppHost.waitUntil("the refusal") {
            // The wait ends on the dialog that carries the close button of the unsuccessful-login
            // dialog.
            ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.dialog_login_unsuccessful_btn_close) != null
        }
        assertFalse(CitizensApp.instance.isLogin())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ui_sign_up).visibility)
        assertTrue(activity.findViewById<View>(R.id.fr_login_btn_login).isShown)
        // ViewModelProvider on the existing LoginFragment returns its current view model.
        // dataLoading must be false after the refusal, so loading stops on failure.
        assertEquals(false, ViewModelProvider(AppHost.onTop<LoginFragment>(activity))[LoginViewModel::class.java].dataLoading.value)

        // no network: the token endpoint cannot be reached
        val wrong = ShadowDialog.getLatestDialog()
        // The token endpoint is changed on the shared app instance's configuration, so the next
        // login fails at the network level rather than with a refusal from the server.
        CitizensApp.instance.configDeploy!!.configuration!!.tokenEndpoint = "https://offline.example/token"
        activity.logIn()
        AppHost.waitUntil("the refusal with no network") {
            ShadowDialog.getLatestDialog().let { it !== wrong && it?.findViewById<View>(R.id.dialog_login_unsuccessful_btn_close) != null }
        }
        assertFalse(CitizensApp.instance.isLogin())
    }

    @Test
    fun anEmptyUsernameIsAskedFor() {
        val activity = AppHost.home()
        activity.logIn("Congdan@2021", username = " ")
        // The toast is read right after the click with no wait, so the check of the blank
        // (space-only) username happens synchronously on the tap.
        assertEquals("Vui lòng nhập tên đăng nhập và mật khẩu", ShadowToast.getTextOfLatestToast())
        assertFalse(CitizensApp.instance.isLogin())
        assertTrue(activity.findViewById<View>(R.id.fr_login_btn_login).isShown)
    }

    @Test
    fun anAccountServiceThatDoesNotAnswerShowsTheErrorPopup() {
        val activity = AppHost.home()
        // The property is set only after home, so the start-up calls still get answers.
        System.setProperty("standin.down", "gateway.citizens.example")
        activity.logIn("Congdan@2021")
        AppHost.waitUntil("the error popup") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_warning_header)?.text?.toString() ==
                activity.getString(R.string.generic_http_error_desc)
        }
        val popup = ShadowDialog.getLatestDialog()
        popup.findViewById<View>(R.id.btn_close).performClick()
        // The close button dismisses the popup.
        assertFalse(popup.isShowing)
        // the popup comes from the interceptor, before the login's own failure drops the half session
        AppHost.waitUntil("the half session dropped") { !CitizensApp.instance.isLogin() }
    }
}

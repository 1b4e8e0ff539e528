/*
 * Launches MainActivity cold and checks the start-up sequence: the splash goes, the home tiles
 * appear, and tokens and config are kept on CitizensApp. One test sets the standin.down system
 * property to the config host so start-up fails, then clears it and retries from the error view.
 * Another stores a session whose access token is unknown, and start-up must refresh it and show
 * the user. The last expires both tokens six times in a row and requires each round of calls to
 * succeed.
 */
package vn.briveren.digo.citizens.module.main

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.briveren.digo.citizens.AppHost
import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.helper.ShaPref
import vn.briveren.digo.citizens.network.Service

@RunWith(RobolectricTestRunner::class)
class StartUpTest {

    @After
    fun serviceUp() {
        // System properties are JVM-wide, so clearing the property after every test keeps a
        // failing-config run from breaking later tests in the same process.
        System.clearProperty("standin.down")
    }

    /**
     * Null-safe, so a view not yet inflated counts as not visible. Only the view's own visibility
     * is read, not its ancestors'.
     */
    private fun MainActivity.visible(id: Int) = findViewById<View>(id)?.visibility == View.VISIBLE

    @Test
    fun startUpShowsTheHomeTab() {
        val activity = AppHost.launch().get()
        AppHost.waitUntil("the splash to go") { !activity.visible(R.id.rel_splash_screen) }
        AppHost.waitUntil("the home tiles") { activity.findViewById<View>(R.id.fr_home_btn_dvc) != null }

        assertTrue(activity.visible(R.id.fr_home_btn_thong_bao_chinh_quyen))
        assertEquals(R.id.action_home, activity.findViewById<BottomNavigationView>(R.id.content_bottom_nav).selectedItemId)
        // the tokens the start-up fetched are kept
        assertTrue(CitizensApp.instance.hasAccessToken())
        assertNotNull(CitizensApp.instance.configDeploy)
        // getTokenQNM prefixes a scheme, so a token that was never saved shows up as exactly this
        // text.
        assertTrue(CitizensApp.instance.getTokenQNM() != "Bearer null")
    }

    @Test
    fun configFailureShowsTheInitErrorAndRetryStartsOver() {
        System.setProperty("standin.down", "apicloud.citizens.example")
        val controller = AppHost.launch()
        AppHost.waitUntil("the init error") { controller.get().visible(R.id.view_initial_error) }
        // While the error is shown, the splash stays visible beneath it.
        assertTrue(controller.get().visible(R.id.rel_splash_screen))

        // Cleared before the retry, so the restarted start-up can reach the config.
        System.clearProperty("standin.down")
        controller.get().findViewById<View>(R.id.frag_error_initial_btn_try).performClick()
        AppHost.waitUntil("the splash to go after the retry") {
            // The activity is looked up through getInstance on every poll instead of being taken
            // from the controller.
            val activity = MainActivity.getInstance()
            !activity.visible(R.id.rel_splash_screen) && !activity.visible(R.id.view_initial_error)
        }
    }

    @Test
    fun aStoredSessionWithAnExpiredTokenIsRefreshedAndTheUserShown() {
        // a citizen who logged in earlier: the stand-in's refresh token, an access token it no longer knows
        val form = FormBody.Builder().add("grant_type", "password").add("client_id", "citizens-app")
            .add("client_secret", "citizens-app-secret").add("username", "congdan").add("password", "Congdan@2021").build()
        // A password grant yields a refresh token that the server accepts, for the stored session.
        val token = OkHttpClient().newCall(
            Request.Builder().url("https://sso.gateway.example/auth/realms/citizens/protocol/openid-connect/token").post(form).build()
        ).execute().use { JSONObject(it.body!!.string()) }
        val app = CitizensApp.instance
        ShaPref.setShaPrefString(app, "refresh_token", token.getString("refresh_token"))
        // The access token is stored as a value the server does not know, so start-up has to fall
        // back on the refresh token.
        ShaPref.setShaPrefString(app, "access_token", "expired")
        app.saveOrUpdateUsername("congdan")

        val activity = AppHost.launch().get()
        AppHost.waitUntil("the splash to go") { !activity.visible(R.id.rel_splash_screen) }
        AppHost.waitUntil("the user in the drawer") { activity.visible(R.id.ui_sign_in) }

        assertEquals("Nguyễn Văn An", activity.findViewById<TextView>(R.id.drawer_txt_fullName).text.toString())
        assertEquals("Phường 1", app.infoUser?.place?.name)
        assertTrue(app.isLogin())
        // getAccessToken includes the scheme, so any value other than this one shows the token was
        // replaced.
        assertTrue(app.getAccessToken() != "Bearer expired")
    }

    @Test
    fun tokensThatExpireAgainAndAgainAreRefreshedEachTime() {
        AppHost.home()
        val app = CitizensApp.instance
        // In each of six rounds both tokens are set to an unknown value, then two calls run on io
        // threads and block. An error from either is rethrown by blockingGet and fails the test,
        // so every round has to refresh.
        repeat(6) {
            app.saveAccessToken("expired")
            app.saveTokenQNM("expired")
            Service.serviceCommon.createOrUpdateFCM().subscribeOn(Schedulers.io()).blockingGet()
            Service.SERVICE_PUB_SER.getField().subscribeOn(Schedulers.io()).blockingGet()
        }
    }
}

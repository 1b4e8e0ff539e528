/*
 * Checks the stored identity and session state of the CitizensApp instance that Robolectric
 * creates, which is fresh for each test. The tests cover the viewer id, the install date, the
 * login flag and the access and refresh tokens.
 */
package vn.briveren.digo.citizens

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CitizensAppTest {
    private val app = RuntimeEnvironment.getApplication() as CitizensApp

    @Test
    fun uuidAndInstallDateSurviveReloads() {
        val uuid = app.getViewerId()
        val installed = app.getInstalledDate()
        // The install date carries milliseconds and a numeric zone offset, for example
        // 2021-03-05T10:20:30.000+0700.
        assertTrue(installed.matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\d\.\d{3}[+-]\d{4}""")))
        // Neither a reload nor a new access token may regenerate the viewer id or the install
        // date. A guest keeps viewer type 0.
        app.reloadApplication()
        app.saveAccessToken("token")
        assertEquals(uuid, app.getViewerId())
        assertEquals(installed, app.getInstalledDate())
        assertEquals(0, app.getViewerType())
    }

    @Test
    fun loginStateFollowsTheStoredUsername() {
        assertFalse(app.isLogin())
        app.saveOrUpdateUsername(null)
        assertFalse(app.isLogin())
        app.saveOrUpdateUsername("citizen")
        assertTrue(app.isLogin())
        // A stored username alone switches the viewer type to 1.
        assertEquals(1, app.getViewerType())
        // logged in but the account is not loaded yet: no viewer id
        assertEquals("", app.getViewerId())
    }

    @Test
    fun logoutKeepsTheRefreshToken() {
        app.saveAccessToken("access")
        app.saveRefreshToken("refresh")
        app.saveOrUpdateUsername("citizen")
        // Tokens come back with the "Bearer " prefix added to the stored value.
        assertEquals("Bearer access", app.getAccessToken())

        // Logout drops the username and the access token, but the refresh token survives it.
        app.logout()

        assertFalse(app.isLogin())
        assertFalse(app.hasAccessToken())
        assertTrue(app.hasRefreshToken())
        assertEquals("Bearer refresh", app.getRefreshToken())
    }

    @Test
    fun scaleTypeComesFromResources() {
        // These two query strings are the ones the image loaders append to file URLs.
        assertEquals("?scale=r169:320", app.getScaleType())
        assertEquals("?scale=w320", app.getScaleTypeWebPage())
    }
}

/*
 * Holds the app's process-wide session state and shares it through the companion's instance.
 * onCreate loads credentials, tokens, a per-install uuid and the install timestamp from ShaPref
 * into fields. The save methods and logout write ShaPref first and then call onCreate again, and
 * that reload is what brings the fields in line with storage. Readers work out login state from
 * username, build Bearer strings from the tokens, and take the viewer id from either the user
 * profile or the uuid.
 */
package vn.briveren.digo.citizens

import android.app.Application
import android.webkit.WebView

import com.vnpt.vnptmedia.soft.vnptpaysdkfull.utils.VnptPaySdkManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID

import vn.briveren.digo.citizens.helper.ShaPref
import vn.briveren.digo.citizens.model.account.Auth
import vn.briveren.digo.citizens.model.account.InfoUser
import vn.briveren.digo.citizens.model.common.ConfigDeploy
import vn.briveren.digo.citizens.model.common.IdChuyenMuc

class CitizensApp : Application() {
    private var password: String? = null
    private var username: String? = null
    private var accessToken: String? = null
    private var refreshToken: String? = null
    var auth: Auth? = null
    var configDeploy: ConfigDeploy? = null
    private var idChuyenMuc: IdChuyenMuc? = null
    var error: String? = null
    var maNhom: String? = null
    var infoUser: InfoUser? = null
    private var uuid: String? = null
    private var localeCurrent: String? = null
    private var versionName: String? = null
    private var isLatestVersion: Boolean? = false
    private var installedDate: String? = null
    /**
     * runOnce lives on the instance, so the WebView is created and destroyed only on the first
     * onCreate. The reloads started by the save methods and logout skip it.
     */
    private var runOnce = false

    init {
        // This is set in the constructor, before onCreate, so getInstance already works inside
        // onCreate and in any component started later.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        initVNPTPAY()
        // A null from these reads counts as "not set" further on: isLogin, hasAccessToken and
        // hasRefreshToken each test only for null.
        password = ShaPref.getShaPrefString(applicationContext, "password")
        username = ShaPref.getShaPrefString(applicationContext, "username")
        accessToken = ShaPref.getShaPrefString(applicationContext, "access_token")
        refreshToken = ShaPref.getShaPrefString(applicationContext, "refresh_token")
        // The uuid is created once and stored, so it stays the same across launches and reloads.
        // getViewerId uses it as the anonymous viewer id.
        if (ShaPref.getShaPrefString(applicationContext, "uuid") == null) {
            uuid = UUID.randomUUID().toString()
            ShaPref.setShaPrefString(applicationContext, "uuid", uuid!!)
        } else {
            uuid = ShaPref.getShaPrefString(applicationContext, "uuid")
        }

        if (ShaPref.getShaPrefString(applicationContext, "install") == null) {
            installedDate = try {
                // The format has no explicit Locale, so it uses the device default locale, and Z
                // writes a numeric offset such as +0700.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                val cal = Calendar.getInstance()
                sdf.format(cal.time)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            // If formatting failed, an empty string is stored here instead of a timestamp.
            ShaPref.setShaPrefString(applicationContext, "install", installedDate ?: "")
        } else {
            installedDate = ShaPref.getShaPrefString(applicationContext, "install")
        }
        val languageResource =
            if (ShaPref.getShaPrefString(applicationContext, "language") != null) {
                ShaPref.getShaPrefString(applicationContext, "language") == "vn"
            } else {
                Locale.getDefault().language == "vi"
            }
        localeCurrent = "vi"
        try {
            if (!runOnce) {
                val webView = WebView(applicationContext)
                webView.destroy()
                runOnce = true
            }
            // This shares its try with the WebView step, so an exception there also leaves
            // versionName unset.
            versionName = applicationContext.packageManager.getPackageInfo(
                applicationContext.packageName,
                0
            ).versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initVNPTPAY() {
        VnptPaySdkManager.initialize(this, getString(R.string.app_name))
        VnptPaySdkManager.setFileProvider("vn.briveren.digo.SmartAppQuangNam.fileprovider")
        VnptPaySdkManager.getInstance().setLogin(false)
    }

    /**
     * Turns the scale_type integer resource into a query suffix: a value of 320 gives
     * "?scale=r169:320". The same string is returned when the resource lookup throws.
     */
    fun getScaleType(): String {
        return try {
            "?scale=r169:" + resources.getInteger(R.integer.scale_type)
        } catch (e: Exception) {
            e.printStackTrace()
            "?scale=r169:320"
        }
    }

    /**
     * Works like getScaleType with a different prefix: a value of 320 gives "?scale=w320", which
     * is also the fallback.
     */
    fun getScaleTypeWebPage(): String {
        return try {
            "?scale=w" + resources.getInteger(R.integer.scale_type)
        } catch (e: Exception) {
            e.printStackTrace()
            "?scale=w320"
        }
    }

    fun getVersionName(): String? {
        return versionName
    }

    fun setIdChuyenMuc(idChuyenMuc: IdChuyenMuc?) {
        this.idChuyenMuc = idChuyenMuc
    }

    fun saveTokenFcm(token: String) {
        ShaPref.setShaPrefString(applicationContext, "token_fcm", token)
    }

    fun getTokenFcm(): String {
        return ShaPref.getShaPrefString(applicationContext, "token_fcm") ?: ""
    }

    fun getInstalledDate(): String {
        return installedDate ?: ""
    }

    /**
     * The reload leaves username and accessToken null, so isLogin becomes false. refresh_token is
     * not cleared, so hasRefreshToken keeps its value.
     */
    fun logout() {
        ShaPref.clearSharedPreferenceByKey(applicationContext, "username")
        ShaPref.clearSharedPreferenceByKey(applicationContext, "password")
        ShaPref.clearSharedPreferenceByKey(applicationContext, "access_token")
        infoUser = null
        onCreate()
    }

    fun getIdChuyenMuc(): String? {
        return idChuyenMuc?.categories
    }

    fun setLatestVersion(version: Boolean) {
        isLatestVersion = version
    }

    fun getLatestVersion(): Boolean? {
        return isLatestVersion
    }

    fun getLocaleCurrent(): String {
        return localeCurrent ?: ""
    }

    fun getPlaceId(): Int {
        // Returns 46 when no placeId has been stored.
        return ShaPref.getShaPrefInt(applicationContext, "placeId", 46)
    }

    fun getViewerId(): String {
        // When logged in, returns the profile id, or "" if infoUser or its id is null. Otherwise
        // returns the stored uuid, or "" if that is null.
        return if (isLogin()) infoUser?.id ?: return "" else uuid ?: return ""
    }

    fun getViewerType(): Int {
        // The value matches where getViewerId gets its id: 1 for the profile id, 0 for the uuid.
        return if (isLogin()) 1 else 0
    }

    fun isLogin(): Boolean {
        // Login state depends only on a stored username, not on whether an access token exists.
        return getUserName() != null
    }

    fun hasAccessToken(): Boolean {
        return accessToken != null
    }

    fun hasRefreshToken(): Boolean {
        return refreshToken != null
    }

    fun getAccessToken(): String {
        return "Bearer " + accessToken
    }

    fun getRefreshToken(): String {
        return "Bearer " + refreshToken
    }

    /**
     * The refresh token as the token endpoint takes it, without "Bearer ".
     */
    fun getRefreshTokenValue(): String {
        return refreshToken ?: ""
    }

    fun getTokenQNM(): String {
        // Reads qnm_token from storage on every call instead of from a field, so saveTokenQNM
        // takes effect without a reload.
        return "Bearer " + ShaPref.getShaPrefString(applicationContext, "qnm_token")
    }

    fun reloadApplication() {
        onCreate()
    }

    fun getUserName(): String? {
        return username
    }

    fun setConfigDeployApp(configDeploy: ConfigDeploy) {
        this.configDeploy = configDeploy
    }

    fun saveTokenQNM(token: String?) {
        ShaPref.setShaPrefString(applicationContext, "qnm_token", token)
    }

    fun saveAccessToken(token: String?) {
        // The accessToken field changes only through the onCreate reload that follows this write.
        ShaPref.setShaPrefString(applicationContext, "access_token", token)
        onCreate()
    }

    fun saveRefreshToken(token: String?) {
        ShaPref.setShaPrefString(applicationContext, "refresh_token", token)
        onCreate()
    }

    fun saveOrUpdateUsername(user: String? = null) {
        // With a null user, the stored name stays as it is and only the reload from storage runs.
        if (user != null) {
            ShaPref.setShaPrefString(applicationContext, "username", user)
        }
        onCreate()
    }

    companion object {
        /**
         * Java callers see this getter as instance(), which keeps the name getInstance() free for
         * the explicit function below.
         */
        @get:JvmName("instance")
        lateinit var instance: CitizensApp

        fun getInstance(): CitizensApp {
            return instance
        }
    }
}

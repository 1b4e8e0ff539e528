/*
 * Runs the app's single-activity shell. At start it reads the latest version from the store
 * listing, loads the deployment config and gets client-credential tokens, and it attaches the tab
 * fragments and bottom navigation only once the splash view's visibility changes. The three tab
 * fragments stay attached and are shown or hidden rather than replaced, and activeFragment tracks
 * the visible one; tab taps, back presses and drawer entries all act on it and add child screens
 * through BaseFragment helpers. Shared state lives on CitizensApp.instance (configDeploy, tokens,
 * login state), and a null configDeploy is what makes onStart run the startup chain again.
 * refreshToken and refreshTokenQNM renew tokens synchronously with blockingGet.
 */
package vn.briveren.digo.citizens.module.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import com.vnpt.vnptmedia.soft.vnptpaysdkfull.utils.VnptPaySdkManager

import es.dmoral.toasty.Toasty

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.popup_warning.*

import org.greenrobot.eventbus.EventBus
import org.jsoup.Jsoup

import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.MessageEvent
import vn.briveren.digo.citizens.NotificationCenter
import vn.briveren.digo.citizens.R
import vn.briveren.digo.citizens.base.BaseFragment
import vn.briveren.digo.citizens.custom.CustomToolBar
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.helper.ShaPref
import vn.briveren.digo.citizens.module.administrative.MainAdministrativeFragment
import vn.briveren.digo.citizens.module.agriculture.MainNewsAgriFragment
import vn.briveren.digo.citizens.module.contain.ContentFragment
import vn.briveren.digo.citizens.module.dashboard.HomeFragment
import vn.briveren.digo.citizens.module.ecommerce.MainEcommerceFragment
import vn.briveren.digo.citizens.module.electricityservice.MainElectServiceFragment
import vn.briveren.digo.citizens.module.emergencybookmark.EmergencyBookmarkFragment
import vn.briveren.digo.citizens.module.govermentaction.HoatDongChinhQuyenFragment
import vn.briveren.digo.citizens.module.govermentnotice.ThongBaoChinhQuyenFragment
import vn.briveren.digo.citizens.module.media.MainMediaFragment
import vn.briveren.digo.citizens.module.news.DetailNotiFragment
import vn.briveren.digo.citizens.module.news.NotificationParentFragment
import vn.briveren.digo.citizens.module.petition.PetitionListFragment
import vn.briveren.digo.citizens.module.publicservices.MainPubServiceFragment
import vn.briveren.digo.citizens.module.settings.ParentSettingsFragment
import vn.briveren.digo.citizens.module.technologyscience.MainTechFragment
import vn.briveren.digo.citizens.module.traffic.MainTrafficFragment
import vn.briveren.digo.citizens.module.water.MainWaterFragment
import vn.briveren.digo.citizens.module.webview.MainEduFragment
import vn.briveren.digo.citizens.module.webview.MainHealthFragment
import vn.briveren.digo.citizens.module.webview.MainSocialInsurance
import vn.briveren.digo.citizens.module.webview.TravelingFragment
import vn.briveren.digo.citizens.module.webview.WebViewFragment
import vn.briveren.digo.citizens.network.NetworkEvent
import vn.briveren.digo.citizens.network.NetworkState
import vn.briveren.digo.citizens.network.Service
import vn.briveren.digo.citizens.network.Service.SERVICE_ACCOUNT
import vn.briveren.digo.citizens.network.Service.SERVICE_AUTH
import vn.briveren.digo.citizens.network.Service.SERVICE_AUTH_QNM
import vn.briveren.digo.citizens.network.Service.SERVICE_CONFIG
import vn.briveren.digo.citizens.utils.loadAvatarFromId
import vn.briveren.digo.citizens.utils.visibility

/**
 * Implements the bottom navigation listener, the toolbar callbacks and OnMainListener, so child
 * fragments drive the toolbar, the loading dialog, tab changes and permission checks through this
 * activity.
 */
class MainActivity : AppCompatActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener,
    CustomToolBar.ToolBarListener,
    OnMainListener {

    //region VARIABLE
    private val contentFragment = ContentFragment()
    /**
     * The tab fragments are created once per activity instance and reused; setUpContentBottomNav
     * tags each one with its class simple name.
     */
    private val notiParentFrag = NotificationParentFragment()
    private val settingsFragment = ParentSettingsFragment()
    /**
     * Starts at contentFragment because that tab is the only one added without hide();
     * changeFragment is the only place it is reassigned.
     */
    private var activeFragment: BaseFragment = contentFragment

    /**
     * Both lateinit fields are set in onCreate, and onDestroy checks isInitialized on them before
     * unregistering.
     */
    private lateinit var connectivityManager: ConnectivityManager
    /**
     * Holds at most one loading dialog; showLoading dismisses the previous one before creating
     * another.
     */
    private var mLoadingDialog: AlertDialog? = null
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback
    /**
     * Collects the subscriptions added to it; onDestroy clears and disposes it.
     */
    private val disposable = CompositeDisposable()
    //endregion

    fun setLocale(language: String = "vi") {
        // Any code other than "en" is used as the language tag exactly as given, so "vn" yields a
        // locale whose language is "vn", while the default argument gives "vi".
        val res = baseContext.getResources()

        val config = res.getConfiguration()
        if (language == "en") {
            Locale.setDefault(Locale.US)
            config.setLocale(Locale.US)
        } else {
            Locale.setDefault(Locale(language))
            config.setLocale(Locale(language))
        }
        // The font scale is pinned to 1.0, so the system text size setting does not enlarge the
        // UI.
        config.fontScale = 1.0f
        // The effective change is the updateConfiguration call below, which alters the base
        // context's resources in place; the context returned here is not kept.
        baseContext.createConfigurationContext(config)
        baseContext.resources.updateConfiguration(config,resources.displayMetrics)
    }

    /**
     * On API 25 and lower the default "vi" locale is applied first; on every API level the base
     * context's current configuration is passed up instead of the argument.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            setLocale()
        }
        super.applyOverrideConfiguration(baseContext.resources.configuration)
    }

    /**
     * Re-reads the stored language preference and applies it again.
     */
    override fun updateLocale() {
        initLanguage()
    }

    private fun initLanguage() {
        // Only the stored value "vn" selects a non-default language; a null value or any other
        // value, including "en", falls back to "vi".
        if (ShaPref.getShaPrefString(this, "language") != null) {
            when (ShaPref.getShaPrefString(this, "language")) {
                "vn" -> setLocale("vn")
                else -> setLocale()
            }
        } else {
            setLocale()
        }

    }

    override fun onStart() {
        super.onStart()
        // configDeploy is null on first start and after showDialogInitError or onDestroy clears
        // it, so the version check and the whole startup chain run again only in those cases.
        if (CitizensApp.instance.configDeploy == null) {
            VersionChecker().execute()
        }
        // Keeps the soft keyboard hidden when the window gains focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /**
     * Reads the store page on a background thread and passes the result to configDeploy on the
     * main thread.
     */
    inner class VersionChecker : AsyncTask<String, String, String>() {
        override fun doInBackground(vararg params: String): String? {
            var newVersion: String? = null
            try {
                // Fetches the app's store listing with a 30 second timeout (30000 ms), a fixed
                // desktop browser user agent and a referrer.
                val document =
                    Jsoup.connect("https://play.google.com/store/apps/details?id=vn.briveren.digo.SmartAppQuangNam&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com").get()

                document?.run {
                    // Finds the elements whose own text contains the label and takes the text of
                    // their sibling elements; with several siblings each assignment overwrites the
                    // last, so the final sibling's text is returned.
                    getElementsContainingOwnText("Current Version").forEach { element ->
                        element.siblingElements()?.let {
                            it.forEach { item ->
                                newVersion = item.text()
                            }
                        }
                    }
                }

            } catch (e: java.lang.Exception) {
                // Network, timeout or parse failures leave newVersion null rather than ending the
                // task with an error.
                e.printStackTrace()
            }

            return newVersion
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            Logger.e("fetch version $result")
            // A null result becomes an empty string, which needUpdateApp cannot parse, so the
            // version flag stays as it was and startup still goes on to the config request.
            configDeploy(result ?: "")
        }
    }

    /**
     * Picks the createOrUpdateFCM overload by whether a user id is given; results and errors are
     * both ignored, and the subscription goes into disposable so it is cancelled on destroy.
     */
    override fun updateFcm(userId: String?) {
        disposable.add(
            if (userId == null) Service.serviceCommon.createOrUpdateFCM()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {},
                    {}
                )
            else Service.serviceCommon.createOrUpdateFCM(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {},
                    {}
                )
        )
    }

    /**
     * The versions are compared part by part as integers, a missing part counting as 0. For
     * example, an app at "1.2.3" against a fetched "1.2.10" or "1.3" sets isLatestVersion to true,
     * and equal or higher sets it false. An empty or non-numeric part throws NumberFormatException,
     * which is caught, and the flag is left unchanged. A null versionName also leaves it unchanged.
     */
    private fun needUpdateApp(latestVer: String) {
        try {
            val currentLatest = latestVer.split(".").map { it.toInt() }
            val currentApp = CitizensApp.instance.getVersionName()

            currentApp?.let {
                val app = it.split(".").map { part -> part.toInt() }
                // Example: app "2.0" against a fetched "1.9.5" gives the differences [1, -9, -5];
                // the first non-zero one is 1, so order is positive and the flag is set false.
                val order = (0 until maxOf(app.size, currentLatest.size))
                    .map { i -> app.getOrElse(i) { 0 } - currentLatest.getOrElse(i) { 0 } }.firstOrNull { d -> d != 0 } ?: 0
                if (order < 0) {
                    CitizensApp.instance.setLatestVersion(true)
                } else {
                    CitizensApp.instance.setLatestVersion(false)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs after the version check. It records the version flag, dismisses any loading dialog,
     * then loads the deployment config on an io thread and handles the result on the main thread.
     */
    fun configDeploy(latestVersion: String) {
        needUpdateApp(latestVersion)
        hideLoading()
        SERVICE_CONFIG.getConfigAppDeployment()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { config ->
                    CitizensApp.instance.configDeploy = config
                    // The config is stored before any token request, so refreshToken and
                    // refreshTokenQNM can read it later. tokenEndpoint, clientId and clientSecret
                    // go to the main auth service, and tokenUrl, consumerKey and consumerSecret
                    // are passed on for the QNM token, with nulls sent as empty strings. When
                    // configuration is null, no token request is made and the splash view stays as
                    // it is.
                    config.configuration?.let { configuration ->
                        getTokenBase(
                            configuration.tokenEndpoint ?: "",
                            configuration.clientId ?: "",
                            configuration.clientSecret ?: "",
                            configuration.tokenUrl ?: "",
                            configuration.consumerKey ?: "",
                            configuration.consumerSecret ?: ""
                        )
                    }
                }
                , {
                    // A failed config request shows the retry view, which also clears
                    // configDeploy.
                    it.printStackTrace()
                    showDialogInitError()

                })
    }

    /**
     * Reuses the warning popup layout as a one-line error: a null message shows an empty header,
     * and the body is INVISIBLE, so it still takes up its space.
     */
    fun showPopupError(message: String?) {
        Constant.createDialog(this, R.layout.popup_warning).apply {
            tv_warning_header?.text = message ?: ""
            tv_body_warning?.visibility = View.INVISIBLE
            ic_warning?.setImageResource(R.drawable.ic_dialog_login)

            btn_close?.setOnClickListener { dismiss() }
        }.show()
    }

    /**
     * Fetches the QNM token with the client_credentials grant. Success hides the splash view, and
     * that change triggers the main content setup in onCreate's layout listener.
     */
    fun getTokenQNM(tokenEndpoint: String, clientId: String, clientSecret: String) {
        disposable.add(
            SERVICE_AUTH_QNM.getTokenOrLoginOidc(
                tokenEndpoint,
                null,
                null,
                "client_credentials",
                clientId,
                clientSecret
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        // The token is saved before the splash is hidden, so it is already stored
                        // when the layout listener sets up the tabs.
                        CitizensApp.instance.saveTokenQNM(it.access_token)
                        rel_splash_screen?.visibility = View.GONE

                    },
                    {
                        // Any error here shows the retry view instead of hiding the splash.
                        showDialogInitError()
                    }
                )
        )
    }

    /**
     * Chooses the startup path by token state. With no stored access token it fetches one; with a
     * token and a logged-in user it reloads the user info; with a token and a guest it hides the
     * splash at once, without requesting a QNM token.
     */
    fun getTokenBase(
        tokenEndpoint: String,
        clientId: String,
        clientSecret: String,
        tokenEndpointQNM: String,
        clientIdQNM: String,
        clientSecretQNM: String
    ) {
        if (!CitizensApp.instance.hasAccessToken()) {

            disposable.add(
                SERVICE_AUTH.getTokenOrLoginOidc(
                    tokenEndpoint,
                    null,
                    null,
                    "client_credentials",
                    clientId,
                    clientSecret
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        {

                            // Both tokens are saved before the FCM update and the QNM request
                            // start, and the QNM success is what hides the splash.
                            CitizensApp.instance.saveAccessToken(it.access_token)
                            CitizensApp.instance.saveRefreshToken(it.refresh_token)
                            updateFcm(null)

                            getTokenQNM(tokenEndpointQNM, clientIdQNM, clientSecretQNM)
                        },
                        {
                            it.printStackTrace()
                            // Logs the failure with a fixed numeric prefix, then shows the retry
                            // view in place of the splash.
                            Logger.e("10000 " + it.message)

                            showDialogInitError()

                        }
                    )
            )

        } else {
            if (CitizensApp.instance.isLogin()) {
                // A missing user name is sent as an empty string. TokenBaseConsumer receives the
                // QNM parameters for the success case, and an error shows the retry view.
                SERVICE_ACCOUNT.getInfoUser(CitizensApp.instance.getUserName() ?: "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        TokenBaseConsumer(this, tokenEndpointQNM, clientIdQNM, clientSecretQNM),
                        {
                            it.printStackTrace()
                            Logger.e("12000 " + it.message)
                            showDialogInitError()
                        }


                    )
            } else {
                // Hiding the splash here triggers the content setup in the layout listener, just
                // as the QNM success path does.
                rel_splash_screen?.visibility = View.GONE
            }
        }
    }

    /**
     * Tries the store app's market scheme first; if no activity can handle it,
     * ActivityNotFoundException is caught and the same listing opens as a web page.
     */
    override fun openAppInPlayStore() {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=${applicationContext?.packageName}")
            )
            // NO_HISTORY keeps the store screen out of this task's history, and NEW_DOCUMENT
            // together with MULTIPLE_TASK opens it as a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=${applicationContext?.packageName}")
                )
            )
        }
    }

    /**
     * Builds a non-cancelable prompt: the positive button opens the store listing and the negative
     * one finishes the activity, so back or outside taps cannot dismiss it.
     */
    private fun showDialogRequireUpdate() {
        AlertDialog.Builder(this).apply {
            setCancelable(false)
            setTitle("Thông báo")
            setMessage("Ứng dụng đã có phiên bản mới, bạn cần cập nhật để tiếp tục sử dụng!")
            setPositiveButton("Tiếp tục") { _, _ ->
                openAppInPlayStore()
            }
            setNegativeButton("Thoát") { _, _ ->
                finish()
            }

        }.create().run {
            show()
            // getButton returns the buttons only after show(), so their colors are set afterwards.
            getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE)
            getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.GRAY)
        }
    }

    /**
     * Shows the inline error view with a retry button and clears configDeploy, so the onStart
     * called on retry runs the version check and the startup chain again.
     */
    fun showDialogInitError() {
        view_initial_error?.visibility(true)
        frag_error_initial_btn_try?.setOnClickListener {
            view_initial_error?.visibility(false)
            // recreate() rebuilds the activity; onStart and makeStatusTranslucent are also called
            // directly on this instance.
            recreate()
            onStart()
            makeStatusTranslucent()

        }
        window.decorView.apply {
            // Clearing LIGHT_STATUS_BAR with and/inv keeps the other flags and switches the status
            // bar icons to the light style over the error view.
            systemUiVisibility =
                systemUiVisibility and (View.
                SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())

        }
        CitizensApp.instance.configDeploy = null
    }

    /**
     * Clears and disposes the subscriptions. It then unregisters the network callback only if
     * onCreate got far enough to set both lateinit fields, clears the shared config so the next
     * instance loads it again, and logs out of the payment SDK.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable.apply {
            clear()
            dispose()
        }.also {
            if (::networkCallback.isInitialized && ::connectivityManager.isInitialized)
                connectivityManager.unregisterNetworkCallback(networkCallback)
            CitizensApp.instance.configDeploy = null
            VnptPaySdkManager.getInstance().logout()
            Logger.e("main activity was destroyed")
        }
    }

    /**
     * Changes only views whose layout params are MarginLayoutParams and leaves the others alone;
     * assigning layoutParams again makes the view request a new layout.
     */
    private fun setMarginTop(view: View, topMargin: Int) {
        val p = view.layoutParams as? ViewGroup.MarginLayoutParams
        if (p != null) {
            p.setMargins(
                p.leftMargin,
                topMargin,
                p.rightMargin,
                p.bottomMargin
            )
            view.layoutParams = p
        }
    }

    /**
     * Returns the language of the default locale, which setLocale sets; for the "vn" preference
     * this is "vn", not "vi".
     */
    override fun getLocaleCurrent(): String {
        return Locale.getDefault().language
    }

    /**
     * Moves the FCM subscription to the language-specific topic. The base topic is unsubscribed in
     * either branch, then the suffixed topic is subscribed or unsubscribed according to the
     * "subscribe" preference.
     */
    override fun needSubscribeFcm() {
        // Does nothing when configDeploy, its configuration or notificationTopic is null.
        CitizensApp.instance.configDeploy?.run {
            configuration?.notificationTopic?.let {
                Logger.d("topic $it")

                // Example: topic "news" with locale "vi" gives "news-vi"; any other locale, such
                // as "en", gives "news-en".
                val prefix = if (getLocaleCurrent() == "vi" || getLocaleCurrent() == "vn") {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(it)
                    "$it-vi"
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(it)
                    "$it-en"
                }

                if (ShaPref.getShaPrefBoolean(this@MainActivity, "subscribe")) {
                    FirebaseMessaging.getInstance().subscribeToTopic(prefix)
                        .addOnCompleteListener {
                            Logger.d("subscribe $prefix")
                        }
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(prefix)
                        .addOnCompleteListener {
                            Logger.d("unsubscribe $prefix")
                        }
                }

            }

        }
    }

    /**
     * Leaves the text unchanged when the view or the app version name is null.
     */
    override fun setVersionName(textView: TextView?) {
        textView?.let {
            CitizensApp.instance.getVersionName()?.let {
                textView.text = it
            }
        }

    }

    /**
     * Registered in onResume and removed in onStop, so network error popups appear only in
     * between. NO_RESPONSE and SERVER_ERROR show the generic error description and return early;
     * every other state falls through to the unknown-error message.
     */
    override fun onResume() {
        super.onResume()
        NetworkEvent.register(this@MainActivity) { state ->
            when (state) {
                NetworkState.NO_RESPONSE -> {
                    showPopupError(getString(R.string.generic_http_error_desc))
                    return@register
                }
                NetworkState.SERVER_ERROR -> {
                    showPopupError(getString(R.string.generic_http_error_desc))
                    return@register
                }
                else -> {
                }
            }
            showPopupError(getString(R.string.generic_http_error_unknown))
        }
    }

    override fun onStop() {
        super.onStop()
        NetworkEvent.unregister(this@MainActivity)
    }

    /**
     * Renews the QNM token synchronously with the client_credentials grant, using tokenUrl,
     * consumerKey and consumerSecret from the stored config. blockingGet blocks the calling thread
     * and rethrows a failed request, which this method does not catch. It does nothing when the
     * config or its configuration is null.
     */
    fun refreshTokenQNM() {
        CitizensApp.instance.configDeploy?.run {
            configuration?.let { configuration ->
                val token = SERVICE_AUTH_QNM.getTokenOrLoginOidc(
                    configuration.tokenUrl,
                    null,
                    null,
                    "client_credentials",
                    configuration.consumerKey,
                    configuration.consumerSecret
                ).blockingGet()

                CitizensApp.instance.saveTokenQNM(token.access_token)
            }

        }

    }

    /**
     * Renews the base access token synchronously; the branch depends on whether a refresh token is
     * stored and whether the user is logged in. With no refresh token, a logged-in user gets only
     * a MessageEvent on the default EventBus, and a guest gets a fresh client_credentials token.
     */
    fun refreshToken() {
        CitizensApp.instance.configDeploy?.run {
            configuration?.let { configuration ->
                if (CitizensApp.instance.hasRefreshToken()) {
                    try {
                        // A guest refreshes with the client_credentials grant, and the stored
                        // refresh token is then cleared, so the next call takes the new-token
                        // branch below. A logged-in user refreshes with the refresh_token grant
                        // and keeps the existing refresh token.
                        if (!CitizensApp.instance.isLogin()) {
                            val token = SERVICE_AUTH.getRefreshToken(
                                configuration.tokenEndpoint ?: "",
                                CitizensApp.instance.getRefreshTokenValue(),
                                "client_credentials",
                                configuration.clientId,
                                configuration.clientSecret
                            ).blockingGet()

                            CitizensApp.instance.saveAccessToken(token.access_token)
                            CitizensApp.instance.saveRefreshToken(null)
                        } else {
                            val token = SERVICE_AUTH.getRefreshToken(
                                configuration.tokenEndpoint ?: "",
                                CitizensApp.instance.getRefreshTokenValue(),
                                "refresh_token",
                                configuration.clientId,
                                configuration.clientSecret
                            ).blockingGet()

                            CitizensApp.instance.saveAccessToken(token.access_token)
                        }

                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                        // blockingGet rethrows request errors as unchecked exceptions, which land
                        // here. The refresh token is cleared, a logged-in user gets a
                        // MessageEvent, and the session is logged out.
                        CitizensApp.instance.saveRefreshToken(null)
                        if (CitizensApp.instance.isLogin())
                            EventBus.getDefault().post(MessageEvent())
                        CitizensApp.instance.logout() // expire
                        // Starts again from the top with the refresh token cleared and the session
                        // logged out.
                        refreshToken()
                    }

                } else {
                    if (CitizensApp.instance.isLogin())
                        EventBus.getDefault().post(MessageEvent())
                    else {
                        val token = SERVICE_AUTH.getTokenOrLoginOidc(
                            configuration.tokenEndpoint ?: "",
                            null,
                            null,
                            "client_credentials",
                            configuration.clientId,
                            configuration.clientSecret
                        ).blockingGet()

                        // Stores both tokens from the response, as getTokenBase does at startup.
                        CitizensApp.instance.saveAccessToken(token.access_token)
                        CitizensApp.instance.saveRefreshToken(token.refresh_token)
                    }
                }

            }
        }
    }

    /**
     * The system back key always asks onBackPress to show the previous child again afterwards.
     */
    override fun onBackPressed() {
        onBackPress(true)
    }

    /**
     * Sets the language before inflating, records the static instance, and wires window insets,
     * the splash listener, the network callback, the toolbar listener and the drawer buttons. The
     * tab fragments and bottom navigation are not set up here; that waits for the splash view's
     * visibility to change.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initLanguage runs before setContentView, so the inflated layout uses the chosen locale.
        initLanguage()
        setContentView(R.layout.activity_main)
        mainActivity = this@MainActivity
        setVersionName(activity_main_version_name)
        makeStatusTranslucent()
        // A "pushNotif" notification from NotificationCenter runs getUnreadCount again.
        NotificationCenter.defaultCenter().addFunctionForNotification("pushNotif", Runnable {
            Logger.d("trigger from notify")
            // get count
            getUnreadCount()
        })
        // The toolbar is pushed down by the status bar inset while cl_main is pulled up by the
        // same amount. Example: a 24 px inset gives the toolbar a 24 px top margin and cl_main a
        // -24 px one, so the content reaches under the status bar. The insets are returned
        // unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(fl_main) { _, insets ->
            relToolbar?.run { setMarginTop(this, insets.systemWindowInsetTop) } // for extend view Beyond the safe area inset - top
            cl_main?.run {
                setMarginTop(this, -insets.systemWindowInsetTop)
            } // for extend view Beyond the safe area inset - top
            insets
        }
        // The tag stores the splash view's starting visibility, so the layout listener can tell
        // when it changes.
        rel_splash_screen?.tag =
            rel_splash_screen?.visibility

        // once the splash screen visibility changes, the main content is set up
        rel_splash_screen?.viewTreeObserver?.addOnGlobalLayoutListener {
            // Runs on every global layout pass but acts only when the visibility differs from the
            // tag; updating the tag first makes the setup run once per change rather than on each
            // pass.
            if (rel_splash_screen?.visibility !=
                rel_splash_screen?.tag
            ) {
                rel_splash_screen?.tag = rel_splash_screen?.visibility
                // contentFragment is added last and is the only tab not hidden, so it becomes the
                // visible tab, matching activeFragment's starting value.
                setUpContentBottomNav(notiParentFrag)
                setUpContentBottomNav(settingsFragment)
                setUpContentBottomNav(contentFragment)
                requestPermission()
                setUpBottomNav()
                getUnreadCount()
            }
        }

        networkCallback = object : ConnectivityManager.NetworkCallback() {}
        connectivityManager = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // On API 24 and higher the callback follows the default network; below that it is
        // registered for any network with the internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val request = NetworkRequest.Builder()
            request.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

            connectivityManager.registerNetworkCallback(request.build(), networkCallback)
        }
        relToolbar?.setListener(this)
        navigate2DetailNoti()
        handleMenuLeft()

    }

    // tất cả các thao tác khi lick 1 tab menu left. để đóng menu left và di chuyển
    // tới tab chính ( nếu có )

    private fun actionFromMenuLeft() {
        drawer_layout?.closeDrawer(GravityCompat.END)
        // changeTab goes through onNavigationItemSelected, so activeFragment is the content tab
        // before a handler calls addFragment.
        if (activeFragment != contentFragment) {
            changeTab(Constant.NAV_TAB_INDEX_HOME)
        }
    }

    /**
     * Wires each drawer entry. Most entries first check the active tab's last child and do nothing
     * when that screen is already on top; otherwise they add a HomeFragment with the matching flag
     * and clearAll set. Entries that open a WebViewFragment also check for a tag, since the class
     * alone cannot tell those screens apart.
     */
    private fun handleMenuLeft() {
        btn_drawer_home?.run {
            setOnClickListener {
                actionFromMenuLeft()
            }
        }
        btn_drawer_tbcq?.run {
            setOnClickListener {
                actionFromMenuLeft()
                // The empty if branch means a click only closes the drawer when this screen is
                // already on top.
                if (activeFragment.findLastChildFragment(activeFragment) is ThongBaoChinhQuyenFragment) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needGovNoti = true
                        ),
                        clearAll = true
                    )
                }
            }
        }
        btn_drawer_hdcq?.run {
            setOnClickListener {
                actionFromMenuLeft()
                if (activeFragment.findLastChildFragment(activeFragment) is HoatDongChinhQuyenFragment) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needGovAct = true
                        ),
                        clearAll = true
                    )
                }
            }
        }

        btn_drawer_paht?.run {
            setOnClickListener {
                actionFromMenuLeft()
                if (activeFragment.findLastChildFragment(activeFragment) is PetitionListFragment) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needListPetition = true
                        ),
                        clearAll = true
                    )
                }
            }
        }

        btn_drawer_dvc?.run {
            setOnClickListener {
                actionFromMenuLeft()
                if (activeFragment.findLastChildFragment(activeFragment) is MainPubServiceFragment) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needDVC = true
                        ), clearAll = true
                    )
                }
            }
        }


        btn_drawer_dl?.run {
            setOnClickListener {
                actionFromMenuLeft()
                if (activeFragment.findLastChildFragment(activeFragment) is TravelingFragment) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needTravel = true
                        ),
                        clearAll = true
                    )
                }
            }
        }

        btn_drawer_yt?.run {
            setOnClickListener {
                actionFromMenuLeft()
                if (activeFragment.findLastChildFragment(activeFragment) is MainHealthFragment) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needHealth = true
                        ),
                        clearAll = true
                    )
                }
            }
        }

        btn_drawer_kbyt?.run {
            setOnClickListener {
                actionFromMenuLeft()
                // Both conditions must hold: a WebViewFragment on top and a child tagged "kbyt"
                // present.
                if (activeFragment.findLastChildFragment(activeFragment) is WebViewFragment
                    && activeFragment.isExistedFragByTag(activeFragment, "kbyt")
                ) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needKBYT = true
                        ),
                        clearAll = true
                    )
                }
            }
        }

        btn_drawer_bhxh?.run {
            setOnClickListener {
                actionFromMenuLeft()
                if (activeFragment.findLastChildFragment(activeFragment) is MainSocialInsurance) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needBHXH = true
                        ),
                        clearAll = true
                    )
                }
            }
        }

        btn_drawer_gd?.run {
            setOnClickListener {
                actionFromMenuLeft()
                if (activeFragment.findLastChildFragment(activeFragment) is MainEduFragment) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needGD = true
                        ),
                        clearAll = true
                    )
                }
            }
        }
        btn_drawer_gt?.run {
            setOnClickListener {
                actionFromMenuLeft()
                if (activeFragment.findLastChildFragment(activeFragment) is MainTrafficFragment) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needGT = true
                        ),
                        clearAll = true
                    )
                }
            }
        }
        btn_drawer_nn?.run {
            setOnClickListener {
                actionFromMenuLeft()
                if (activeFragment.findLastChildFragment(activeFragment) is MainNewsAgriFragment) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needNN = true
                        ),
                        clearAll = true
                    )
                }
            }
        }
        btn_drawer_dvd?.run {
            setOnClickListener {
                actionFromMenuLeft()
                if (activeFragment.findLastChildFragment(activeFragment) is MainElectServiceFragment) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needDVD = true
                        ),
                        clearAll = true
                    )
                }
            }
        }

        btn_drawer_cn?.run {
            setOnClickListener {
                actionFromMenuLeft()
                if (activeFragment.findLastChildFragment(activeFragment) is MainWaterFragment) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needCN = true
                        ),
                        clearAll = true
                    )
                }
            }
        }

        btn_drawer_dbkc?.run {
            setOnClickListener {
                actionFromMenuLeft()
                if (activeFragment.findLastChildFragment(activeFragment) is EmergencyBookmarkFragment) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needDBKC = true
                        ),
                        clearAll = true
                    )
                }
            }
        }
        btn_drawer_hc?.run {
            setOnClickListener {
                actionFromMenuLeft()
                if (activeFragment.findLastChildFragment(activeFragment) is MainAdministrativeFragment) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needHC = true
                        ),
                        clearAll = true
                    )
                }
            }
        }

        btn_drawer_tmdt?.run {
            setOnClickListener {
                actionFromMenuLeft()
                if (activeFragment.findLastChildFragment(activeFragment) is MainEcommerceFragment) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needTMDT = true
                        ),
                        clearAll = true
                    )
                }
            }
        }

        btn_drawer_nnh?.run {
            setOnClickListener {
                actionFromMenuLeft()
                if (activeFragment.findLastChildFragment(activeFragment) is MainMediaFragment) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needNNH = true
                        ),
                        clearAll = true
                    )
                }
            }
        }



        // This entry only closes the drawer and shows a fixed short toast; it opens no screen.
        btn_drawer_ttld?.run {
            setOnClickListener {
                actionFromMenuLeft()
                Toast.makeText(
                    this@MainActivity,
                    "Chức năng đang phát triển",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        btn_drawer_khcn?.run {
            setOnClickListener {
                actionFromMenuLeft()
                if (activeFragment.findLastChildFragment(activeFragment) is MainTechFragment) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needKHCN = true
                        ),
                        clearAll = true
                    )
                }
            }
        }
        // Unlike most entries, this one and the next add their HomeFragment on every click,
        // without checking the current screen.
        btn_drawer_cvt?.run {
            setOnClickListener {
                actionFromMenuLeft()
                addFragment(
                    frag = HomeFragment.getInstance(
                        needCVT = true
                    ),
                    clearAll = true
                )
            }
        }

        btn_drawer_tt_vi?.run {
            setOnClickListener {
                actionFromMenuLeft()
                addFragment(
                    frag = HomeFragment.getInstance(
                        needTTV = true
                    ),
                    clearAll = true
                )
            }
        }
        btn_drawer_ql_rung?.run {
            setOnClickListener {
                actionFromMenuLeft()
                if (activeFragment.findLastChildFragment(activeFragment) is WebViewFragment
                    && activeFragment.isExistedFragByTag(
                        activeFragment,
                        "qlr"
                    )
                ) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needQLR = true
                        ),
                        clearAll = true
                    )
                }

            }
        }
        btn_drawer_land?.run {
            setOnClickListener {
                actionFromMenuLeft()
                if (activeFragment.findLastChildFragment(activeFragment) is WebViewFragment
                    && activeFragment.isExistedFragByTag(
                        activeFragment,
                        "dd"
                    )
                ) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needDD = true
                        ),
                        clearAll = true
                    )
                }
            }
        }
        btn_drawer_dtxd?.run {
            setOnClickListener {
                actionFromMenuLeft()
                if (activeFragment.findLastChildFragment(activeFragment) is WebViewFragment
                    && activeFragment.isExistedFragByTag(
                        activeFragment,
                        "dtxd"
                    )
                ) {
                } else {
                    addFragment(
                        frag = HomeFragment.getInstance(
                            needDTXD = true
                        ),
                        clearAll = true
                    )
                }
            }
        }
        // The cast holds because actionFromMenuLeft has just switched to the content tab.
        relInfoUser?.run {
            setOnClickListener {
                actionFromMenuLeft()
                (activeFragment as ContentFragment).showAccountFragment()

            }
        }
    }

    /**
     * Only a non-null notificationId extra switches tabs here; needShowDetailNoti does the detail
     * navigation.
     */
    private fun navigate2DetailNoti() {
        if (intent.hasExtra("notificationId") && intent.getStringExtra("notificationId") != null) {
            changeTab(Constant.NAV_TAB_INDEX_NOTIFICATION)
        }
    }

    /**
     * Yes ends the task with finishAndRemoveTask, which also removes it from recents; No only
     * dismisses the dialog.
     */
    private fun showDialogExitApp() {
        AlertDialog.Builder(this).apply {

            setTitle(getString(R.string.string_title_dialog_exitapp))
            setMessage(getString(R.string.string_message_dialog_exitapp))

            setPositiveButton(getString(R.string.string_yes_exitapp)) { _, _ -> finishAndRemoveTask() }
            setNegativeButton(
                getString(R.string.string_no_exitapp)
            ) { dialog, _ -> dialog.dismiss() }

        }.create().run {
            show()
            getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(Color.BLUE)
            getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(Color.GRAY)
        }
    }


    /**
     * Requests camera, storage and location together; RxPermissions emits true only when every one
     * of them is granted, otherwise a warning toast is shown.
     */
    @SuppressLint("CheckResult")
    private fun requestPermission() {
        RxPermissions(this).let {
            disposable.add(
                it.request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                    .subscribe { isGranted ->
                        if (isGranted) {
                            Logger.d("had permission")
                        } else {
                            Toasty.warning(
                                this@MainActivity,
                                "Bạn chưa cấp quyền cho ứng dụng truy cập máy ảnh, vị trí và bộ nhớ máy",
                                Toast.LENGTH_LONG,
                                true
                            ).show()
                        }
                    }
            )
        }


    }

    /**
     * Removes any fragment already registered under the same class-name tag before adding, so a
     * second call does not stack duplicates; every fragment except a ContentFragment is added
     * hidden.
     */
    private fun setUpContentBottomNav(frag: BaseFragment) {
        supportFragmentManager.beginTransaction().apply {
            this@MainActivity.supportFragmentManager.findFragmentByTag(frag.javaClass.simpleName)
                ?.let { remove(it) }
            add(R.id.main_fm_container, frag, frag::class.java.simpleName)
            if (frag !is ContentFragment)
                hide(frag)
        }.commit()
    }

    private fun setUpBottomNav() {
        // The listener is set before selectedItemId, so selecting home runs
        // onNavigationItemSelected and its home branch.
        content_bottom_nav?.setOnNavigationItemSelectedListener(this)
        content_bottom_nav?.selectedItemId = R.id.action_home

        // Lets the notification item's labels wrap over several lines and centers them.
        val largeLabel =
            content_bottom_nav.findViewById<View>(R.id.action_notification)
                .findViewById<TextView>(R.id.largeLabel)
        val smallLabel =
            content_bottom_nav.findViewById<View>(R.id.action_notification)
                .findViewById<TextView>(R.id.smallLabel)

        smallLabel.isSingleLine = false
        largeLabel.isSingleLine = false

        smallLabel.gravity = Gravity.CENTER
        largeLabel.gravity = Gravity.CENTER

    }


    /**
     * Creates the badge on first use, then sets its count and a red background.
     */
    private fun setUpBadgeNotify(count: Int) {
        content_bottom_nav?.getOrCreateBadge(R.id.action_notification)?.apply {
            number = count
            backgroundColor = Color.RED
        }

    }


    fun checkIfHadPermissionCamera(): Boolean {
        val permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        return permissionCheck == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns true only when both read and write storage are granted.
     */
    fun checkIfHadPermissionWriteReadStorage(): Boolean {
        val readExternal = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val writeExternal = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        return readExternal == PackageManager.PERMISSION_GRANTED && writeExternal == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns true only when both coarse and fine location are granted.
     */
    fun checkIfHadLocation(): Boolean {
        val locationCoarse =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        val locationFine =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        return locationCoarse == PackageManager.PERMISSION_GRANTED &&
                locationFine == PackageManager.PERMISSION_GRANTED
    }

    /**
     * These OnMainListener overrides forward to the request and check methods above.
     */
    override fun requestPermissionUser() {
        requestPermission()
    }

    override fun isHavePermissionCamera(): Boolean {
        return checkIfHadPermissionCamera()
    }

    override fun isHavePermissionLocation(): Boolean {
        return checkIfHadLocation()
    }

    override fun isHavePermissionStorage(): Boolean {
        return checkIfHadPermissionWriteReadStorage()
    }

    /**
     * Assigns systemUiVisibility rather than adding to it, so any other flags are replaced.
     * LIGHT_STATUS_BAR gives dark icons and LAYOUT_FULLSCREEN lets content draw under the status
     * bar, whose color defaults to transparent.
     */
    fun makeStatusTranslucent(color: Int = Color.TRANSPARENT) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = color
    }

    /**
     * Returning true keeps the tapped item selected. The menu and notification items return false,
     * so the previous tab stays highlighted while the drawer toggles or the toast shows.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        activeFragment.hideKeyboard()
        when (item.itemId) {

            R.id.action_home -> {
                if (drawer_layout?.isDrawerOpen(GravityCompat.END) == true) {
                    drawer_layout?.closeDrawer(GravityCompat.END)
                }
                // From another tab it switches to contentFragment; tapping home while already
                // there and below the root resets the tab with a fresh HomeFragment.
                if (activeFragment != contentFragment) {
                    changeFragment(activeFragment, contentFragment)
                } else {
                    if (activeFragment.isAdded) {
                        if (activeFragment is ContentFragment &&
                            !activeFragment.isRootFragment()
                        ) {
                            addFragment(
                                frag = HomeFragment.getInstance(),
                                addToBackStack = false,
                                clearAll = true
                            )
                        }
                    } // xoa het fr home

                }
                return true
            }

            R.id.action_menu -> {
                if (drawer_layout.isDrawerOpen(GravityCompat.END)) {
                    drawer_layout?.closeDrawer(GravityCompat.END)
                } else {
                    drawer_layout?.openDrawer(GravityCompat.END)
                }
                return false
            }

            R.id.action_notification -> {
                Toasty.normal(this, "Chức năng đang phát triển", Toast.LENGTH_LONG).show()

                return false
            }

            R.id.action_setting -> {
                if (drawer_layout?.isDrawerOpen(GravityCompat.END) == true) {
                    drawer_layout?.closeDrawer(GravityCompat.END)
                }
                // Tapping settings while on a nested settings screen resets it with a fresh
                // ParentSettingsFragment before the switch.
                if (activeFragment.isAdded) {
                    if (activeFragment is ParentSettingsFragment &&
                        !activeFragment.isRootFragment()
                    ) {
                        addFragment(
                            frag = ParentSettingsFragment(),
                            addToBackStack = false,
                            clearAll = true
                        )
                    }
                }

                changeFragment(activeFragment, settingsFragment)
                // Restores the default status bar style for the settings tab.
                makeStatusTranslucent()
                return true
            }
        }
        return false
    }

    /**
     * Returns the active tab's top child as findLastChildFragment reports it, which may be null.
     */
    override fun findListChildFragment(): Fragment? {
        return activeFragment.findLastChildFragment(activeFragment)
    }


    /**
     * Handles a notification launch once: it switches tab, passes the id to DetailNotiFragment
     * through the notification parent, then removes the extra so later calls do nothing. The safe
     * cast makes the detail step a no-op unless the active fragment is the notification parent.
     */
    override fun needShowDetailNoti() {
        if (intent.hasExtra("notificationId")) {
            intent.getStringExtra("notificationId")?.run {
                changeTab(Constant.NAV_TAB_INDEX_NOTIFICATION)
                (activeFragment as? NotificationParentFragment)?.commitFragmentFromParent(
                    DetailNotiFragment(), this
                )
                intent.removeExtra("notificationId")
            }
        }
    }


    /**
     * A fragment placed directly in android.R.id.content is popped first. Otherwise a root screen
     * on a tab other than home goes back to home and returns early, a root home tab asks whether
     * to exit, and a nested screen lets the active fragment handle back.
     */
    override fun onBackPress(needShowPrev: Boolean) {
        if (supportFragmentManager.findFragmentById(android.R.id.content) != null) {
            supportFragmentManager.popBackStack()
        } else {
            if (activeFragment.isRootFragment()) {
                if (activeFragment !is ContentFragment) {
                    changeTab(Constant.NAV_TAB_INDEX_HOME)
                    return
                } else showDialogExitApp()
            } else activeFragment.onBackPressed()
        }
        // When needShowPrev is set, the target fragment of the top child is shown again after the
        // back step.
        if (needShowPrev) activeFragment.findLastChildFragment(activeFragment)
            ?.let {
                it.targetFragment?.run {
                    (this as BaseFragment).show()
                }
            }
    }

    /**
     * Switches to the home tab first when needed, so the cast to ContentFragment holds.
     */
    override fun onAvatarPress() {
        if (activeFragment !is ContentFragment) {
            changeTab(Constant.NAV_TAB_INDEX_HOME)
        }
        (activeFragment as ContentFragment).showAccountFragment()
    }

    /**
     * hideToolbar(true) and contentBelowToolBar(false) both set the toolbar to GONE.
     */
    override fun hideToolbar(hide: Boolean) {
        relToolbar?.visibility = if (hide) View.GONE else View.VISIBLE
    }

    override fun showToolbar(show: Boolean) {
        relToolbar?.show(show)
    }

    override fun showBackButton(show: Boolean) {

        relToolbar?.showToolbarBackButton(show)
    }

    override fun showAvatar(show: Boolean) {
        relToolbar?.showAvatar(show)
    }

    override fun setBackgroundToolbar(background: Int) {
        relToolbar?.setBackgroundToolbar(background)
    }

    override fun contentBelowToolBar(isBelow: Boolean) {
        relToolbar?.visibility = if (isBelow) View.VISIBLE else View.GONE
    }


    /**
     * commit runs asynchronously, but activeFragment is updated at once, and the newly shown
     * fragment then resets the toolbar to its own state.
     */
    private fun changeFragment(hide: BaseFragment, show: BaseFragment) {
        supportFragmentManager.beginTransaction()
            .hide(hide)
            .show(show)
            .commit()

        activeFragment = show
        activeFragment.apply {
            resetToolbarState()
        }
    }

    /**
     * Delegates to the active tab and tags the fragment with its class simple name.
     */
    override fun replaceFragment(
        frag: BaseFragment,
        addToBackStack: Boolean,
        showBottomNav: Boolean
    ) {
        activeFragment.replaceChildFragment(activeFragment, frag, frag.javaClass.simpleName, addToBackStack)
    }

    override fun addFragmentFromParent(frag: BaseFragment) {
        activeFragment.addChildFragmentFromParent(activeFragment, frag)
    }

    override fun addFragment(
        frag: BaseFragment,
        addToBackStack: Boolean,
        clearAll: Boolean,
        tag: String
    ) {
        // Does nothing while the active tab is not attached; otherwise it hides the keyboard and
        // adds frag as a child of the active tab with the given tag and clearAll.
        if (activeFragment.isAdded) {
            activeFragment.hideKeyboard()
            activeFragment.addChildFragment(activeFragment, frag, tag, clearAll)
        }
    }

    /**
     * Returns null when the activity is being destroyed or finishing; otherwise it returns a
     * non-cancelable dialog with a transparent window, so only the custom loading layout shows.
     */
    private fun createLoading(): AlertDialog? {
        return if (isDestroyed || isFinishing) {
            null
        } else {
            val builder = AlertDialog.Builder(this)
            builder.setView(R.layout.layout_custom_loading_indicator)
            builder.setCancelable(false)
            return builder.create().also {
                it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    /**
     * Always dismisses the previous dialog first, so mLoadingDialog holds at most one.
     */
    override fun showLoading() {
        hideLoading()
        mLoadingDialog = createLoading()
        mLoadingDialog.let {
            it?.let {
                if (!it.isShowing) {
                    if (!isDestroyed || !isFinishing) {
                        it.setCancelable(false)
                        it.setCanceledOnTouchOutside(false)
                        it.show()
                    }

                }
            }
        }
    }

    /**
     * Does nothing when no dialog is held; configDeploy calls it before loading the config.
     */
    override fun hideLoading() {
        mLoadingDialog?.dismiss()
        mLoadingDialog = null
    }

    override fun showBottomNavBar(show: Boolean) {
        content_bottom_nav?.visibility = if (show) View.VISIBLE else View.GONE

    }

    /**
     * Adds the toolbar's top margin, which the insets listener sets to the status bar inset.
     * Example: a 56 px toolbar with a 24 px margin reports 80. Returns 0 when there is no toolbar
     * view.
     */
    override fun getToolBarHeight(): Int {

        return if (relToolbar != null) {
            relToolbar.height + ((relToolbar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)

        } else 0
    }

    override fun getToolBar(): CustomToolBar {
        return relToolbar
    }

    /**
     * Applies the same color resource to the status bar, the main holder, the active fragment and
     * the toolbar.
     */
    override fun updateBackgroundColor(backgroundColorId: Int) {

        Constant.setUpStatusBarLight(this@MainActivity, backgroundColorId)
        main_holder?.setBackgroundResource(backgroundColorId)
        activeFragment.setBackgroundColor(backgroundColorId)
        relToolbar?.setBackgroundResource(backgroundColorId)

    }

    /**
     * Shows the given drawable and the sign-up block, and hides the signed-in block.
     */
    override fun updateAvatar(resourceId: Int) {
        drawer_img_avatar?.setImageResource(resourceId)
        ui_sign_up?.visibility(true)
        ui_sign_in?.visibility(false)
    }

    /**
     * Acts only for a logged-in user whose info is loaded: it shows the signed-in block with the
     * avatar and full name.
     */
    override fun updateAvatarLogin() {
        if (CitizensApp.instance.isLogin()) {
            CitizensApp.instance.infoUser?.let { user ->
                ui_sign_in?.visibility(true)
                ui_sign_up?.visibility(false)
                drawer_img_avatar?.loadAvatarFromId(user.avatarId)
                drawer_txt_fullName?.text = user.fullname
            }
        }
    }

    /**
     * Maps tab constants to menu items, and any value other than notification or home selects
     * settings. Setting selectedItemId runs onNavigationItemSelected once the listener is
     * attached.
     */
    override fun changeTab(tab: Int) {
        when (tab) {
            Constant.NAV_TAB_INDEX_NOTIFICATION -> content_bottom_nav.selectedItemId = R.id.action_notification
            Constant.NAV_TAB_INDEX_HOME -> content_bottom_nav.selectedItemId = R.id.action_home
            else -> content_bottom_nav.selectedItemId = R.id.action_setting
        }
    }


    fun getUnreadCount() {
    }


    /**
     * Holds the activity set in onCreate. getInstance throws UninitializedPropertyAccessException
     * before any onCreate, and after a recreation it returns the newest instance.
     */
    companion object {
        private lateinit var mainActivity: MainActivity
        fun getInstance(): MainActivity = mainActivity
    }
}

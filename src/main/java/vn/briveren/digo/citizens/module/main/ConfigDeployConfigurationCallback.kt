/*
 * Finishes the start-up step begun by ConfigDeployConsumer once the OpenID configuration fetch
 * returns. On failure it shows the init error dialog and stops; on success it copies the token
 * endpoint into the deploy config, stores that config in the app again, then asks the activity for
 * the base token and for the FCM subscription.
 */
package vn.briveren.digo.citizens.module.main

import com.orhanobut.logger.Logger

import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationServiceConfiguration

import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.model.common.ConfigDeploy

/** After fetch OpenID configuration from issuer then get token base*/
internal class ConfigDeployConfigurationCallback(
    private val consumer: ConfigDeployConsumer,
    private val deploy: ConfigDeploy
) : AuthorizationServiceConfiguration.RetrieveConfigurationCallback {

    override fun onFetchConfigurationCompleted(
        configuration: AuthorizationServiceConfiguration?,
        e: AuthorizationException?
    ) {
        if (e != null) {
            Logger.e("failed to fetch configuration")
            consumer.activity.showDialogInitError()
            return
        }
        // If both arguments are null, nothing happens and no dialog is shown.
        if (configuration != null) {
            Logger.e("auth is " + configuration.tokenEndpoint)
            // The endpoint is written into deploy before it is stored, so the app-wide copy
            // carries the discovered endpoint rather than the value it was loaded with.
            deploy.configuration.tokenEndpoint = configuration.tokenEndpoint.toString()
            CitizensApp.getInstance().setConfigDeployApp(deploy)
            Logger.e("config is " + deploy.configuration)
            consumer.activity.getTokenBase(
                configuration.tokenEndpoint.toString(),
                deploy.configuration.clientId,
                deploy.configuration.clientSecret,
                deploy.configuration.tokenUrl,
                deploy.configuration.consumerKey,
                deploy.configuration.consumerSecret
            )
            consumer.activity.needSubscribeFcm()
        }
    }
}

/*
 * Receives the loaded deploy config, stores it in the app, then starts fetching the OpenID
 * configuration from the config's issuer; ConfigDeployConfigurationCallback continues from there
 * and reaches the activity through this consumer's activity field.
 */
package vn.briveren.digo.citizens.module.main

import android.net.Uri

import io.reactivex.functions.Consumer

import net.openid.appauth.AuthorizationServiceConfiguration

import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.model.common.ConfigDeploy

/** After load config deploy*/

internal class ConfigDeployConsumer(val activity: MainActivity) :
    Consumer<ConfigDeploy> {
    override fun accept(deploy: ConfigDeploy) {
        CitizensApp.getInstance().setConfigDeployApp(deploy)
        AuthorizationServiceConfiguration.fetchFromIssuer(
            Uri.parse(deploy.configuration.odicIssuer),
            ConfigDeployConfigurationCallback(
                this,
                deploy
            )
        )
    }

}

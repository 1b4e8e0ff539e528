/*
 * Takes the place fetched for a user, attaches it to that user, stores the user in the app, then
 * asks the activity for the QNM token using the endpoint and client values held by the
 * TokenBaseConsumer.
 */
package vn.briveren.digo.citizens.module.main

import io.reactivex.functions.Consumer

import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.model.AddressNew
import vn.briveren.digo.citizens.model.account.InfoUser

internal class PlaceConsumer(
    private val tokenBase: TokenBaseConsumer,
    private val user: InfoUser
) : Consumer<AddressNew> {
    override fun accept(place: AddressNew) {
        try {
            user.place = place
            CitizensApp.getInstance().infoUser = user
            tokenBase.activity.getTokenQNM(
                tokenBase.tokenEndpointQNM,
                tokenBase.clientIdQNM,
                tokenBase.clientSecretQNM
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

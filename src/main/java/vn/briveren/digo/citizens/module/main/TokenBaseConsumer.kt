/*
 * Receives the user info that follows the base token and makes sure the user is stored in the app
 * before the QNM token is requested. A user with a place id first has the place details fetched,
 * handing off to PlaceConsumer or ErrorConsumer; a user without one goes straight on.
 */
package vn.briveren.digo.citizens.module.main

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.model.account.InfoUser
import vn.briveren.digo.citizens.network.Service

/** After get token base then get token QNM and get detail place from UserInfo*/
internal class TokenBaseConsumer(
    val activity : MainActivity,
    val tokenEndpointQNM: String,
    val clientIdQNM: String,
    val clientSecretQNM: String,
) : Consumer<InfoUser> {
    override fun accept(user: InfoUser) {
        if (user.placeId != null) {
            // The request runs on the IO scheduler and its result is handled on the main thread,
            // where the activity is called.
            Service.SERVICE_ACCOUNT.getDetailPlace(
                user.placeId.toString()
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    PlaceConsumer(
                        this,
                        user
                    ), ErrorConsumer(this)
                )
        } else {
            CitizensApp.getInstance().infoUser = user
            activity.getTokenQNM(tokenEndpointQNM, clientIdQNM, clientSecretQNM)
        }
    }

}

/*
 * Logs a user in with a password grant against the configured token endpoint, then loads the
 * user's profile and, if it has a placeId, that place's details. Each step starts from the
 * previous one's success callback and adds its subscription to the shared disposable. isSuccess
 * reports the outcome: 0 when a token arrives, 1 or 2 once the profile is loaded without or with a
 * place, and -1, -2 or -3 when login, profile or place loading fails.
 */
package vn.briveren.digo.citizens.module.account.viewmodel

import androidx.lifecycle.MutableLiveData
import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.account.Auth
import vn.briveren.digo.citizens.model.account.InfoUser
import vn.briveren.digo.citizens.network.Service

class LoginViewModel : BaseViewModel() {
    /**
     * Counts retries made after status 500; it is only ever increased, so it counts across all
     * login calls of this view model.
     */
    var counter = 0
    val auth = MutableLiveData<Auth>()
    val userName = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val isSuccess = MutableLiveData<Int>()
    fun login(username: String, pass: String) {
        // Stays true through the whole chain until an error or the last step clears it.
        getDataLoading().value = true
        // With no deploy configuration loaded, no request is made, isSuccess is not set and the
        // loading ends.
        CitizensApp.instance.configDeploy?.configuration?.let {
            getDisposable().add(Service.SERVICE_AUTH.getTokenOrLoginOidc(
                tokenEndpoint = it.tokenEndpoint.orEmpty(),
                username = username,
                password = pass,
                grantType = "password",
                clientId = it.clientId,
                clientSecret = it.clientSecret
            )
                .compose(applySchedulers())
                .subscribe({
                    try {
                        auth.value = it
                        isSuccess.value = 0
                        getInfoUser(username)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, {
                    it.printStackTrace()
                    // Loading is cleared even when a retry follows; the nested login call sets it
                    // true again.
                    getDataLoading().value = false
                    // Server errors are retried, at most 5 times
                    if (counter < 5) {
                        when (getStatusCode(it)) {
                            // A failure with no status code, such as no network, fails the login.
                            null -> {
                                isSuccess.value = -1
                            }
                            500 -> {
                                counter += 1
                                // Example: with counter at 4, a 500 raises it to 5 and retries
                                // once more; a further 500 then reaches the else branch and sets
                                // -1.
                                login(username, pass)
                            }
                            else -> {
                                isSuccess.value = -1
                            }
                        }
                    } else {
                        isSuccess.value = -1
                    }
                }))
        } ?: run { getDataLoading().value = false }

    }

    fun getInfoUser(username: String) {
        getDisposable().add(
            Service.SERVICE_ACCOUNT
                .getInfoUser(
                    username
                )
                .compose(applySchedulers())
                .subscribe({
                    try {
                        CitizensApp.instance.infoUser = it
                        // Without a place the chain ends here, so loading is cleared in this
                        // branch.
                        if (it.placeId == null) {
                            getDataLoading().value = false
                            isSuccess.value = 1
                        } else {
                            getDetailPlace(it)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, {
                    getDataLoading().value = false
                    getErrorMessages().value = Constant.getBodyError(it)
                    isSuccess.value = -2
                    toastMessage.value = it.localizedMessage
                })
        )
    }

    fun getDetailPlace(infoUser: InfoUser) {
        getDisposable().add(
            Service.SERVICE_ACCOUNT
                .getDetailPlace(
                    placeId = infoUser.placeId.orEmpty()
                )
                .compose(applySchedulers())
                .doOnTerminate {
                    getDataLoading().value = false
                }
                .subscribe({
                    try {
                        // The place is attached to the same profile object before it is stored on
                        // the application, replacing the one saved in getInfoUser.
                        infoUser.place = it
                        CitizensApp.instance.infoUser = infoUser
                        isSuccess.value = 2
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, {
                    getErrorMessages().value = Constant.getBodyError(it)
                    isSuccess.value = -3
                    toastMessage.value = it.localizedMessage
                })
        )
    }

    /**
     * Only stores the values in the LiveData fields; it does not start a login.
     */
    fun setAccount(userName: String, pass: String) {
        this.userName.value = userName
        this.password.value = pass
    }
}

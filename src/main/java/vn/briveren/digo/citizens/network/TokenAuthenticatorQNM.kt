package vn.briveren.digo.citizens.network

import com.orhanobut.logger.Logger

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.module.main.MainActivity

class TokenAuthenticatorQNM : Authenticator{
    override fun authenticate(route: Route?, response: Response): Request? {
        // Counted per request, through its earlier responses: after five tries, its next
        // challenge gets null, and OkHttp passes the 401/403 on.
        if (generateSequence(response) { it.priorResponse }.count() > 5) {
            return null
        }
        var request: Request? = null
        if (response.code == 401 || response.code == 403) {
            // refresh token
            CitizensApp.instance.saveTokenQNM(null)
            MainActivity.getInstance().refreshTokenQNM()
            Logger.d("return new token qnm")
            // new one
            request = response.request.newBuilder()
                    .header("Authorization", CitizensApp.instance.getTokenQNM())
                    .build()
        }
        // Any other status also yields null, so nothing is retried.
        return request

    }
}

/*
 * Puts an Authorization header on each request, taking its value from
 * CitizensApp.instance.getTokenQNM(), and publishes a NetworkEvent for some server errors.
 */
package vn.briveren.digo.citizens.network

import com.orhanobut.logger.Logger

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

import vn.briveren.digo.citizens.CitizensApp

class HeaderInterceptorQNM : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The token is added as given, with no scheme prefix here, and the original URL is kept.
        val authorizedRequest = chain.request().newBuilder()
            .url(request.url)

            .addHeader("Authorization", CitizensApp.instance.getTokenQNM())
            .build()
        try {
            val response = chain.proceed(authorizedRequest)

            // Only 503 and 500 publish a state; other codes pass silently, and the response is
            // returned whatever its code.
            when (response.code) {
                503 -> NetworkEvent.publish(NetworkState.NO_RESPONSE)
                500 -> NetworkEvent.publish(NetworkState.SERVER_ERROR)
            }
            return response
        } catch (e: IOException) {
            Logger.e(e.message.toString())
            return chain.proceed(authorizedRequest)
        }
    }
}

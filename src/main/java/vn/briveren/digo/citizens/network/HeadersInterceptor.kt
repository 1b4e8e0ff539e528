package vn.briveren.digo.citizens.network

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.data.Constant

/**
 * The platform clients are built once, before the deployment config has loaded, on the fallback
 * domains. At each request this points the URL at the domain that Constant gives for the client's
 * type now ([domainDefault] is the one the client was built with), and adds the access token.
 * 500 and 503 are published through NetworkEvent.
 */
class HeadersInterceptor : Interceptor {
    var domainDefault: String = ""
    private var typeDomain = Service.DOMAIN_API

    fun setTypeDomain(type: Int) {
        typeDomain = type
    }

    private fun currentDomain(): String = when (typeDomain) {
        Service.DOMAIN_IGATE -> Constant.domainIGate
        Service.DOMAIN_PETITION -> Constant.domainPetition
        else -> Constant.domainBase
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        val builder = request.newBuilder()
        if (domainDefault.isNotEmpty() && url.startsWith(domainDefault)) {
            builder.url((currentDomain() + url.removePrefix(domainDefault)).toHttpUrl())
        }
        if (CitizensApp.instance.hasAccessToken()) {
            builder.header("Authorization", CitizensApp.instance.getAccessToken())
        }
        val response = chain.proceed(builder.build())
        when (response.code) {
            503 -> NetworkEvent.publish(NetworkState.NO_RESPONSE)
            500 -> NetworkEvent.publish(NetworkState.SERVER_ERROR)
        }
        return response
    }
}

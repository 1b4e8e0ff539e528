/*
 * Builds Retrofit instances for three kinds of backend, each on its own new OkHttp client with
 * 30-second connect, read and write timeouts and retry on connection failure. getRetrofit adds
 * HeadersInterceptor, set up with the base URL and a domain type, plus TokenAuthenticator;
 * getRetrofitQNM adds HeaderInterceptorQNM and TokenAuthenticatorQNM; getRetrofitKeyCloak adds
 * neither. Nothing is cached, so every call builds a fresh client.
 */
package vn.briveren.digo.citizens.network

import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitConfig {
    /**
     * typeDomain defaults to Service.DOMAIN_API and is handed to the interceptor together with
     * baseUrl as its default domain.
     */
    fun getRetrofit(baseUrl: String, typeDomain: Int = Service.DOMAIN_API): Retrofit {
        val headersInterceptor = HeadersInterceptor()
        headersInterceptor.domainDefault = baseUrl
        headersInterceptor.setTypeDomain(typeDomain)

        val builder = OkHttpClient.Builder()
        // Redirects are off, so a 3xx response reaches the caller as it is.
        builder.followRedirects(false)
        builder.followSslRedirects(false)
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(30, TimeUnit.SECONDS)
        builder.retryOnConnectionFailure(true)
        builder.addInterceptor(headersInterceptor)
        // OkHttp asks the authenticator for a new request when a response comes back 401.
        builder.authenticator(TokenAuthenticator())

        val client = builder.build()
        // Scalars is added before Gson, and Retrofit tries converters in order, so String and
        // primitive bodies are read raw.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
    }

    /**
     * No interceptor or authenticator is added, so requests go out without extra headers and
     * redirects follow OkHttp's default; only Gson converts bodies.
     */
    fun getRetrofitKeyCloak(baseUrl: String): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()

        return Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
    }

    fun getRetrofitQNM(baseUrl: String): Retrofit {
        val builder = OkHttpClient.Builder()
        // Only redirects between HTTP and HTTPS are refused; other redirects are still followed.
        builder.followSslRedirects(false)

        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(30, TimeUnit.SECONDS)
        builder.retryOnConnectionFailure(true)
        builder.addInterceptor(HeaderInterceptorQNM())
        builder.authenticator(TokenAuthenticatorQNM())
        val client = builder.build()

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
    }
}

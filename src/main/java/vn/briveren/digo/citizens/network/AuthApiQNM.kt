/*
 * Retrofit calls that form-post to a token endpoint passed per call through @Url, which replaces
 * the base URL. One call gets a token by grant type, the other refreshes it, and both emit a
 * single Auth.
 */
package vn.briveren.digo.citizens.network

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

import vn.briveren.digo.citizens.model.account.Auth

interface AuthApiQNM {
    @FormUrlEncoded
    @POST
    fun getTokenOrLoginOidc(
        @Url tokenEndpoint: String,
        @Field("username") username: String? = null,
        @Field("password") password: String? = null,
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Single<Auth>

    /**
     * grant_type defaults to refresh_token, so callers pass only endpoint, token and client
     * credentials.
     */
    @FormUrlEncoded
    @POST
    fun getRefreshToken(
        @Url tokenEndpoint: String,
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String = "refresh_token",
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Single<Auth>
}

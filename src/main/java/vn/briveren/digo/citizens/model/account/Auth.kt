package vn.briveren.digo.citizens.model.account

import android.util.Base64

const val scope = "READ"
const val grantType = "client_credentials"
const val grantTypeLogin = "password"
/**
 * NO_WRAP keeps the encoded credentials on one line, as a header value needs.
 */
val basicAuth: String =
    "Basic ${Base64.encodeToString("CLIENT_ID:CLIENT_SECRET".toByteArray(), Base64.NO_WRAP)}"

/**
 * The token endpoint's answer (OAuth2 JSON keys). Both tokens are nullable: a client-credentials
 * grant may come without a refresh token.
 */
data class Auth(
    val access_token: String?,
    val refresh_token: String?
)

/*
 * Retrofit calls on the account service for a user's profile, a single place, and the places under
 * a tag id, each returning one Single result.
 */
package vn.briveren.digo.citizens.network.account

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import vn.briveren.digo.citizens.model.AddressNew
import vn.briveren.digo.citizens.model.account.InfoUser
import vn.briveren.digo.citizens.model.place.ListPlace

interface AccountApi {
    @GET("account/user/{username}")
    fun getInfoUser(@Path("username") username: String): Single<InfoUser>

    @GET("place/{placeId}")
    fun getDetailPlace(@Path("placeId") placeId: String): Single<AddressNew>

    @GET("place")
    fun getListPlace(@Query("tag-id") tagId: String): Single<ListPlace>
}

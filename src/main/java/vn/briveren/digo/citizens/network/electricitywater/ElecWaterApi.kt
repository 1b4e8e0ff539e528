package vn.briveren.digo.citizens.network.electricitywater

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import vn.briveren.digo.citizens.model.common.AffectedRows
import vn.briveren.digo.citizens.model.electricitywater.Bill
import vn.briveren.digo.citizens.network.base.responses.pagable.PageableResponse

/**
 * Electricity and water bills, and the customer codes kept in a user's profile.
 */
interface ElecWaterApi {
    /**
     * A customer's bills of [type] "water" or "electricity", newest first; with [month] and [year],
     * only that month's.
     */
    @GET("ew/bill")
    fun getBills(
        @Query("type") type: String,
        @Query("customer-code") customerCode: String,
        @Query("month") month: String?,
        @Query("year") year: String?,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Single<PageableResponse<Bill>>

    @FormUrlEncoded
    @PUT("account/user/{id}/water-customer-code")
    fun updateInfoCustomerWater(@Path("id") userId: String, @Field("code") customerCode: String): Single<AffectedRows>

    @FormUrlEncoded
    @PUT("account/user/{id}/electricity-customer-code")
    fun updateInfoCustomerElec(@Path("id") userId: String, @Field("code") customerCode: String): Single<AffectedRows>
}

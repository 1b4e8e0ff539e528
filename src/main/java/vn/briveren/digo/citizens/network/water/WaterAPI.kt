/*
 * Retrofit interface for water-service calls, where each method POSTs one request object from the
 * requests package as the JSON body and returns a Single. The customer lookup and bill detail
 * calls decode list wrappers. The installation request and the feedback call both decode
 * FeedBackResponse.
 */
package vn.briveren.digo.citizens.network.water

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import vn.briveren.digo.citizens.model.water.ListCustomerWater
import vn.briveren.digo.citizens.model.water.detailwaterbill.ListDetailWaterBill
import vn.briveren.digo.citizens.network.water.requests.CustomerWater
import vn.briveren.digo.citizens.network.water.requests.DetailWaterBill
import vn.briveren.digo.citizens.network.water.requests.FeedBackWater
import vn.briveren.digo.citizens.network.water.requests.RegisterWater
import vn.briveren.digo.citizens.network.water.response.FeedBackResponse

interface WaterAPI {
    @POST("ctnGetDSKH")
    fun getListCustomer(
        @Body body: CustomerWater,
    ): Single<ListCustomerWater>

    @POST("ctnGetDSHD")
    fun getDetailWaterBill(
        @Body body: DetailWaterBill
    ): Single<ListDetailWaterBill>

    @POST("ctnSetYeuCauLapDat")
    fun fetchRegisterWater(
        @Body body : RegisterWater
    ): Single<FeedBackResponse>


    @POST("ctnSetKhachHangGopY")
    fun feedbackWater(
        @Body body : FeedBackWater,
    ) : Single<FeedBackResponse>

}

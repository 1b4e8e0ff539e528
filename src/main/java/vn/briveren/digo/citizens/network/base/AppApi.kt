package vn.briveren.digo.citizens.network.base

import io.reactivex.Single
import retrofit2.http.GET
import vn.briveren.digo.citizens.model.dashboard.PetitionResponse

/**
 * The petition service (citizens' reports), at Constant.domainPetition.
 */
interface AppApi {
    @GET("pe/petition")
    fun getListPetition(): Single<PetitionResponse>
}

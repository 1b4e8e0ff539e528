/*
 * Retrofit declaration that fetches a LinhVuc list from getdonviioc, filtered by the capdo query
 * value.
 */
package vn.briveren.digo.citizens.network.procedureqnm

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.LinhVuc

interface ProcedureAPI {

    @GET("getdonviioc")
    fun getListLinhVuc(@Query("capdo") capdo: String): Single<List<LinhVuc>>
}

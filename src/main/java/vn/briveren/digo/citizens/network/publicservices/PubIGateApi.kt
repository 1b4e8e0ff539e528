/*
 * Retrofit interface that looks up a dossier by its mahs code through trahoso, and fetches dossier
 * detail by id from the same online dossier path that PubApi uses.
 */
package vn.briveren.digo.citizens.network.publicservices

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import vn.briveren.digo.citizens.model.publicservices.DetailDossier
import vn.briveren.digo.citizens.model.publicservices.documentqnm.DossierQNM

interface PubIGateApi {
    @GET("trahoso")
    fun getListDossier(
        @Query("mahs") keyword: String,
    ): Single<DossierQNM>

    @GET("pa/dossier/{id}/--online")
    fun getDetailDossier(@Path("id") keyword: String): Single<DetailDossier>
}

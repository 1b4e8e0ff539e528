/*
 * Retrofit interface for public-service calls: procedure lookup and paging, costs, forms, levels,
 * file upload, and creating, reading, updating and cancelling dossiers. Each method returns an
 * RxJava Single except the agency name and logo call, which returns an Observable, and no request
 * is sent until a caller subscribes. Creating and updating a dossier both send a
 * DossierOnlineRequest as the body, while creation and file upload both decode an IdResponse.
 */
package vn.briveren.digo.citizens.network.publicservices

import io.reactivex.Observable
import io.reactivex.Single
import java.util.ArrayList
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.account.Nation
import vn.briveren.digo.citizens.model.common.AffectedRows
import vn.briveren.digo.citizens.model.publicservices.Cost
import vn.briveren.digo.citizens.model.publicservices.DetailDossier
import vn.briveren.digo.citizens.model.publicservices.Dossier
import vn.briveren.digo.citizens.model.publicservices.DossierOnlineRequest
import vn.briveren.digo.citizens.model.publicservices.NameAndLogoId
import vn.briveren.digo.citizens.model.publicservices.ProcedureForm
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.CoQuan
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.LinhVuc
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.ProcedureQNM
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc.DetailProcQNM
import vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc.tabs.thongtinchung.QUYETDINHCONGBO
import vn.briveren.digo.citizens.network.base.responses.IdResponse

interface PubApi {
    @GET("bd/procost/--for-online")
    fun getListCost(
        @Query("procedure-id") id: Int
    ): Single<List<Cost>>

    /**
     * Retrofit leaves out any query parameter whose value is null, so passing null for a filter
     * drops it from the URL instead of sending an empty value. The trang page number is always
     * required, and a Kotlin caller that omits soluong sends Constant.DEFAULT_PAGE_SIZE.
     */
    @GET("danhsachtthc")
    fun getListProcedure(
        @Query("madv") madv: String?,
        @Query("malv") malv: String?,
        @Query("tukhoa") keyword: String?,
        @Query("mucdo") mucdo: Int?,
        @Query("doituong") doituong: Int?,
        @Query("istructuyen") istructuyen: Boolean?,
        @Query("capth") capth: Int?,
        @Query("trang") page: Int,
        @Query("soluong") soluong: Int = Constant.DEFAULT_PAGE_SIZE
    ): Single<ProcedureQNM>

    @GET("chi-tiet-tthc")
    fun getDetailProcedure(@Query("matthc") id: String): Single<DetailProcQNM>

    @GET("dslinhvuc")
    fun getField(): Single<List<LinhVuc>>

    @GET("bd/procedure-level")
    fun getAgencyLevel(): Single<ArrayList<Nation>>

    @GET("bd/procedure-form")
    fun getProcedureForm(@Query("procedure-id") id: Int): Single<ArrayList<ProcedureForm>>

    @GET("ba/agency-level")
    fun getProcedureLevel(): Single<ArrayList<Nation>>

    /**
     * Same path as ProcedureAPI.getListLinhVuc, but sent without capdo and decoded as CoQuan
     * entries.
     */
    @GET("getdonviioc")
    fun getOrgan(): Single<List<CoQuan>>

    /**
     * The caller builds the complete RequestBody, so its content type and any multipart encoding
     * come from that body, not from this declaration.
     */
    @POST("fi/file")
    fun uploadFile(@Body fileToUpload: RequestBody): Single<IdResponse>

    @GET("pa/dossier/{id}/--online")
    fun getDetailDossier(@Path("id") keyword: String): Single<DetailDossier>

    @PUT("/pa/dossier/{id}/--cancel")
    fun deleteDossierApplied(
        @Path("id") id: String,
    ): Single<AffectedRows>

    /**
     * Uses the same dossier path as getDetailDossier but with PUT, sending the edited
     * DossierOnlineRequest and decoding the reply as AffectedRows.
     */
    @PUT("pa/dossier/{id}/--online")
    fun updateDossierApplied(
        @Path("id") id: String,
        @Body body: DossierOnlineRequest,
    ): Single<AffectedRows>

    @POST("pa/dossier/--apply-online")
    fun createNewDossier(@Body body: DossierOnlineRequest) : Single<IdResponse>


    @GET("pa/dossier/--public")
    fun getListDossier(
        @Query("page") page: Int,
        @Query("keyword") keyword: String,
        @Query("placeId") placeId: Int,
    ): Single<Dossier>

    @GET("qdcb")
    fun getListIdPublic(
        @Query("qdcbid") id: String,
    ): Single<List<QUYETDINHCONGBO>>

    @GET("ba/agency/{id}/name+logo-id")
    fun getNameAndLoginId(@Path("id") id: Int): Observable<NameAndLogoId>

}

package vn.briveren.digo.citizens.network.base

import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.dashboard.PetitionResponse
import vn.briveren.digo.citizens.model.petition.Petition
import vn.briveren.digo.citizens.model.petition.Tag
import vn.briveren.digo.citizens.network.base.requests.CreatePetitionRequest
import vn.briveren.digo.citizens.network.base.responses.IdResponse
import vn.briveren.digo.citizens.network.base.responses.pagable.PageableResponse

/**
 * The petition service (citizens' reports), at Constant.domainPetition.
 */
interface AppApi {
    @GET("pe/petition")
    fun getListPetition(): Single<PetitionResponse>

    /**
     * A page of petitions, newest first, filed under any of [tagIds] (all when empty).
     */
    @GET("pe/petition")
    fun getPetitions(
        @Query("tag-id") tagIds: List<String>,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Single<PageableResponse<Petition>>

    @GET("pe/petition/{id}")
    fun getPetitionById(@Path("id") id: String): Single<Petition>

    @POST("pe/petition")
    fun createNewPetition(@Body request: CreatePetitionRequest): Single<IdResponse>

    /**
     * A page of the fields (tags) a petition can be filed under.
     */
    @GET("bd/tag")
    fun getTags(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("category-id") categoryId: String = Constant.CATEGORY_PETITION_ID
    ): Single<PageableResponse<Tag>>

    /**
     * Stores a file; [scale] asks for scaled copies of an image.
     */
    @Multipart
    @POST("fi/file")
    fun uploadFileWithScale(
        @Part file: MultipartBody.Part,
        @Part scale: List<MultipartBody.Part>
    ): Single<IdResponse>
}

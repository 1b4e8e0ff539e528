/*
 * Retrofit calls used across modules: registering the device's push token, downloading a file's
 * raw body, and listing camera tags and the cameras under a tag.
 */
package vn.briveren.digo.citizens.network.common

import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.module.camera.DetailTagCamera
import vn.briveren.digo.citizens.module.camera.TagCamera
import vn.briveren.digo.citizens.network.base.responses.pagable.PageableResponse

interface Api {
    /**
     * Registers this device's FCM token, for a user when [userId] is given, else for the device.
     */
    @FormUrlEncoded
    @POST("fcm/device")
    fun createOrUpdateFCM(
        @Field("userId") userId: String? = null,
        @Field("token") token: String = CitizensApp.instance.getTokenFcm()
    ): Single<ResponseBody>

    /**
     * Returns the raw response body and leaves decoding of the file's bytes to the caller.
     */
    @GET("fi/file/{id}")
    fun getFileById(@Path("id") fileId: String): Single<ResponseBody>

    /**
     * The category defaults to Constant.cameraTagId, which is read when the call is made.
     */
    @GET("camera/tag")
    fun getListTagCamera(@Query("category-id") categoryId: String = Constant.cameraTagId): Single<PageableResponse<TagCamera>>

    /**
     * Unlike the other calls, this returns an Observable, though the single HTTP response gives
     * one page.
     */
    @GET("camera")
    fun getListDetailTagCamera(@Query("tag-id") tagId: String): Observable<PageableResponse<DetailTagCamera>>
}

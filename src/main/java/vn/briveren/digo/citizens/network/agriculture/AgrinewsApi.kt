/*
 * Declares Retrofit endpoints for a CMS news and media service, each returned as an RxJava Single
 * that issues the request when subscribed.
 */
package vn.briveren.digo.citizens.network.agriculture

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.model.media.Media

interface AgrinewsApi {

    @GET("danh-sach-cms-ioc")
    fun getListAgrinews(@Query("tieudiem") tieuDiem : Boolean = false,
                        @Query("dmid") maDanhMuc : String,
                        @Query("cmid") maChuyenMuc : String,
                        @Query("p") page : Int,
                        @Query("s") size : Int = 10
    ) : Single<List<AgriPolicy>>

    /**
     * Same path as getListAgrinews, but tieudiem defaults to true, p to 1 and s to 5, so a Kotlin
     * caller passing only the two ids gets the first five items.
     */
    @GET("danh-sach-cms-ioc")
    fun getListAgrinewsHot(@Query("tieudiem") tieuDiem : Boolean = true,
                           @Query("dmid") maDanhMuc : String,
                           @Query("cmid") maChuyenMuc : String,
                           @Query("p") page : Int = 1,
                           @Query("s") size : Int = 5
    ) : Single<List<AgriPolicy>>

    /**
     * Sends ttid as a query parameter with no body and hands back the raw ResponseBody unparsed.
     */
    @POST("cap-nhat-luot-xem")
    fun updateReadArticle(@Query("ttid") id : Int) : Single<ResponseBody>

    @POST("cap-nhat-luot-thich")
    fun updateReactionArticle(@Query("ttid") id : Int) : Single<ResponseBody>

    @GET("chi-tiet-cms-ioc")
    fun getDetailArticleWebPage(@Query("ttid") id : Int) : Single<AgriPolicy>

    /**
     * Without p and s, fetches page 1 with up to 50 items for the given manhom.
     */
    @GET("danh-sach-nghe-nhin-ioc")
    fun getListMedia(@Query("manhom") maNhom : String,
                     @Query("p") page : Int = 1,
                     @Query("s") size : Int = 50
    ) : Single<List<Media>>
}

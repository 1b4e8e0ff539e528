package vn.briveren.digo.citizens.network.news

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.model.news.CategoryC
import vn.briveren.digo.citizens.model.news.CategoryS
import vn.briveren.digo.citizens.model.news.DetailNews

/**
 * The platform's news: articles, special subjects (categories) and notifications.
 */
interface NewsApi {
    /** The latest articles, newest first, 10 a page; pages start at 1. */
    @GET("news/article")
    fun getListArticleNew(@Query("page") page: Int = 1): Single<List<AgriPolicy>>

    @GET("news/article/hot")
    fun getListArticleHot(): Single<List<AgriPolicy>>

    /** Counts one read of the article by the viewer (a user id, type 1, or a device id, type 0). */
    @POST("news/article/{id}/read")
    fun updateReadArticle(
        @Path("id") id: String,
        @Query("viewer-id") viewerId: String,
        @Query("viewer-type") viewerType: Int
    ): Single<ResponseBody>

    @POST("news/article/{id}/reaction")
    fun updateReactionArticle(
        @Path("id") id: Int,
        @Query("viewer-id") viewerId: String,
        @Query("reaction") reaction: Int,
        @Query("viewer-type") viewerType: Int
    ): Single<ResponseBody>

    /** The special subjects, size a page; pages start at 0. */
    @GET("news/category")
    fun getCategory(@Query("page") page: Int, @Query("size") size: Int): Single<CategoryS>

    @GET("news/category/{id}/article")
    fun getListByCategoryId(@Path("id") id: Int): Single<CategoryC>

    @GET("news/notification/{id}")
    fun getDetailNotify(@Path("id") id: String): Single<DetailNews>
}

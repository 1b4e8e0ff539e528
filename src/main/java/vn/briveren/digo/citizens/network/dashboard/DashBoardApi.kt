/*
 * Retrofit calls for the dashboard: the tags of a category and the hot articles. The hot articles
 * come back as the model.common PageableResponse, not the network one.
 */
package vn.briveren.digo.citizens.network.dashboard

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import vn.briveren.digo.citizens.model.common.PageableResponse
import vn.briveren.digo.citizens.model.dashboard.ArticleHot
import vn.briveren.digo.citizens.model.dashboard.ListTag

interface DashBoardApi {
    @GET("dashboard/tag")
    fun getListTags(@Query("category-id") categoryId: String): Single<ListTag>

    @GET("dashboard/article/hot")
    fun getListArticleHot(): Single<PageableResponse<ArticleHot>>
}

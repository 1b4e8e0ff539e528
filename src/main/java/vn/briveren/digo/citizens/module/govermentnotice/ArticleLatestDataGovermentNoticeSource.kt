/*
 * Serves government notice articles to the paging library, one numbered page per request, with
 * each page's string key holding its page number. loadInitial fetches the page held in the page
 * field, and loadAfter fetches params.key and offers the next number until the service returns an
 * empty list. Each success calls onCheckData(null) and each failure passes the error text.
 * Subscriptions go into the caller's CompositeDisposable, so they end when that container is
 * cleared.
 */
package vn.briveren.digo.citizens.module.govermentnotice

import androidx.paging.PageKeyedDataSource

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.network.Service

class ArticleLatestDataGovermentNoticeSource(
    private val compositeDisposable: CompositeDisposable,
    private val onCheckData: (message: String?) -> Unit
) : PageKeyedDataSource<String, AgriPolicy>() {
    /**
     * Only loadInitial reads this, and it is never advanced here, so the first load always
     * requests page 1 unless a caller changes it first.
     */
    var page = 1

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, AgriPolicy>
    ) {
        val disposable =
            Service.SERVICE_AGRI_NEWS.getListAgrinews(false, "THONGBAO", "THONGBAOCHINHQUYEN", page,0)
                .subscribeOn(
                    Schedulers.io()
                )
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe({ listArticleData ->
                    val prevKey =
                        if (listArticleData.isNullOrEmpty()) null else (page - 1).toString()
                    val nextKey =
                        if (listArticleData.isNullOrEmpty()) null else (page + 1).toString()
                    callback.onResult(listArticleData, prevKey, nextKey)
                    onCheckData(null)
                }, { error ->
                    error.printStackTrace()
                    onCheckData(error.localizedMessage)
                })
        compositeDisposable.add(disposable)
    }

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, AgriPolicy>
    ) {
        // The key is always a decimal string made by this class, so toInt succeeds. With key "2",
        // page 2 is requested and nextKey becomes "3".
        val disposable =
            Service.SERVICE_AGRI_NEWS.getListAgrinews(false, "THONGBAO", "THONGBAOCHINHQUYEN", params.key.toInt(),0)
                .subscribeOn(
                    Schedulers.io()
                )
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe({ listArticleData ->
                    val nextKey =
                        if (listArticleData.isNullOrEmpty()) null else (params.key.toInt() + 1).toString()
                    callback.onResult(
                        listArticleData,
                        nextKey
                    )
                    onCheckData(null)
                }, { error ->
                    error.printStackTrace()
                    onCheckData(error.localizedMessage)
                })
        compositeDisposable.add(disposable)
    }


    /**
     * No pages are loaded backwards, so the prevKey given in loadInitial is never used.
     */
    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, AgriPolicy>
    ) {
        //Nothing
    }

}

/*
 * Pages the latest articles for the Paging library, using page numbers as String keys. loadInitial
 * fetches without a page argument, and loadAfter fetches the page named by its key. A non-empty
 * result yields the next key, while an empty or null result yields none and ends paging. Each load
 * reports to onCheckData with null on success or the error message on failure, and its
 * subscription goes into the caller's CompositeDisposable, which owns disposal.
 */
package vn.briveren.digo.citizens.module.news

import androidx.paging.PageKeyedDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.network.Service

class ArticleLatestDataSource(
    private val compositeDisposable: CompositeDisposable,
    private val onCheckData: (error: String?) -> Unit
) :
    PageKeyedDataSource<String, AgriPolicy>() {

    /**
     * Nothing in this class changes this, so the first load's keys come out as previous "0" and
     * next "2".
     */
    var page = 1

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, AgriPolicy>
    ) {
        // The request runs on the io scheduler and delivers on the main thread. On error the
        // paging callback is not called, and only onCheckData hears of it.
        compositeDisposable.add(Service.SERVICE_NEWS.getListArticleNew()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                var previousPage: String? = null

                // With page at 1, a non-empty result gives previous key "0" and next key "2". An
                // empty result gives two null keys, and no loadAfter follows.
                if (!result.isNullOrEmpty())
                    previousPage = (page - 1).toString()
                var nextPage: String? = null

                if (!result.isNullOrEmpty())
                    nextPage = (page + 1).toString()
                callback.onResult(
                    result,
                    previousPage, nextPage
                )

                onCheckData(null)
            }, { throwable ->
                throwable.printStackTrace()
                onCheckData(throwable.localizedMessage)
            })
        )
    }

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, AgriPolicy>
    ) {
        compositeDisposable.add(
            Service.SERVICE_NEWS.getListArticleNew(
                params.key.toInt()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ results ->
                    var nextPage: String? = null

                    if (!results.isNullOrEmpty())
                        // Key "2" requests page 2 and, if that page returns items, passes "3" on.
                        // Keys come only from this class, so toInt always receives a number.
                        nextPage = (params.key.toInt() + 1).toString()

                    callback.onResult(
                        results,
                        nextPage
                    )

                    onCheckData(null)
                }, { throwable ->
                    throwable.printStackTrace()
                    onCheckData(throwable.localizedMessage)
                })
        )
    }

    /**
     * The previous key from loadInitial is never used, because this method does nothing.
     */
    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, AgriPolicy>
    ) {
        // Earlier pages are not loaded
    }
}

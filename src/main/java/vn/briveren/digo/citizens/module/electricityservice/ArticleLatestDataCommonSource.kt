/*
 * Supplies pages of agriculture news articles, filtered by category and section codes, to a
 * PagedList using page numbers as string keys. loadInitial fetches the first page and loadAfter
 * follows the next key, each adding its request to the caller's CompositeDisposable so the caller
 * controls cancellation. Every result is reported to onCheckData: null on success, the error
 * message on failure.
 */
package vn.briveren.digo.citizens.module.electricityservice

import androidx.paging.PageKeyedDataSource

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.network.Service

class ArticleLatestDataCommonSource(
    private val compositeDisposable: CompositeDisposable,
    private val maDanhMuc: String,
    private val maChuyenMuc: String,
    private val onCheckData: (String?) -> Unit
) :
    PageKeyedDataSource<String, AgriPolicy>() {

    /**
     * Only read by loadInitial and never updated, so the first load always asks for page 1; later
     * pages come from params.key.
     */
    var page = 1
    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, AgriPolicy>) {
        compositeDisposable.add(Service.SERVICE_AGRI_NEWS.getListAgrinews(
            maDanhMuc = maDanhMuc,
            maChuyenMuc = maChuyenMuc,
            page = page
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                // An empty page ends paging in both directions
                callback.onResult(
                    response,
                    if (response.isNullOrEmpty()) null else (page - 1).toString(),
                    if (response.isNullOrEmpty()) null else (page + 1).toString()
                )
                onCheckData.invoke(null)
            }, {
                it.printStackTrace()
                // On failure the paging callback is never called, so that load stays unfinished
                // and only onCheckData hears about it.
                onCheckData.invoke(it.localizedMessage)
            })
        )
    }

    /**
     * Continues from the key set by the previous load: key "2" requests page 2 and, if rows
     * arrive, sets "3" as the next key.
     */
    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, AgriPolicy>) {
        compositeDisposable.add(Service.SERVICE_AGRI_NEWS.getListAgrinews(
            maDanhMuc = maDanhMuc,
            maChuyenMuc = maChuyenMuc,
            page = params.key.toInt()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                callback.onResult(response, if (response.isNullOrEmpty()) null else (params.key.toInt() + 1).toString())
                onCheckData.invoke(null)
            }, {
                it.printStackTrace()
                onCheckData.invoke(it.localizedMessage)
            }))
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, AgriPolicy>) {
    }
}

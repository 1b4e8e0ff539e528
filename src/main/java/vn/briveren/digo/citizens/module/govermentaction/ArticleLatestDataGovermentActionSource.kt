/*
 * Pages AgriPolicy news items from a remote service, using page numbers held as strings as the
 * paging keys. loadInitial asks for the page held in `page`, and loadAfter asks for the page named
 * by its key and hands key plus one onward. Each request runs on the io scheduler and delivers its
 * result on the main thread. It is added to the shared CompositeDisposable, so the owner can
 * cancel requests still in flight. onCheckData receives null on success or the error message on
 * failure.
 */
package vn.briveren.digo.citizens.module.govermentaction

import androidx.paging.PageKeyedDataSource

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.network.Service

class ArticleLatestDataGovermentActionSource(private val compositeDisposable: CompositeDisposable,
                                  private val onCheckData : (message : String?) -> Unit)
    : PageKeyedDataSource<String, AgriPolicy>(){

    /**
     * Starting page for loadInitial only; loadAfter takes its page from the key it is given and
     * never changes this field.
     */
    var page = 1

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, AgriPolicy>) {
        compositeDisposable.add( Service.SERVICE_AGRI_NEWS.getListAgrinews(maDanhMuc = "TINTUCSUKIEN", maChuyenMuc = "TINTUCHOATDONG", page = page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null or empty first page yields null keys, which tells the paging library
                // there is nothing on either side; with page 1 and results, the keys are "0" and
                // "2".
                val prevPage =  if (it.isNullOrEmpty()) null else (page - 1) .toString()
                val nextPage =  if (it.isNullOrEmpty()) null else (page + 1) .toString()
                callback.onResult(it, prevPage, nextPage)
                onCheckData(null)
            }, {
                // On failure the paging callback is not called; only onCheckData is told, with the
                // throwable's localized message.
                it.printStackTrace()
                onCheckData(it.localizedMessage)
            })
        )
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, AgriPolicy>
    ) {
        compositeDisposable.add(Service.SERVICE_AGRI_NEWS.getListAgrinews(maDanhMuc = "TINTUCSUKIEN", maChuyenMuc = "TINTUCHOATDONG", page = params.key.toInt())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Key "2" with results gives "3" for the next load; an empty or null page gives
                // null, so no further loadAfter is requested.
                val adjacentKey =  if (it.isNullOrEmpty()) null else (params.key.toInt() + 1) .toString()
                callback.onResult(it, adjacentKey)
                onCheckData(null)
            }, {
                it.printStackTrace()
                onCheckData(it.localizedMessage)
            })
        )
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, AgriPolicy>) {

    }
}

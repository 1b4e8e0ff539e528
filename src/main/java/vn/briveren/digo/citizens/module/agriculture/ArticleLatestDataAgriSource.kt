/*
 * Supplies a paged list of agriculture news from the network, with page numbers carried as string
 * keys. The initial load fetches the page held in page. Later loads fetch the page named by their
 * key and return the following page as the next key. Each request joins the shared disposable
 * container so its owner can cancel it. After every response, onCheckData gets null on success or
 * the error message on failure.
 */
package vn.briveren.digo.citizens.module.agriculture

import androidx.paging.PageKeyedDataSource

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.network.Service

class ArticleLatestDataAgriSource(
    private val compositeDisposable: CompositeDisposable,
    private val onCheckData: ((e: String?) -> Unit)
) : PageKeyedDataSource<String, AgriPolicy>() {
    var page = 1
    /**
     * Read once when the source is created. Both loads assert it with !!, so a null value throws
     * NullPointerException when a request is built.
     */
    var maChuyenMuc: String? = CitizensApp.instance.getIdChuyenMuc()

    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<String, AgriPolicy>
    ) {
        compositeDisposable.add(
            Service.SERVICE_AGRI_NEWS.getListAgrinews(maDanhMuc = "NONGNGHIEP", maChuyenMuc = maChuyenMuc!!, page = page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // With page 1, the previous key is "0" and the next key is "2". An empty or
                    // null response passes null keys, which stops paging.
                    callback.onResult(
                        it,
                        if (it.isNullOrEmpty()) null else "${page - 1}",
                        if (it.isNullOrEmpty()) null else "${page + 1}"
                    )
                    onCheckData(null)
                }, { error ->
                    error.printStackTrace()
                    onCheckData(error.localizedMessage)
                })
        )
    }

    override fun loadAfter(
        params: LoadParams<String>,
        callback: LoadCallback<String, AgriPolicy>
    ) {
        compositeDisposable.add(
            Service.SERVICE_AGRI_NEWS.getListAgrinews(maDanhMuc = "NONGNGHIEP", maChuyenMuc = maChuyenMuc!!, page = params.key.toInt())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // For key "2" the next key is "3". An empty page returns a null key, so no
                    // further load follows.
                    callback.onResult(it, if (it.isNullOrEmpty()) null else "${params.key.toInt() + 1}")
                    onCheckData(null)
                }, { error ->
                    error.printStackTrace()
                    onCheckData(error.localizedMessage)
                })
        )
    }

    // Only forward paging is supported.
    override fun loadBefore(
        params: LoadParams<String>,
        callback: LoadCallback<String, AgriPolicy>
    ) {
    }
}

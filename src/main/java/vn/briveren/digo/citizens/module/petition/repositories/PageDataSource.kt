package vn.briveren.digo.citizens.module.petition.repositories

import androidx.paging.PageKeyedDataSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.network.base.responses.pagable.PageableResponse

/**
 * Pages a list of the petition service, Constant.DEFAULT_PAGE_SIZE a page, with page numbers as
 * string keys from "0"; fetch asks for one page (number, size). onCheckData gets null on success
 * and the error message on failure.
 */
open class PageDataSource<T>(
    private val compositeDisposable: CompositeDisposable,
    private val onCheckData: (error: String?) -> Unit,
    private val fetch: (page: Int, size: Int) -> Single<PageableResponse<T>>
) : PageKeyedDataSource<String, T>() {

    private fun load(page: Int, onResult: (List<T>, String?) -> Unit) {
        val size = Constant.DEFAULT_PAGE_SIZE
        compositeDisposable.add(
            fetch(page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    // A short page is the last one
                    onResult(response.content, if (response.content.size < size) null else (page + 1).toString())
                    onCheckData(null)
                }, { throwable ->
                    throwable.printStackTrace()
                    onCheckData(throwable.localizedMessage)
                })
        )
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, T>) {
        load(0) { items, next -> callback.onResult(items, null, next) }
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, T>) {
        load(params.key.toInt()) { items, next -> callback.onResult(items, next) }
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, T>) {
        // Pages start at the first one
    }
}

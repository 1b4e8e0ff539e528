package vn.briveren.digo.citizens.module.petition.repositories

import androidx.paging.PageKeyedDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.petition.Tag
import vn.briveren.digo.citizens.network.base.AppApi

/**
 * Pages the fields (tags) a petition can be filed under, like PetitionDataSource pages petitions.
 */
class TagDataSource(
    private val compositeDisposable: CompositeDisposable,
    private val apiService: AppApi,
    private val onCheckData: (error: String?) -> Unit
) : PageKeyedDataSource<String, Tag>() {

    private fun load(page: Int, onResult: (List<Tag>, String?) -> Unit) {
        val size = Constant.DEFAULT_PAGE_SIZE
        compositeDisposable.add(
            apiService.getTags(page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onResult(response.content, if (response.content.size < size) null else (page + 1).toString())
                    onCheckData(null)
                }, { throwable ->
                    throwable.printStackTrace()
                    onCheckData(throwable.localizedMessage)
                })
        )
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, Tag>) {
        load(0) { tags, next -> callback.onResult(tags, null, next) }
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, Tag>) {
        load(params.key.toInt()) { tags, next -> callback.onResult(tags, next) }
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, Tag>) {
        // Pages start at the first one
    }
}

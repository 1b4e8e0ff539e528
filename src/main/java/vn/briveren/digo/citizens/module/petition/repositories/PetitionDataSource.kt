package vn.briveren.digo.citizens.module.petition.repositories

import androidx.paging.PageKeyedDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.petition.PetitionList
import vn.briveren.digo.citizens.network.base.AppApi

/**
 * Pages the petitions filed under any of tagIds (all when empty), Constant.DEFAULT_PAGE_SIZE a
 * page, with page numbers as string keys from "0". onCheckData gets null on success and the error
 * message on failure.
 */
class PetitionDataSource(
    private val compositeDisposable: CompositeDisposable,
    private val apiService: AppApi,
    tagIds: ArrayList<String>,
    private val onCheckData: (error: String?) -> Unit
) : PageKeyedDataSource<String, PetitionList>() {
    // The selection at creation; later changes go to the next data source
    private val tagIds = ArrayList(tagIds)

    private fun load(page: Int, onResult: (List<PetitionList>, String?) -> Unit) {
        val size = Constant.DEFAULT_PAGE_SIZE
        compositeDisposable.add(
            apiService.getPetitions(tagIds, page, size)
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

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, PetitionList>) {
        load(0) { petitions, next -> callback.onResult(petitions, null, next) }
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, PetitionList>) {
        load(params.key.toInt()) { petitions, next -> callback.onResult(petitions, next) }
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, PetitionList>) {
        // Pages start at the first one
    }
}

/*
 * Supplies a news screen with two lists: a hot list fetched once when the model is built, and a
 * paged list of latest articles. The hot list arrives through listHots, with dataLoading around
 * the request. The latest list is a LiveData of PagedList that a factory builds from
 * ArticleLatestDataGovermentActionSource pages. initNewsLatestLiveData must run before
 * articleLatest is read.
 */
package vn.briveren.digo.citizens.module.govermentaction.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.orhanobut.logger.Logger

import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.network.Service
import vn.briveren.digo.citizens.module.govermentaction.ArticleLatestDataGovermentActionSource

class NewsViewModel : BaseViewModel() {
    /**
     * This is lateinit, so reading articleLatest before initNewsLatestLiveData throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var newsLatestLiveData: LiveData<PagedList<AgriPolicy>>
    val listHots = MutableLiveData<List<AgriPolicy>>()

    init {
        // The hot list request starts as soon as the model is constructed, so the screen does not
        // have to ask for it.
        getListHots()
    }

    fun getListHots() {
        dataLoading.value = true
        disposable.add(Service.SERVICE_AGRI_NEWS.getListAgrinewsHot(false, "TINTUCSUKIEN", "TINTUCHOATDONG",0,0)
            .compose(applySchedulers())
            .subscribe({ listHot ->
                listHots.value = listHot
                dataLoading.value = false
            }, { e ->
                dataLoading.value = false
                e.printStackTrace()
                errorMessages.value = e.localizedMessage
                // The error body is logged as well as the localized message, which gives more
                // detail than errorMessages shows.
                Logger.e(Constant.getBodyError(e))
            }))
    }

    val articleLatest: LiveData<PagedList<AgriPolicy>>
        get() = newsLatestLiveData

    /**
     * Each call replaces the LiveData with a new paged list, so observers attached to the old one
     * must re-observe articleLatest.
     */
    fun initNewsLatestLiveData() {
        val config = getPageListConfig()
        newsLatestLiveData =
            initializedPagedListBuilder(config).build()
    }

    /**
     * Pages are 10 items each, and with placeholders off the list only grows by loaded items, so
     * the adapter never gets null slots for unloaded rows.
     */
    private fun getPageListConfig(): PagedList.Config {
        return PagedList.Config.Builder()
            .setPageSize(10)
            .setEnablePlaceholders(false)
            .build()
    }

    private fun initializedPagedListBuilder(config: PagedList.Config): LivePagedListBuilder<String, AgriPolicy> {
        // The paging library calls create again after each invalidation, so every refresh gets a
        // fresh data source whose page counter starts over.
        val dataSourceFactory = object : DataSource.Factory<String, AgriPolicy>() {
            override fun create(): DataSource<String, AgriPolicy> {
                return ArticleLatestDataGovermentActionSource(compositeDisposable) { message ->
                    if (message != null) {
                        errorMessages.value = message
                    }
                }
            }
        }
        return LivePagedListBuilder(dataSourceFactory, config)
    }

}

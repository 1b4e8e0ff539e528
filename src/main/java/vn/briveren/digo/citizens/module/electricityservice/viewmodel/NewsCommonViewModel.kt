/*
 * Supplies two article feeds for a category pair: a one-shot hot list in listHots and a paged
 * latest list in articleLatest. initNewsLatestLiveData must be called first. It starts the
 * hot-list request and builds the paged LiveData from a factory of ArticleLatestDataCommonSource
 * instances that share the base compositeDisposable. Errors from both feeds go to errorMessages,
 * and dataLoading covers only the hot-list request.
 */
package vn.briveren.digo.citizens.module.electricityservice.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.orhanobut.logger.Logger

import io.reactivex.functions.Consumer

import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.module.electricityservice.ArticleLatestDataCommonSource
import vn.briveren.digo.citizens.network.Service

class NewsCommonViewModel : BaseViewModel() {
    /**
     * lateinit: articleLatest throws if it is called before initNewsLatestLiveData.
     */
    private lateinit var newsLatestLiveData: LiveData<PagedList<AgriPolicy>>

    val listHots = MutableLiveData<List<AgriPolicy>>()

    /**
     * dataLoading is set true before the request and false in both callbacks, so it never stays
     * true after a response or an error.
     */
    fun getListHots(maDanhMuc: String, maChuyenMuc: String) {
        dataLoading.value = true
        val disposable = Service.SERVICE_AGRI_NEWS.getListAgrinewsHot(false, maDanhMuc, maChuyenMuc, 0, 0)
                .compose(applySchedulers())
                .subscribe(Consumer {
                    listHots.value = it
                    dataLoading.value = false
                }, Consumer {
                    dataLoading.value = false
                    it.printStackTrace()
                    errorMessages.value = it.getLocalizedMessage()
                    // Besides the localized message, this logs whatever Constant.getBodyError
                    // extracts from the throwable.
                    Logger.e(Constant.getBodyError(it))
                })
        super.disposable.add(disposable)
    }
    /**
     * Each call to initNewsLatestLiveData replaces the backing object, so a caller already
     * observing articleLatest keeps the earlier list.
     */
    val articleLatest: LiveData<PagedList<AgriPolicy>>
        get() = newsLatestLiveData
    public fun initNewsLatestLiveData(maDanhMuc: String, maChuyenMuc: String) {
        getListHots(maDanhMuc, maChuyenMuc)
        Logger.e("danhmuc: "+maDanhMuc+", chuyenmuc: "+maChuyenMuc)
        val pagedListConfig = getPageListConfig()
        val livePageListBuilder = initializedPagedListBuilder(pagedListConfig, maDanhMuc, maChuyenMuc)
        this.newsLatestLiveData = livePageListBuilder.build()
    }

    /**
     * With a page size of 10 and the builder's default initial load of three pages, the first load
     * asks for 30 items and later loads ask for 10 each. With placeholders off, the list size
     * equals the items loaded so far.
     */
    private fun getPageListConfig(): PagedList.Config {
        return (PagedList.Config.Builder())
            .setPageSize(10)
            .setEnablePlaceholders(false).build()
    }

    private fun initializedPagedListBuilder(
        config: PagedList.Config,
        maDanhMuc: String,
        maChuyenMuc: String
    ): LivePagedListBuilder<String, AgriPolicy> {
        val dataSourceFactory: DataSource.Factory<String, AgriPolicy> =
            object : DataSource.Factory<String, AgriPolicy>() {
                // The factory creates a new source each time one is needed, for example after
                // invalidation, and each source gets the same category codes and shared
                // disposable.
                override fun create(): DataSource<String, AgriPolicy> {
                    return ArticleLatestDataCommonSource(
                        compositeDisposable,
                        maDanhMuc,
                        maChuyenMuc,
                        onCheckData = { message ->
                            message?.let { errorMessages.value = it }
                        })
                }
            }
        // Building this gives LiveData that starts loading once it has an active observer.
        return LivePagedListBuilder(dataSourceFactory, config)
    }
}

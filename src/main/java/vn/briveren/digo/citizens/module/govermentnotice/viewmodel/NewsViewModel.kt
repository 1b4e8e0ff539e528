/*
 * Supplies the government-notice list screen with two sources. The first is a one-shot hot list,
 * fetched by getListHots from the init block, for the THONGBAO category and the THONGBAOCHINHQUYEN
 * section. The second is a paged list of the latest articles, built by initNewsLatestLiveData with
 * pages of 10. articleLatest can be read only after initNewsLatestLiveData has run. Load errors
 * from both paths are posted to errorMessages.
 */
package vn.briveren.digo.citizens.module.govermentnotice.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.orhanobut.logger.Logger

import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.module.govermentnotice.ArticleLatestDataGovermentNoticeSource
import vn.briveren.digo.citizens.network.Service

class NewsViewModel : BaseViewModel() {
    /**
     * Declared above the init block, so it is already initialised when getListHots posts to it.
     */
    val listHots = MutableLiveData<List<AgriPolicy>>()

    fun getListHots() {
        dataLoading.value = true
        // On failure, loading is cleared, the message is posted to errorMessages, and the response
        // body extracted by Constant.getBodyError is logged.
        disposable.add(Service.SERVICE_AGRI_NEWS.getListAgrinewsHot(maDanhMuc = "THONGBAO", maChuyenMuc = "THONGBAOCHINHQUYEN")
                .compose(applySchedulers())
                .subscribe({ agriPolicies ->
                    listHots.value = agriPolicies
                    dataLoading.value = false
                }) { throwable ->
                    dataLoading.value = false
                    throwable.printStackTrace()
                    errorMessages.value = throwable.localizedMessage

                    Logger.e(Constant.getBodyError(throwable))
                }
        )
    }

    /**
     * Reading this before initNewsLatestLiveData throws UninitializedPropertyAccessException,
     * because the backing lateinit field is not yet set.
     */
    val articleLatest: LiveData<PagedList<AgriPolicy>>
        get() = newsLatestLiveData

    private lateinit var newsLatestLiveData: LiveData<PagedList<AgriPolicy>>

    /**
     * Starts the hot-list request when the view model is created, so it runs once per ViewModel
     * instance.
     */
    init {
        getListHots()
    }

    fun initNewsLatestLiveData() {
        // Each call builds a new LiveData, and observers of the old one get no further pages.
        newsLatestLiveData = initializedPagedListBuilder(pageListConfig).build()
    }

    /**
     * A getter, so each read builds a new config. Pages hold 10 items, and without placeholders
     * the list grows only as pages load, for example 10, then 20.
     */
    private val pageListConfig: PagedList.Config
        get() = PagedList.Config.Builder()
                .setPageSize(10)
                .setEnablePlaceholders(false)
                .build()

    private fun initializedPagedListBuilder(config: PagedList.Config): LivePagedListBuilder<String, AgriPolicy> {
        val dataSourceFactory: DataSource.Factory<String, AgriPolicy> = object : DataSource.Factory<String, AgriPolicy>() {
            override fun create(): DataSource<String, AgriPolicy> {
                // A new data source is created each time the factory is asked for one. Only
                // non-null messages are forwarded to errorMessages.
                return ArticleLatestDataGovermentNoticeSource(compositeDisposable) { message: String? ->
                    if (message != null) {
                        errorMessages.value = message
                    }
                }
            }
        }
        return LivePagedListBuilder(dataSourceFactory, config)
    }
}

/*
 * Backs the agriculture news screen with a list of hot articles and a paged list of the latest
 * articles. Creating the ViewModel requests hot items at once, for the category "NONGNGHIEP" and
 * the maChuyenMuc read from the app instance. The paged list exists only after
 * initNewsLatestLiveData runs. Each data source built by the factory reports non-null error
 * strings to errorMessages.
 */
package vn.briveren.digo.citizens.module.agriculture.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.orhanobut.logger.Logger
import io.reactivex.functions.Consumer
import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.network.Service
import vn.briveren.digo.citizens.module.agriculture.ArticleLatestDataAgriSource

class NewsViewModel : BaseViewModel() {

    /**
     * Assigned only by initNewsLatestLiveData.
     */
    private lateinit var newsLatestLiveData: LiveData<PagedList<AgriPolicy>>
    /**
     * Read once when the ViewModel is created. It must already be non-null, because init calls
     * getListHots and the !! there throws on null.
     */
    var maChuyenMuc: String? = CitizensApp.getInstance().getIdChuyenMuc()

    // LiveData
    val listHots = MutableLiveData<List<AgriPolicy>>()

    init {
        getListHots()
    }

    fun getListHots() {
        dataLoading.value = true
        // Reads maChuyenMuc at call time, so assigning it and calling again requests another
        // sub-category.
        disposable.add(Service.SERVICE_AGRI_NEWS.getListAgrinewsHot(maDanhMuc = "NONGNGHIEP", maChuyenMuc = maChuyenMuc!!)
            .compose(applySchedulers())
            .subscribe(Consumer {
                listHots.value = it
                dataLoading.value = false

            }, Consumer {
                dataLoading.value = false
                it.printStackTrace()
                errorMessages.value = it.localizedMessage
                Logger.e(Constant.getBodyError(it))
            })
        )
    }

    /**
     * Reading this before initNewsLatestLiveData throws UninitializedPropertyAccessException.
     */
    val articleLatest: LiveData<PagedList<AgriPolicy>>
        get() = newsLatestLiveData

    /**
     * Each call replaces the LiveData, so callers must fetch it again through articleLatest.
     */
    fun initNewsLatestLiveData() {
        newsLatestLiveData = initializedPagedListBuilder(getPageListConfig()).build()
    }

    /**
     * Pages of 10 items with no placeholders, so the list grows only as pages arrive.
     */
    private fun getPageListConfig(): PagedList.Config {
        return PagedList.Config.Builder()
            .setPageSize(10)
            .setEnablePlaceholders(false)
            .build()
    }

    private fun initializedPagedListBuilder(config: PagedList.Config): LivePagedListBuilder<String, AgriPolicy> {
        // The paging library calls create for each new source, for example after invalidation.
        // Every source shares compositeDisposable and the same error callback.
        val dataSourceFactory = object : DataSource.Factory<String, AgriPolicy>() {
            override fun create(): DataSource<String, AgriPolicy> {
                return ArticleLatestDataAgriSource(compositeDisposable, {
                    // Null error strings are ignored.
                    if (it != null) errorMessages.value = it
                })
            }
        }
        return LivePagedListBuilder(dataSourceFactory, config)
    }

}

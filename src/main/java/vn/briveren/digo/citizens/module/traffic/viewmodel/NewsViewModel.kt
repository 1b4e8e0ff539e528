/*
 * Supplies the traffic news screen with a hot list and a paged latest list. Construction reads
 * maChuyenMuc from CitizensApp and fetches the hot list at once into listHots. The paged list
 * exists only after initNewsLatestLiveData builds it from a factory of
 * ArticleLatestDataTrafficSource, and both paths report failures through errorMessages.
 */
package vn.briveren.digo.citizens.module.traffic.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.orhanobut.logger.Logger

import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.network.Service
import vn.briveren.digo.citizens.module.traffic.ArticleLatestDataTrafficSource

class NewsViewModel : BaseViewModel() {

    val listHots = MutableLiveData<List<AgriPolicy>>()
    //get maChuyenMuc
    var maChuyenMuc: String? = null

    private lateinit var newsLatestLiveData: LiveData<PagedList<AgriPolicy>>


    init {
        maChuyenMuc = CitizensApp.instance.getIdChuyenMuc()
        getListHots()
    }

    /**
     * maChuyenMuc must be non-null here, since the !! throws NullPointerException otherwise; the
     * category code is fixed to "GIAOTHONG".
     */
    fun getListHots() {
        dataLoading.value = true
        disposable.add(Service.SERVICE_AGRI_NEWS.getListAgrinewsHot(maDanhMuc = "GIAOTHONG", maChuyenMuc = maChuyenMuc!!)
            .compose(applySchedulers())
            .subscribe({
                listHots.value = it
                dataLoading.value = false
            }, {
                dataLoading.value = false
                it.printStackTrace()
                errorMessages.value = it.localizedMessage
                Logger.e(Constant.getBodyError(it))
            }))
    }

    /**
     * Reading this before initNewsLatestLiveData throws UninitializedPropertyAccessException,
     * because the backing field is lateinit.
     */
    val articleLatest: LiveData<PagedList<AgriPolicy>>
        get() = newsLatestLiveData

    /**
     * Each call replaces the field with a new LiveData and data source chain; observers attached
     * to an earlier instance are not moved to the new one.
     */
    fun initNewsLatestLiveData() {
        newsLatestLiveData = initializedPagedListBuilder(getPageListConfig()).build()
    }

    /**
     * Pages hold 10 items with no placeholders, so the list grows only as pages arrive instead of
     * reporting a full size up front.
     */
    private fun getPageListConfig(): PagedList.Config {
        return PagedList.Config.Builder()
            .setPageSize(10)
            .setEnablePlaceholders(false)
            .build()
    }

    private fun initializedPagedListBuilder(config: PagedList.Config):
            LivePagedListBuilder<String, AgriPolicy> {

        val dataSourceFactory = object : DataSource.Factory<String, AgriPolicy>() {
            // Called for the first load and again on every invalidation, each time making a fresh
            // source; its error callback forwards only non-null messages.
            override fun create(): DataSource<String, AgriPolicy> {

                return ArticleLatestDataTrafficSource(compositeDisposable, {
                    it?.let {
                        errorMessages.value = it
                    }
                })
            }
        }

        return LivePagedListBuilder<String, AgriPolicy>(dataSourceFactory, config)
    }
}

/*
 * Supplies two news lists: hot articles fetched once when the view model is built, and a paged
 * list of the latest articles. The hot fetch sets dataLoading to true and then back to false on
 * either outcome, publishing either listHots or errorMessages. initNewsLatestLiveData must be
 * called before articleLatest is read. It builds pages of 10 items from ArticleLatestDataSource
 * instances, whose errors also feed errorMessages.
 */
package vn.briveren.digo.citizens.module.news.viewmodel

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
import vn.briveren.digo.citizens.module.news.ArticleLatestDataSource

class NewsViewModel : BaseViewModel() {
    /**
     * Assigned only by initNewsLatestLiveData; each call builds a new, separate paged list.
     */
    private lateinit var newsLatestLiveData: LiveData<PagedList<AgriPolicy>>
    val listHots = MutableLiveData<List<AgriPolicy>>()

    /**
     * The hot-article request starts at construction, so dataLoading may already be true when the
     * screen first observes it.
     */
    init {
        getListHots()
    }


    /**
     * Reading this before initNewsLatestLiveData throws UninitializedPropertyAccessException,
     * because the backing field is lateinit.
     */
    val articleLatest: LiveData<PagedList<AgriPolicy>>
        get() {
            return newsLatestLiveData
        }

    fun initNewsLatestLiveData() {
        newsLatestLiveData = initializedPagedListBuilder(pageListConfig).build()
    }

    fun getListHots() {
        dataLoading.value = true
        disposable.add(
            Service.SERVICE_NEWS.getListArticleHot()
                .compose(applySchedulers())
                .subscribe(
                    { list ->
                        listHots.value = list
                        // The loading flag is cleared on both paths, so one failed request does
                        // not leave a spinner running.
                        dataLoading.value = false
                    },
                    { e ->
                        dataLoading.setValue(false)
                        e.printStackTrace()
                        errorMessages.value = e.localizedMessage
                        Logger.e(Constant.getBodyError(e))
                    }
                )
        )
    }

    /**
     * This is a getter, so every read builds a new Config. Each load asks for 10 items, and with
     * placeholders off the list holds only items already loaded.
     */
    private val pageListConfig: PagedList.Config
        private get() {
            return PagedList.Config.Builder()
                .setPageSize(10)
                .setEnablePlaceholders(false)
                .build()
        }

    private fun initializedPagedListBuilder(config: PagedList.Config): LivePagedListBuilder<String, AgriPolicy> {
        // The paging library asks the factory for a fresh source after each invalidation, so a new
        // one is built every time. Its errors are routed to errorMessages; a success (null) is not.
        val dataSourceFactory = object : DataSource.Factory<String, AgriPolicy>() {
            override fun create(): DataSource<String, AgriPolicy> {
                return ArticleLatestDataSource(
                    compositeDisposable,
                    { it?.let { errorMessages.value = it } }
                )
            }
        }

        // The builder is returned unbuilt; initNewsLatestLiveData calls build() to get the
        // LiveData.
        return LivePagedListBuilder(dataSourceFactory, config)
    }
}

/*
 * Exposes two paged lists to observers: tags, built once at construction, and petitions, built on
 * demand from a factory that passes the currently selected tag ids to PetitionDataSource. Callers
 * toggle selections through addTagId and then call initPetitionsLiveData. Each call replaces the
 * petitions LiveData with a new object, so observers must read petitions again afterwards.
 */
package vn.briveren.digo.citizens.module.petition.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.orhanobut.logger.Logger
import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.petition.PetitionList
import vn.briveren.digo.citizens.model.petition.Tag
import vn.briveren.digo.citizens.module.petition.repositories.PetitionDataSource
import vn.briveren.digo.citizens.network.base.AppApi

class PetitionListViewModel : BaseViewModel() {
    companion object {
        const val errorPetition: String = "error_petition"
        var errorTag: String = "error_tag"
            private set
    }

    /**
     * Stays uninitialized until initPetitionsLiveData runs, so reading petitions before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var petitionsLiveData: LiveData<PagedList<PetitionList>>
    private val tagLiveData: LiveData<PagedList<Tag>>
    val petitions: LiveData<PagedList<PetitionList>>
        get() = petitionsLiveData

    val tags: LiveData<PagedList<Tag>>
        get() = tagLiveData

    private var tagIds: ArrayList<String> = ArrayList()

    private var apiService: AppApi = getApiService(Constant.domainPetition)

    init {
        tagLiveData = initializedTagPagedListBuilder(getPageListConfig()).build()
    }

    /**
     * Both lists share this page size from Constant. Placeholders are off, so a PagedList holds
     * only items already loaded and its size grows page by page.
     */
    private fun getPageListConfig(): PagedList.Config {
        return PagedList.Config.Builder()
            .setPageSize(Constant.DEFAULT_PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build()
    }

    /**
     * Builds the paged list of tags.
     */
    private fun initializedTagPagedListBuilder(config: PagedList.Config): LivePagedListBuilder<String, Tag> =
        LivePagedListBuilder<String, Tag>(
            tagDataSourceFactory(this),
            config
        )

    private fun initializedPagedListBuilder(config: PagedList.Config):
        LivePagedListBuilder<String, PetitionList> {
        // The paging library calls create() whenever it needs a new data source. It hands over the
        // tagIds list itself, so the data source gets the selections held at that moment.
        val dataSourceFactory = object : DataSource.Factory<String, PetitionList>() {
            override fun create(): DataSource<String, PetitionList> {
                Logger.e(tagIds.size.toString())
                return PetitionDataSource(
                    compositeDisposable,
                    apiService, tagIds,
                    petitionDataSourceCallback(
                        this@PetitionListViewModel
                    )
                )
            }
        }

        return LivePagedListBuilder<String, PetitionList>(dataSourceFactory, config)
    }

    /**
     * Selecting the same id twice stores it twice, and deselecting removes only one copy. Removing
     * an id that was never added leaves the list unchanged.
     */
    fun addTagId(id: String, selected: Boolean) {
        if (selected) {
            tagIds.add(id)
        } else {
            tagIds.remove(id)
        }
    }

    fun initPetitionsLiveData() {
        petitionsLiveData = initializedPagedListBuilder(getPageListConfig()).build()
    }
}

package vn.briveren.digo.citizens.module.petition.viewmodel

import androidx.paging.DataSource
import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.petition.Tag
import vn.briveren.digo.citizens.module.petition.repositories.PageDataSource

/**
 * The petition fields (tags) for viewModel; a failure puts PetitionListViewModel.errorTag in its
 * errorMessages.
 */
fun tagDataSourceFactory(viewModel: BaseViewModel): DataSource.Factory<String, Tag> {
    val apiService = viewModel.getApiService(Constant.domainPetition)
    return object : DataSource.Factory<String, Tag>() {
        override fun create(): DataSource<String, Tag> =
            PageDataSource(viewModel.compositeDisposable, { error ->
                if (error != null) viewModel.errorMessages.value = PetitionListViewModel.errorTag
            }) { page, size -> apiService.getTags(page, size) }
    }
}

/**
 * Tells viewModel how a page of petitions went: a failure puts PetitionListViewModel.errorPetition
 * in its errorMessages.
 */
fun petitionDataSourceCallback(viewModel: PetitionListViewModel): (error: String?) -> Unit = { error ->
    viewModel.dataLoading.value = false
    if (error != null) viewModel.errorMessages.value = PetitionListViewModel.errorPetition
}

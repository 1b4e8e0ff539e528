package vn.briveren.digo.citizens.module.petition.repositories

import io.reactivex.disposables.CompositeDisposable
import vn.briveren.digo.citizens.model.petition.PetitionList
import vn.briveren.digo.citizens.network.base.AppApi

/**
 * Pages the petitions filed under any of tagIds (all when empty); the selection is the one at
 * creation, later changes go to the next data source.
 */
class PetitionDataSource(
    compositeDisposable: CompositeDisposable,
    apiService: AppApi,
    tagIds: ArrayList<String>,
    onCheckData: (error: String?) -> Unit
) : PageDataSource<PetitionList>(compositeDisposable, onCheckData, ArrayList(tagIds).let { selection ->
    { page, size -> apiService.getPetitions(selection, page, size) }
})

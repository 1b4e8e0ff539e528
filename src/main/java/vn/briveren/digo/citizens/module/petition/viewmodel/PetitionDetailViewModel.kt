/*
 * Fetches a single petition from the petition service and exposes it as LiveData. dataLoading is
 * raised before the request and lowered by doFinally, which runs on success, on failure or when
 * the subscription is disposed.
 */
package vn.briveren.digo.citizens.module.petition.viewmodel

import androidx.lifecycle.MutableLiveData
import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.petition.Petition
import vn.briveren.digo.citizens.network.base.AppApi

/**
 * One petition, loaded by its id into petition; a failure goes to errorMessages.
 */
class PetitionDetailViewModel : BaseViewModel() {
    val petition = MutableLiveData<Petition>()

    private val apiService: AppApi = getApiService(Constant.domainPetition)

    fun getPetition(id: String) {
        dataLoading.value = true
        disposable.add(
            apiService.getPetitionById(id)
                .compose(applySchedulers())
                .doFinally { dataLoading.value = false }
                .subscribe({ petition.value = it }, {
                    it.printStackTrace()
                    // Constant.getBodyError turns the failure into the message. On failure the
                    // petition LiveData keeps whatever value it held before.
                    errorMessages.value = Constant.getBodyError(it)
                })
        )
    }
}

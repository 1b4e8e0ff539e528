/*
 * Fetches a notification's detail by id. On success it sets detailNotify, then clears dataLoading,
 * then raises hasReloadNotify, in that order. A failure reaches only dataLoading and
 * errorMessages.
 */
package vn.briveren.digo.citizens.module.news.viewmodel

import androidx.lifecycle.MutableLiveData

import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.model.news.DetailNews
import vn.briveren.digo.citizens.network.Service

/**
 * Loads a notification's detail. Once it has been read, hasReloadNotify turns true, so that the
 * notification lists reload.
 */
class DetailNotifyViewModel : BaseViewModel() {
    val detailNotify = MutableLiveData<DetailNews>()
    val hasReloadNotify = MutableLiveData<Boolean>()

    fun getDetailNotify(id: String) {
        dataLoading.value = true
        disposable.add(
            Service.SERVICE_NEWS
                .getDetailNotify(id)
                .compose(applySchedulers())
                .subscribe(
                    {
                        detailNotify.value = it
                        dataLoading.value = false
                        // This code sets the flag only ever to true and never resets it. A failed
                        // request leaves it untouched, so a failed load does not trigger a reload.
                        hasReloadNotify.value = true
                    },
                    {
                        dataLoading.value = false
                        it.printStackTrace()
                        // detailNotify keeps whatever it held before.
                        errorMessages.value = it.localizedMessage
                    }
                )
        )
    }
}

/*
 * Fetches one category's article list from the news service and publishes it in listCategory.
 * dataLoading and errorMessages, inherited from BaseViewModel, report progress and failure, and
 * the subscription is kept in disposable.
 */
package vn.briveren.digo.citizens.module.news.viewmodel

import androidx.lifecycle.MutableLiveData

import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.model.news.CategoryC
import vn.briveren.digo.citizens.network.Service

/**
 * Loads the articles of a special subject (category) into listCategory.
 */
open class CategoryViewModel : BaseViewModel() {
    val listCategory = MutableLiveData<CategoryC>()

    fun getListByCategoryId(id: Int) {
        // Set to true before subscribing and back to false on both success and failure, so a
        // loading indicator never stays stuck.
        dataLoading.value = true
        disposable.add(
            Service.SERVICE_NEWS
                .getListByCategoryId(id)
                .compose(applySchedulers())
                .subscribe(
                    {
                        listCategory.value = it
                        dataLoading.value = false
                    },
                    {
                        dataLoading.value = false
                        it.printStackTrace()
                        // On failure listCategory keeps its previous value, and only errorMessages
                        // changes.
                        errorMessages.value = it.localizedMessage
                    }
                )
        )
    }
}

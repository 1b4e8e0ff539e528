package vn.briveren.digo.citizens.module.news.viewmodel

import androidx.lifecycle.MutableLiveData

import vn.briveren.digo.citizens.model.news.CategoryS
import vn.briveren.digo.citizens.network.Service

/**
 * The special subjects (up to SUBJECT_COUNT) in listSubject, loaded when the view model is made;
 * the articles of each come through getListByCategoryId.
 */
class ListSubjectViewModel : CategoryViewModel() {
    val listSubject = MutableLiveData<CategoryS>()

    init {
        getListSubject()
    }

    fun getListSubject() {
        dataLoading.value = true
        disposable.add(
            Service.SERVICE_NEWS
                .getCategory(0, SUBJECT_COUNT)
                .compose(applySchedulers())
                .subscribe(
                    {
                        listSubject.value = it
                        dataLoading.value = false
                    },
                    {
                        dataLoading.value = false
                        it.printStackTrace()
                        errorMessages.value = it.localizedMessage
                    }
                )
        )
    }

    companion object {
        const val SUBJECT_COUNT = 20
    }
}

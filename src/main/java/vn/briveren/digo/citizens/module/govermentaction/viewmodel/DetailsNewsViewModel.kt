/*
 * Loads one article's detail and reports read and reaction events to the agriculture news service,
 * publishing results through LiveData for a screen to observe. getDetail sets dataLoading to true
 * and then either stores the article and sets isHasData to true, or sets isHasData to false and
 * posts the error text to errorMessages. The read and reaction calls log whether the service
 * answered "OK", and their failures are posted to toastMessage.
 */
package vn.briveren.digo.citizens.module.govermentaction.viewmodel

import androidx.lifecycle.MutableLiveData

import com.orhanobut.logger.Logger

import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.network.Service

class DetailsNewsViewModel : BaseViewModel() {
    val detailNews = MutableLiveData<AgriPolicy>()
    val isHasData = MutableLiveData<Boolean>()
    fun getDetail(id: Int) {
        // dataLoading is set before the request starts, and both the success and the error
        // branches set it back to false, so a spinner bound to it always stops.
        dataLoading.value = true
        disposable.add(Service.SERVICE_AGRI_NEWS.getDetailArticleWebPage(id)
            .compose(applySchedulers())
            .subscribe({ agriPolicy ->
                detailNews.value = agriPolicy
                dataLoading.value = false
                isHasData.value = true
            }, { e ->
                dataLoading.value = false
                // isHasData stays false after a failure, so an observer can tell "no article"
                // apart from "not loaded yet", when it is still unset.
                isHasData.value = false
                e.printStackTrace()
                errorMessages.value = e.localizedMessage
            })
        )
    }

    fun updateReadArticle(id: Int) {
        disposable.add(Service.SERVICE_AGRI_NEWS.updateReadArticle(id)
            .compose(applySchedulers())
            .subscribe({ successRead ->
               try { if (successRead.equals("OK")){
                   Logger.d("read article")
               }else  Logger.d("read not article")}catch (e : Exception){e.printStackTrace()}
            }, { e ->
                e.printStackTrace()
                toastMessage.value = e.localizedMessage
            }))
    }
    fun updateReactionArticle(id: Int) {
         Service.SERVICE_AGRI_NEWS.updateReactionArticle(id)
            .compose(applySchedulers())
            .subscribe({ successRead ->
                try { if (successRead.equals("OK")){
                    Logger.d("reaction article")
                }else  Logger.d("reaction not article")}catch (e : Exception){e.printStackTrace()}
            }, { e ->
                e.printStackTrace()
                toastMessage.value = e.localizedMessage
            })
    }
}

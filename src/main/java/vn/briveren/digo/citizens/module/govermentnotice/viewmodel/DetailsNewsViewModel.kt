/*
 * Backs the article detail screen. getDetail loads one article by id into detailNews and reports
 * the outcome through dataLoading, isHasData and errorMessages. updateReadArticle and
 * updateReactionArticle post a read or a reaction for an id, log whether the server answered OK,
 * and send failures to toastMessage.
 */
package vn.briveren.digo.citizens.module.govermentnotice.viewmodel

import androidx.lifecycle.MutableLiveData

import com.orhanobut.logger.Logger

import okhttp3.ResponseBody

import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.network.Service

class DetailsNewsViewModel : BaseViewModel() {

    /**
     * Set only when a load succeeds, before isHasData turns true, so observers of isHasData find
     * the article already present.
     */
    val detailNews = MutableLiveData<AgriPolicy>()
    /**
     * True after a successful load and false after a failed one; it stays unset until the first
     * response.
     */
    val isHasData = MutableLiveData<Boolean>()
    fun getDetail(id: Int) {
        // Cleared in both callbacks, so the loading state ends whether the request succeeds or
        // fails.
        dataLoading.value = true
        disposable.add(Service.SERVICE_AGRI_NEWS.getDetailArticleWebPage(id)
            .compose(applySchedulers())
            .subscribe({ item ->
                detailNews.value = item
                dataLoading.value = false
                isHasData.value = true
            }, { throwable ->
                dataLoading.value = false
                isHasData.value = false
                throwable.printStackTrace()
                // Error-path order: loading is cleared and isHasData is set to false before the
                // message is posted.
                errorMessages.value = throwable.localizedMessage
            })
        )
    }

    fun updateReadArticle(id: Int) {
        disposable.add(
            Service.SERVICE_AGRI_NEWS.updateReadArticle(id)
                .compose(applySchedulers())
                .subscribe({ response: ResponseBody ->
                    try {
                        // string() consumes the body, so it can be read only once; an IOException
                        // from reading it is caught below.
                        if (response.string() == "OK") {
                            Logger.d("read article")
                        } else {
                            Logger.d("read not article")
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }, { throwable ->
                    throwable.printStackTrace()
                    // Request failures go to toastMessage, not errorMessages, so they are not
                    // handled by the error observers that getDetail feeds.
                    toastMessage.value = throwable.localizedMessage
                })
        )
    }

    /**
     * Uses the same OK check and logging as updateReadArticle, but posts a reaction instead of a
     * read.
     */
    fun updateReactionArticle(id: Int) {
        Service.SERVICE_AGRI_NEWS.updateReactionArticle(id)
            .compose(applySchedulers())
            .subscribe({ response: ResponseBody ->
                try {
                    if (response.string() == "OK") {
                        Logger.d("reaction article")
                    } else {
                        Logger.d("reaction not article")
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }, { throwable ->
                throwable.printStackTrace()
                toastMessage.value = throwable.localizedMessage
            })
    }
}

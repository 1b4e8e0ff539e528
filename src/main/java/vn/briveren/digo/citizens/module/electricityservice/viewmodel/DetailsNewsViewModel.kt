/*
 * Loads one article by id and reports reads and reactions through Service.SERVICE_AGRI_NEWS,
 * publishing the results on LiveData. getDetail raises dataLoading, then either fills detailNews
 * or sends the failure to errorMessages, and sets isHasData accordingly. The two update calls only
 * log whether the server replied "OK", and send failures to toastMessage. getDetail and
 * updateReadArticle add their subscriptions to the base view model's disposable container.
 */
package vn.briveren.digo.citizens.module.electricityservice.viewmodel

import androidx.lifecycle.MutableLiveData

import com.orhanobut.logger.Logger

import io.reactivex.functions.Consumer

import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.network.Service

class DetailsNewsViewModel : BaseViewModel() {
    val detailNews = MutableLiveData<AgriPolicy>()

    val isHasData = MutableLiveData<Boolean>()

    fun getDetail(id: Int) {
        dataLoading.value = true
        val disposable = Service.SERVICE_AGRI_NEWS.getDetailArticleWebPage(id)
            .compose(applySchedulers())
            .subscribe(Consumer {
                // detailNews is set before isHasData becomes true, so an observer reacting to true
                // already finds the article.
                detailNews.value = it
                dataLoading.value = false
                isHasData.value = true
            }, Consumer {
                dataLoading.value = false
                isHasData.value = false
                it.printStackTrace()
                errorMessages.value = it.localizedMessage
            })
        super.disposable.add(disposable)
    }

    fun updateReadArticle(id: Int) {
        val disposable = Service.SERVICE_AGRI_NEWS.updateReadArticle(id)
            .compose(applySchedulers())
            .subscribe(Consumer {
                try {
                    // The body text must equal "OK" exactly; any other text takes the else branch.
                    // A failure while reading the body is caught and printed.
                    if (it.string() == "OK") {
                        Logger.d("read article")
                    } else {
                        Logger.d("read not article")
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, Consumer {
                it.printStackTrace()
                toastMessage.value = it.localizedMessage
            })
        super.disposable.add(disposable)
    }

    fun updateReactionArticle(id: Int) {
        Service.SERVICE_AGRI_NEWS.updateReactionArticle(id)
            .compose(applySchedulers())
            .subscribe(Consumer {
                try {
                    // This uses the same exact "OK" comparison as the read update; only the log
                    // message differs.
                    if (it.string() == "OK") {
                        Logger.d("reaction article")
                    } else {
                        Logger.d("reaction not article")
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, Consumer {
                it.printStackTrace()
                toastMessage.value = it.localizedMessage
            })
    }
}

/*
 * Reports article reads and reactions to the news service on behalf of the current viewer. Both
 * calls send the viewer id and viewer type from CitizensApp, wrap the request with applySchedulers
 * and add the subscription to the shared disposable container. Success results are discarded, and
 * a failure is printed and published as its localized message on toastMessage.
 */
package vn.briveren.digo.citizens.module.news.viewmodel

import androidx.lifecycle.MutableLiveData

import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.model.news.DetailNews
import vn.briveren.digo.citizens.network.Service

class DetailsNewsViewModel : BaseViewModel() {
    val detailNews = MutableLiveData<DetailNews>()
    val isHasData = MutableLiveData<Boolean>()

    fun getDetail(id: Int) {
    }

    /**
     * Fire-and-forget: the caller learns of a failure only through toastMessage, and a success
     * leaves no trace.
     */
    fun updateReadArticle(id: String) {
        disposable.add(
            Service.SERVICE_NEWS.updateReadArticle(
                id,
                CitizensApp.getInstance().getViewerId(),
                CitizensApp.getInstance().getViewerType()
            )
                .compose(applySchedulers())
                .subscribe(
                    {},
                    { e ->
                        e.printStackTrace()
                        toastMessage.value = e.localizedMessage
                    }
                )
        )
    }

    /**
     * The arguments go to the service in the order id, viewer id, reaction, viewer type, and the
     * reaction value is passed through unchanged.
     */
    fun updateReactionArticle(id: Int, reaction: Int) {
        disposable.add(
            Service.SERVICE_NEWS.updateReactionArticle(
                id,
                CitizensApp.getInstance().getViewerId(),
                reaction,
                CitizensApp.getInstance().getViewerType()
            )
                .compose(applySchedulers())
                .subscribe(
                    {

                    },
                    { e ->
                        e.printStackTrace()
                        toastMessage.value = e.localizedMessage
                    }
                )
        )
    }
}

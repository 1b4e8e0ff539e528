/*
 * Loads one agriculture article by id and sends read and reaction updates for it. getDetail drives
 * dataLoading, detailNews and isHasData. The two update calls pass successful response bodies to
 * the logging consumers in this package and route failures to errorMessages or toastMessage.
 */
package vn.briveren.digo.citizens.module.agriculture.viewmodel

import androidx.lifecycle.MutableLiveData
import com.orhanobut.logger.Logger
import io.reactivex.functions.Consumer
import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.network.Service

class DetailsNewsViewModel : BaseViewModel() {

    // LiveData
    val detailNews = MutableLiveData<AgriPolicy>()

    /**
     * Stays null until the first getDetail finishes, then true after a success and false after a
     * failure.
     */
    val isHasData = MutableLiveData<Boolean>()


    fun getDetail(id: Int) {
        dataLoading.value = true
        disposable.add(Service.SERVICE_AGRI_NEWS.getDetailArticleWebPage(id)
            .compose(applySchedulers())
            .subscribe(Consumer {
                detailNews.value = it
                dataLoading.value = false
                isHasData.value = true
            }, Consumer {
                dataLoading.value = false
                isHasData.value = false
                it.printStackTrace()
                errorMessages.value = it.localizedMessage
            }))
    }

    fun updateReadArticle(id: Int) {
        disposable.add(Service.SERVICE_AGRI_NEWS.updateReadArticle(id)
            .compose(applySchedulers())
            .doOnSubscribe { dataLoading.setValue(true) }
            .doOnTerminate { dataLoading.setValue(false) }
            .subscribe(ReadArticleLogConsumer, Consumer {
                // Errors without an HTTP status code are ignored
                val code = this.getStatusCode(it)
                // Status 400 shows the parsed body error through errorMessages; any other status,
                // such as 500, shows the localized message as a toast.
                if (code !== null) {
                    Logger.e(it.toString())
                    if (code == 400) errorMessages.value = Constant.getBodyError(it)
                    else toastMessage.value = it.localizedMessage
                }
            }))
    }

    /**
     * Failures only raise a toast; dataLoading is not touched here.
     */
    fun updateReactionArticle(id: Int) {
        Service.SERVICE_AGRI_NEWS.updateReactionArticle(id)
            .compose(applySchedulers())
            .subscribe(ReactionResultConsumer, Consumer {
                it.printStackTrace()
                toastMessage.value = it.localizedMessage
            })
    }

}

/*
 * Loads one news item by id and sends read and reaction updates for it through
 * Service.SERVICE_AGRI_NEWS. getDetail publishes the item into detailNews, and isHasData tells the
 * view whether loading worked. Both getDetail and updateReadArticle toggle the shared dataLoading
 * flag, and failures go to errorMessages or toastMessage from BaseViewModel.
 */
package vn.briveren.digo.citizens.module.traffic.viewmodel

import androidx.lifecycle.MutableLiveData

import com.orhanobut.logger.Logger

import android.util.Log

import org.json.JSONObject

import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.agriculture.AgriPolicy
import vn.briveren.digo.citizens.network.Service

class DetailNewsViewModel : BaseViewModel() {
    val detailNews = MutableLiveData<AgriPolicy>()
    val isHasData = MutableLiveData<Boolean>()

    /**
     * Loading is turned on before the request and cleared on either outcome. isHasData becomes
     * true or false, so a failed load can be told apart from one still pending.
     */
    fun getDetail(id: Int) {
        dataLoading.value = true

        disposable.add(Service.SERVICE_AGRI_NEWS.getDetailArticleWebPage(id)
            .compose(applySchedulers())
            .subscribe({
                detailNews.value = it
                dataLoading.value = false
                isHasData.value = true
            }, {
                dataLoading.value = false
                isHasData.value = false
                it.printStackTrace()
                errorMessages.value = it.localizedMessage
            })
        )
    }

    fun updateReadArticle(id: Int){
        disposable.add(Service.SERVICE_AGRI_NEWS.updateReadArticle(id)
            .compose(applySchedulers())
            .doOnSubscribe {
                dataLoading.value = true
            }
            .doOnTerminate{
                dataLoading.value = false
            }
            .subscribe({
                try {
                    // The body is read once and parsed as JSON only for logging; a body that is
                    // not JSON is caught and printed.
                    Log.d("updateReadArticle",  JSONObject(it.string()).toString())
                }catch (e: Exception){
                    e.printStackTrace()
                }
            },{ error ->
                val code = getStatusCode(error)
                code?.let {
                    Logger.e(error.toString())
                    when (code) {
                        400 -> {
                            errorMessages.value = Constant.getBodyError(error)
                        }
                        else -> {
                            toastMessage.value = error.localizedMessage
                        }
                    }
                }
            }))
    }

    fun updateReactionArticle(id: Int){
        Service.SERVICE_AGRI_NEWS.updateReactionArticle(id)
            .compose(applySchedulers())
            .subscribe({
                try {
                    // The raw body text is compared with "OK"; either outcome only logs.
                    if(it.string() == "OK"){
                        Logger.d("reaction article")
                    }else{
                        Logger.d("reaction not article")
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            },{
                it.printStackTrace()
                toastMessage.value = it.localizedMessage
            })
    }
}

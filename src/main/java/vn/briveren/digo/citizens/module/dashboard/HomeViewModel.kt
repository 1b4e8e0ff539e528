/*
 * Loads three home-screen data sets (tags, hot articles and petitions) through Rx requests and
 * publishes each result to its own LiveData for the view to observe. Each subscription is added to
 * the inherited disposable container rather than kept in a field. Failures never reach the caller;
 * they post one of the companion keys to errorMessages so the observer can tell which request
 * failed. The three loaders don't depend on one another and may be called in any order.
 */
package vn.briveren.digo.citizens.module.dashboard

import androidx.lifecycle.MutableLiveData

import com.orhanobut.logger.Logger

import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.common.PageableResponse
import vn.briveren.digo.citizens.model.dashboard.ArticleHot
import vn.briveren.digo.citizens.model.dashboard.ListTag
import vn.briveren.digo.citizens.model.dashboard.PetitionResponse
import vn.briveren.digo.citizens.model.petition.Petition
import vn.briveren.digo.citizens.network.Service
import vn.briveren.digo.citizens.network.base.AppApi

class HomeViewModel : BaseViewModel() {

  /**
   * Keys written to errorMessages; observers compare against these strings to find the failed
   * request.
   */
  companion object {
    const val ERROR_PETITION = "petition"
    const val ERROR_NOTIFICATION = "notification"
    const val ERROR_TAG = "tag"
  }

  val listArticleHot = MutableLiveData<PageableResponse<ArticleHot>>()
  val listTag = MutableLiveData<ListTag>()
  val listPetition = MutableLiveData<List<Petition>>()

  /**
   * Built once at construction from Constant.domainPetition and used only by getListPetition; the
   * other two loaders go through Service.SERVICE_DASH_BOARD_API instead.
   */
  private var apiService: AppApi = getApiService(Constant.domainPetition)


  fun getListTag() {
    // dataLoading turns on at subscribe and off on terminate, whether the call succeeds or fails.
    // On error, listTag keeps its previous value.
    disposable.add(Service.SERVICE_DASH_BOARD_API.getListTags(Constant.ID_TAG_CATEGORY)
        .compose(applySchedulers())
        .doOnSubscribe { dataLoading.value = true }
        .doOnTerminate { dataLoading.value = false }
        .subscribe({
          listTag.value = it
        }, {
          it.printStackTrace()
          errorMessages.value = ERROR_TAG
        })
    )
  }

  fun getListArticleHot() {
    disposable.add(Service.SERVICE_DASH_BOARD_API.getListArticleHot()
        .compose(applySchedulers())
        .doOnSubscribe { dataLoading.value = true }
        .doOnTerminate { dataLoading.value = false }
        .subscribe({
          listArticleHot.value = it
        }, {
          it.printStackTrace()
          // Article failures report ERROR_NOTIFICATION, so observers must map that key to the
          // hot-article list.
          errorMessages.value = ERROR_NOTIFICATION
        })
    )
  }

  /**
   * Unlike the other loaders this one never touches dataLoading, and it publishes only the page's
   * content list, not the whole response.
   */
  fun getListPetition() {
    disposable.add(apiService.getListPetition()
        .compose(applySchedulers())
        .subscribe({ response: PetitionResponse ->
          listPetition.value = response.content
        }, {
          // Clearing to null on failure means observers of listPetition must accept null, not only
          // a list.
          listPetition.value = null
          it.printStackTrace()
          errorMessages.value = ERROR_PETITION
          // Logs the parsed error body in addition to the stack trace printed above.
          Logger.e("ss " + Constant.getBodyError(it))
        })
    )
  }
}

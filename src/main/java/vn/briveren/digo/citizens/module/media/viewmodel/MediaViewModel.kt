/*
 * Loads the media list for the current group code and publishes it in listMedia. dataLoading is
 * true while the request runs, and errorMessages receives the message on failure.
 */
package vn.briveren.digo.citizens.module.media.viewmodel

import androidx.lifecycle.MutableLiveData
import com.orhanobut.logger.Logger
import vn.briveren.digo.citizens.CitizensApp
import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.model.media.Media
import vn.briveren.digo.citizens.network.Service

class MediaViewModel : BaseViewModel() {
    val listMedia = MutableLiveData<ArrayList<Media>>()

    @Throws(Exception::class)
    fun getListMedia() {
        // The group code is read from the application instance on each call and force-unwrapped
        // below, so a null value throws from this method.
        val maNhom = CitizensApp.instance.maNhom

        dataLoading.value = true
        disposable.add(
            Service.SERVICE_AGRI_NEWS.getListMedia(maNhom!!)
            .compose(applySchedulers())
            .subscribe({ results ->
                try {
                    // A failed cast is printed and leaves listMedia unchanged, and loading is
                    // cleared either way.
                    listMedia.value = results as ArrayList<Media>
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                dataLoading.value = false
            }, { throwable ->
                throwable.printStackTrace()
                Logger.e(throwable.message.toString())
                errorMessages.value = throwable.localizedMessage
                dataLoading.value = false
            }))
    }
}

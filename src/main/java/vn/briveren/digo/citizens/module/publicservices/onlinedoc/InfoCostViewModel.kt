/*
 * Holds the data for a screen about an online dossier's costs and files, and runs its network
 * calls through SERVICE_PUB_SER with RxJava. The calls load a procedure's cost list, delete an
 * applied dossier, upload files one request per path and create a new online dossier. Each call
 * does its network work on the io scheduler and delivers on the main thread. Results go into the
 * LiveData fields below, progress goes into the inherited dataLoading and failures go into
 * toastMessage. Every subscription is added to the inherited disposable container.
 */
package vn.briveren.digo.citizens.module.publicservices.onlinedoc

import androidx.lifecycle.MutableLiveData
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.HashMap
import okhttp3.MultipartBody
import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.model.petition.File
import vn.briveren.digo.citizens.model.publicservices.Cost
import vn.briveren.digo.citizens.model.publicservices.DossierOnlineRequest
import vn.briveren.digo.citizens.network.Service.SERVICE_PUB_SER
import vn.briveren.digo.citizens.network.base.responses.IdResponse
import vn.briveren.digo.citizens.utils.CommonUtils
import vn.briveren.digo.citizens.utils.getFormattedDate

class InfoCostViewModel : BaseViewModel() {
    /**
     * Holds the cost list from the latest successful getInfoCost call.
     */
    val listCost = MutableLiveData<List<Cost>>()
    val createDossierOnlineResultLiveData = MutableLiveData<Boolean>()
    val fileUploadLiveData = MutableLiveData<File>()
    val deleteDossierOnlineResultLiveData = MutableLiveData<Boolean>()
    /**
     * Holds the server id of the dossier made by createNewDossier, or null if the response was
     * null.
     */
    val idDossierOnline = MutableLiveData<String>()

    fun getInfoCost(procedureId: Int) {
        // doOnSubscribe runs on the calling thread and sets dataLoading with .value, so this
        // method must be called from the main thread.
        disposable.add(SERVICE_PUB_SER.getListCost(procedureId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { dataLoading.value = true }
            .doOnTerminate { dataLoading.value = false }
            .subscribe({ costs ->
                Logger.e(costs.toString())
                listCost.value = costs
            }, { error ->
                error.printStackTrace()
                toastMessage.value = error.localizedMessage
            })
        )
    }

    fun deleteFormUploaded(id: String) {
        disposable.add(SERVICE_PUB_SER.deleteDossierApplied(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { dataLoading.value = true }
            .doOnTerminate { dataLoading.value = false }
            .subscribe({ result ->
                Logger.e(result.toString())
                // Success means exactly one row was deleted, so 0 or 2 affected rows both report
                // false.
                deleteDossierOnlineResultLiveData.value = result.affectedRows == 1
            }, { error ->
                error.printStackTrace()
                toastMessage.value = error.localizedMessage
                // Publishing false on error means the deletion observer gets an answer whether the
                // call succeeds or fails.
                deleteDossierOnlineResultLiveData.value = false
            })
        )
    }

    /**
     * A null list does nothing. Each path starts its own upload, and results arrive through
     * fileUploadLiveData in completion order, one value per successful file.
     */
    fun uploadFile(filePaths: ArrayList<String>?) {
        filePaths?.map { filePath ->
            val mapRq = HashMap<String, Any>()
            val file = java.io.File(filePath)
            mapRq["file"] = java.io.File(filePath)
            dataLoading.value = true
            // The map holds one "file" entry and is turned into a form-type multipart body by
            // CommonUtils.createRequestBody.
            val disposableAddFile = SERVICE_PUB_SER.uploadFile(CommonUtils.createRequestBody(mapRq, MultipartBody.FORM))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ idResponse ->
                    dataLoading.value = false
                    Logger.e(idResponse.toString())
                    // Builds the attachment model from the server's id, the local file name, group
                    // "1" and the current date formatted by getFormattedDate.
                    fileUploadLiveData.value = File()
                        .withId(idResponse.id)
                        .withName(file.name)
                        .withGroup(1.toString())
                        .withUpdateDate(Date().getFormattedDate())
                }, { err ->
                    dataLoading.value = false
                    err.printStackTrace()
                    toastMessage.value = err.localizedMessage
                })
            disposable.add(disposableAddFile)
        }
    }

    fun createNewDossier(request: DossierOnlineRequest) {
        dataLoading.value = true
        val disposableCreateNewDossier = SERVICE_PUB_SER.createNewDossier(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ idResponse: IdResponse? ->
                Logger.e(idResponse.toString())
                // The id is set before the success flag, so an observer reacting to
                // createDossierOnlineResultLiveData can already read it.
                idDossierOnline.value = idResponse?.id
                dataLoading.value = false
                createDossierOnlineResultLiveData.value = true
            }, { err ->
                err.printStackTrace()
                dataLoading.value = false
                toastMessage.value = err.localizedMessage
                // Failure is published as false so the screen can react even though
                // idDossierOnline is left unchanged.
                createDossierOnlineResultLiveData.value = false
            })
        disposable.add(disposableCreateNewDossier)
    }
}

/*
 * Loads the dossiers that match a keyword through Service.SERVICE_IGATE and publishes the response
 * in listDossier. It sets dataLoading around the request and reports failures through
 * toastMessage.
 */
package vn.briveren.digo.citizens.module.publicservices.document

import androidx.lifecycle.MutableLiveData
import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.data.Constant
import vn.briveren.digo.citizens.model.publicservices.documentqnm.DossierQNM
import vn.briveren.digo.citizens.network.Service

class DocViewModel  : BaseViewModel() {
    val  listDossier = MutableLiveData<DossierQNM>()

    fun getListDossier(keyword : String) {
        dataLoading.value = true
        // The subscription is added to disposable so it can be released with the view model's
        // other work; on success the response is stored and loading ends.
        disposable.add(
            Service.SERVICE_IGATE.getListDossier(keyword)
            .compose(applySchedulers())
            .subscribe({ res ->
                listDossier.value = res
                dataLoading.value = false
            }, { error -> run {
                // The loading flag is cleared before the message is chosen, so a failed request
                // always ends loading.
                dataLoading.value = false
                error.printStackTrace()
                val statusCode = Constant.getStatusCode(error)
                // Only a 404 shows the literal "404". Other errors, with or without a status code,
                // show the error message.
                    if (statusCode == 404) {
                        toastMessage.value = "404"
                    } else {
                            toastMessage.value = error.localizedMessage
                        }
            }

            }))


}
}

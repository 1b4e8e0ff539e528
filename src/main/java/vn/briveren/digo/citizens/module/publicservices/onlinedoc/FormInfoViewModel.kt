/*
 * Loads a procedure's forms through the public-services client and publishes them in
 * procedureForm. dataLoading is true from subscription until the call succeeds or fails.
 */
package vn.briveren.digo.citizens.module.publicservices.onlinedoc

import androidx.lifecycle.MutableLiveData

import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.model.publicservices.ProcedureForm
import vn.briveren.digo.citizens.network.Service.SERVICE_PUB_SER

/**
 * The forms of a procedure that a dossier submitted online attaches files to.
 */
class FormInfoViewModel : BaseViewModel() {
    val procedureForm = MutableLiveData<ArrayList<ProcedureForm>>()
    val listProcedure = MutableLiveData<List<ProcedureForm>>()

    fun getProcedureForm(procedureId: Int) {
        disposable.add(SERVICE_PUB_SER.getProcedureForm(procedureId)
            .compose(applySchedulers())
            .doOnSubscribe { dataLoading.value = true }
            .doOnTerminate { dataLoading.value = false }
            .subscribe({ procedureForm.value = it }, { error ->
                error.printStackTrace()
                // A failure shows up as a toast with the exception's localized message, which can
                // be null. procedureForm keeps its previous value.
                toastMessage.value = error.localizedMessage
            })
        )
    }
}

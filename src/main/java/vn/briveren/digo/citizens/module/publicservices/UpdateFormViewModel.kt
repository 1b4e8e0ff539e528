/*
 * Holds the dossier list for the update screen. fetchDataFromApi builds a one-item DossierX list,
 * publishes it through listProcedure and toggles dataLoading around it.
 */
package vn.briveren.digo.citizens.module.publicservices

import androidx.lifecycle.MutableLiveData
import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.model.publicservices.DossierX

class UpdateFormViewModel : BaseViewModel() {
    val listProcedure = MutableLiveData<List<DossierX>>()

    fun fetchDataFromApi() {
        // Assigning value requires the main thread.
        dataLoading.value = true
        val listProcedure = mutableListOf<DossierX>()
        listProcedure.add(
            DossierX(
                "987f1f44bcf84cd799439088"
            )
        )
        this.listProcedure.value = listProcedure
        dataLoading.value = false
    }
}

package vn.briveren.digo.citizens.module.publicservices

import androidx.lifecycle.MutableLiveData

import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.model.publicservices.ProCost

/**
 * The costs of a submitted dossier. No endpoint gives them here, so the list is empty and the
 * screen shows only its totals.
 */
class FormUpdateCostViewModel : BaseViewModel() {
    val listProcedure = MutableLiveData<List<ProCost>>()

    fun fetchDataFromApi() {
        listProcedure.value = arrayListOf()
    }
}

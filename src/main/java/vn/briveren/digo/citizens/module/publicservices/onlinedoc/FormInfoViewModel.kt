package vn.briveren.digo.citizens.module.publicservices.onlinedoc

import androidx.lifecycle.MutableLiveData

import vn.briveren.digo.citizens.base.BaseViewModel
import vn.briveren.digo.citizens.model.publicservices.ProcedureForm

/**
 * The forms of a procedure that a dossier submitted online attaches files to.
 */
class FormInfoViewModel : BaseViewModel() {
    val procedureForm = MutableLiveData<ArrayList<ProcedureForm>>()
    val listProcedure = MutableLiveData<List<ProcedureForm>>()
}

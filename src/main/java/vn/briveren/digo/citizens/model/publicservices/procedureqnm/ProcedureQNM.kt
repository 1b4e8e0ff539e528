package vn.briveren.digo.citizens.model.publicservices.procedureqnm

/**
 * total is kept as a String; items is a var ArrayList, so it can be replaced or changed in place.
 * A null item is the loading row shown while the next page comes.
 */
data class ProcedureQNM
    (
    val total : String,
    var items: ArrayList<ProcQNM?>
)

package vn.briveren.digo.citizens.model.publicservices

/**
 * A cost of a submitted dossier: type 0 is still owed, any other type is paid.
 */
data class ProCost(
    val id: Int,
    val description: String,
    val cost: Int,
    val typeName: String,
    val type: Int
)

/*
 * Immutable record of an integer id and a name; equality compares both fields.
 */
package vn.briveren.digo.citizens.model.publicservices

data class DossierReceivingKind(
    val id: Int,
    val name: String
)

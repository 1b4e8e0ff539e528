/*
 * Immutable value pairing an Int id with a String name, compared field by field.
 */
package vn.briveren.digo.citizens.model.publicservices

data class ProcedureXX(
    val id: Int,
    val name: String
)

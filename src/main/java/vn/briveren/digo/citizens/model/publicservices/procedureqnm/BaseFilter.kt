/*
 * A plain id-and-name value; equality compares both fields, so a matching id alone is not enough.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm

data class BaseFilter(
    val id: Int,
    val name: String
)

/*
 * Immutable record of three required strings: cmid, dmid and name.
 */
package vn.briveren.digo.citizens.model.common

data class NongNghiep(
    val cmid: String,
    val dmid : String,
    val name: String
)

/*
 * Immutable record of three String fields, cmid, dmid and name.
 */
package vn.briveren.digo.citizens.model.common

data class GiaoThong(
    val cmid: String,
    val dmid: String,
    val name: String
)

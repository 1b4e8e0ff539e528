/*
 * Pairs two Strings declared non-null, with uppercase property names and no SerializedName
 * mapping.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm

data class DOITUONGTHUCHIEN(
    val MADOITUONG: String,
    val TENDOITUONG: String
)

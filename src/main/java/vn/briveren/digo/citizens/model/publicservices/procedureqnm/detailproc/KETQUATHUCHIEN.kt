/*
 * Holds one KETQUATHUCHIEN record as four strings, each read from a key named exactly like its
 * property.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

data class KETQUATHUCHIEN(
    val MAKETQUA: String,
    val TENKETQUA: String,
    val TENTEP: String,
    val URL: String
)

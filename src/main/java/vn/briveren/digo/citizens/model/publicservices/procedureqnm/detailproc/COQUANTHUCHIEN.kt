/*
 * Data class of MADONVI and TENDONVI strings, with the same shape as COQUANCOTHAMQUYEN.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

data class COQUANTHUCHIEN(
        val MADONVI: String,
        val TENDONVI: String
)

/*
 * Data class of MADONVI and TENDONVI strings, matching COQUANTHUCHIEN field for field.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

data class COQUANCOTHAMQUYEN(
        val MADONVI: String,
        val TENDONVI: String
)

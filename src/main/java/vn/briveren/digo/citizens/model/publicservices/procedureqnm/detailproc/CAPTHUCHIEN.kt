/*
 * Data class holding the CAPTHUCHIEN and TENCAP strings, compared by value in equals.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

data class CAPTHUCHIEN(
        val CAPTHUCHIEN: String,
        val TENCAP: String
)

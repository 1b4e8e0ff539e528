/*
 * Data class pairing a KENH string with a list of THOIGIAN entries.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

data class CACHTHUCTHUCHIEN(
        val KENH: String,
        val THOIGIAN: List<THOIGIAN>
)

/*
 * Holds one THOIGIAN entry, with a nested list of PHILEPHI records beside three string fields.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

data class THOIGIAN(
    val DONVITINH: String,
    val MOTA: String,
    val PHILEPHI: List<PHILEPHI>,
    val THOIGIANGIAIQUYET: String
)

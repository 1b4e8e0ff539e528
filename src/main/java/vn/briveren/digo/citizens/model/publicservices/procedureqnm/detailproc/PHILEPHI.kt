/*
 * Holds one PHILEPHI entry as six strings. SOTIEN is a string too, so no field is read as a
 * number.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

data class PHILEPHI(
    val DONVI: String,
    val MAPHILEPHI: String,
    val MOTA: String,
    val SOTIEN: String,
    val TENTEP: String,
    val URL: String
)

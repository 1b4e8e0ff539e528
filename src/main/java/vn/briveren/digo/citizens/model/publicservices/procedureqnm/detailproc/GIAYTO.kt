package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

/**
 * All six fields are non-null Strings; equality compares every field.
 */
data class GIAYTO(
    val MAGIAYTO: String,
    val SOBANCHINH: String,
    val SOBANSAO: String,
    val TENGIAYTO: String,
    val TENMAUDON: String,
    val URL: String
)

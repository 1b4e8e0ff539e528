package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

/**
 * Property GIAYTO shares its name with its element type GIAYTO.
 */
data class THANHPHANHOSO(
    val GIAYTO: List<GIAYTO>,
    val TRUONGHOP: String
)

package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

/**
 * Both fields are non-nullable; equals and hashCode compare MADOITUONG and TENDOITUONG.
 */
data class DOITUONGTHUCHIEN(
        val MADOITUONG: String,
        val TENDOITUONG: String
)

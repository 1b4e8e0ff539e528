package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

/**
 * Data-class equality never matches a COQUANTHUCHIEN holding identical MADONVI and TENDONVI.
 */
data class COQUANPHOIHOP(
        val MADONVI: String,
        val TENDONVI: String
)

package vn.briveren.digo.citizens.model.publicservices.procedureqnm

/**
 * Nothing here checks that CapChaID matches another instance's DonViID.
 */
data class CoQuan(
    val CapChaID: String,
    val DonViID: String,
    val TenDonVi: String
)

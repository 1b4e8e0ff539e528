/*
 * Immutable holder pairing a list of TRINHTU entries with a TRUONGHOP string.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

data class TRINHTUTHUCHIEN(
	val TRINHTU: List<TRINHTU>,
	val TRUONGHOP: String
)

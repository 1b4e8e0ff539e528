/*
 * Immutable pair of non-null strings, MALINHVUC and TENLINHVUC, with value-based equality.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc.tabs.thongtinchung

data class LINHVUC(
	val MALINHVUC: String,
	val TENLINHVUC: String
)

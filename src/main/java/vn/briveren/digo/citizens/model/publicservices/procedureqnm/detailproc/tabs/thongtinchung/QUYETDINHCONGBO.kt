/*
 * Immutable record of four strings plus a LINHVUC list; data-class equality compares all five
 * properties.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc.tabs.thongtinchung

data class QUYETDINHCONGBO(
	val LINHVUC: List<LINHVUC>,
	val NGAYQUYETDINH: String,
	val QUYETDINHCONGBOID: String,
	val SOQUYETDINH: String,
	val TRICHYEU: String
)

/*
 * Pairs MALINHVUC with TENLINHVUC. Neither is annotated, so each key must match its property name
 * exactly.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

data class LINHVUCTHUCHIEN(
    val MALINHVUC: String,
    val TENLINHVUC: String
)

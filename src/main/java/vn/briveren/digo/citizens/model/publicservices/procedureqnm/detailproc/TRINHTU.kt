/*
 * Wraps a single TENTRINHTU string, with no other data carried in each TRINHTU object.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

data class TRINHTU(
    val TENTRINHTU: String
)

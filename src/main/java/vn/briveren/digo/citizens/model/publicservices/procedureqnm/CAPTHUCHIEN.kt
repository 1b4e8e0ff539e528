/*
 * Holds two Strings, one of them named the same as the class itself, which Kotlin allows.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm

data class CAPTHUCHIEN(
    val CAPTHUCHIEN: String,
    val TENCAP: String
)

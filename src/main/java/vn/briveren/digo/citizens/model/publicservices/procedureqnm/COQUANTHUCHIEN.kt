/*
 * All five fields, HOURS included, are Strings, so callers must parse any numbers themselves.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm

data class COQUANTHUCHIEN(
    val HOURS: String,
    val MADONVI: String,
    val MUCDO: String,
    val TENDONVI: String,
    val TRUCTUYEN: String
)

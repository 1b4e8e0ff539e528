/*
 * Immutable record of four non-null strings, compared and copied by value as a data class.
 */
package vn.briveren.digo.citizens.model.water

data class DATA(
	val DIACHI: String,
	val IDKH: String,
	val IDKHCU: String,
	val TENKH: String
)

/*
 * Groups three read-only String properties in a data class, giving value equality and copy.
 */
package vn.briveren.digo.citizens.model.water.register

data class KhuVuc(
        val stt : String,
        val giaTri : String,
        val moTa : String
)

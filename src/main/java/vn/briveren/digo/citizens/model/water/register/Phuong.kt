/*
 * Groups four read-only String properties, including maQuan, in a data class with value equality.
 */
package vn.briveren.digo.citizens.model.water.register

data class Phuong(
        val stt : String,
        val ma : String,
        val ten : String,
        val maQuan : String
)

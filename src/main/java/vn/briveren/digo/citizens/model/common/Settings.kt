/*
 * Groups four integer settings, all required and immutable once built.
 */
package vn.briveren.digo.citizens.model.common

data class Settings(
    val danhGiaUngDung: Int,
    val dieuKhoanSuDung: Int,
    val gopYUngDung: Int,
    val phienBanUngDung : Int
)

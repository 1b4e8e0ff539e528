/*
 * Immutable record of thirteen non-null Int fields, one per dashboard entry; every field is a
 * required constructor argument with no default.
 */
package vn.briveren.digo.citizens.model.common

data class DashBoard(
    val danhBaDienThoai: Int,
    val dichVuCong: Int,
    val duLich: Int,
    val giaoDuc: Int,
    val giaoThong: Int,
    val hanhChinh: Int,
    val hoatDongChinhQuyen: Int,
    val nongNghiep: Int,
    val phanAnhHienTruong: Int,
    val thongBaoChinhQuyen: Int,
    val traCuuTienDien: Int,
    val traCuuTienNuoc: Int,
    val yTe: Int
)

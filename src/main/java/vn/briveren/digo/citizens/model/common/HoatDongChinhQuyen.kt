/*
 * Same three-field shape as GiaoThong, but a separate type, so values never compare equal across
 * them.
 */
package vn.briveren.digo.citizens.model.common

data class HoatDongChinhQuyen(
        val cmid: String,
        val dmid: String,
        val name: String
)

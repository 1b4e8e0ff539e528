/*
 * Holds one agriculture policy record parsed from JSON by Gson. Properties with @SerializedName
 * take their JSON key from the annotation, and the others must match their JSON key exactly,
 * including capitals. Only ngayDang, noiDung and LuotThich are var, so just those can be
 * reassigned after parsing.
 */
package vn.briveren.digo.citizens.model.agriculture

import com.google.gson.annotations.SerializedName

/**
 * The properties typed Any take whatever Gson builds for that JSON value, such as a String, a
 * Double, a map or null. Gson sets the fields reflectively, so a key absent from the JSON leaves
 * its property null, zero or false despite the non-null type.
 */
data class AgriPolicy(
    @SerializedName("AnhLonUrl")
    val anhLonUrl: String,
    @SerializedName("AnhNhoUrl")
    val anhNhoUrl: String,
    val ChuyenMucID: Int,
    val DanhMucID: Int,
    val FileGroup: Int,
    @SerializedName("GioiThieu")
    val gioiThieu: String,
    val ID: Int,
    val LuotXem: Int,
    val NgayBatDau: String,
    @SerializedName("NgayDang")
    var ngayDang: String,
    val NgayDuyet1: String,
    val NgayDuyetHienThi: String,
    val NgayHienThi: String,
    val NgayKetThuc: String,
    val NgaySua: String,
    val NgayXoa: String,
    @SerializedName("NoiDung")
    var noiDung: String,
    val ParentID: Int,
    val PortalID: Int,
    val SettingKey: Any,
    val SettingValue: Any,
    val SoTin: Int,
    val Ten: Any,
    val TenChuyenMuc: Any,
    val TenDanhMuc: Any,
    val TenNguoiDang: Any,
    val ThuTuCM: Int,
    val ThuTuHienThi: Int,
    val ThuTuTieuDiem: Int,
    @SerializedName("TieuDe")
    val tieuDe: String,
    @SerializedName("TinTucID")
    val tinTucID: Int,
    val UserIDDang: Int,
    val UserIDDuyet1: Int,
    val UserIDDuyetHienThi: Int,
    val UserIDSua: Int,
    val UserIDXoa: Int,
    val isDelete: Boolean,
    val isGopY: Boolean,
    val isHienThiPortalChinh: Boolean,
    val isXuatBan: Boolean,
    var LuotThich: Int
)

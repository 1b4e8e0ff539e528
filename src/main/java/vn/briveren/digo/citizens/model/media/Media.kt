package vn.briveren.digo.citizens.model.media

/**
 * Fields typed Any accept any non-null value, so callers must check the runtime type; equality
 * compares every field.
 */
data class Media(
    val BienKiemTraDT: Int,
    val Count: Int,
    val DisplayName: Any,
    val DuongDan: String,
    val Err: Int,
    val FileImage: String,
    val ImageID: Int,
    val IsAdmin: Boolean,
    val IsMoTrangKhac: Boolean,
    val ListNhomID: Any,
    val NgayDang: String,
    val NguoiDang: Int,
    val NhomID: Int,
    val PortalID: Int,
    val TabID: Int,
    val TabName: Any,
    val TenImage: String,
    val TenNhom: Any,
    val ThuTu: Int,
    val ThuTuImage: Int,
    val fromitem: Int,
    val isDeleted: Boolean,
    val isHienThi: Boolean,
    val toitem: Int
)

/*
 * Describes one media record that Gson reads from JSON. Four properties use SerializedName so the
 * Kotlin name can differ from the JSON key, and the rest keep their JSON key as the property name.
 */
package vn.briveren.digo.citizens.model.media

import com.google.gson.annotations.SerializedName

/**
 * Fields typed Any accept whatever JSON value arrives. Gson can also leave absent keys as null,
 * even though the types here are non-null.
 */
data class Media(
    val BienKiemTraDT: Int,
    val Count: Int,
    val DisplayName: Any,
    @SerializedName("DuongDan")
    val duongDan: String,
    val Err: Int,
    @SerializedName("FileImage")
    val fileImage: String,
    val ImageID: Int,
    val IsAdmin: Boolean,
    val IsMoTrangKhac: Boolean,
    val ListNhomID: Any,
    @SerializedName("NgayDang")
    val ngayDang: String,
    val NguoiDang: Int,
    val NhomID: Int,
    val PortalID: Int,
    val TabID: Int,
    val TabName: Any,
    @SerializedName("TenImage")
    val tenImage: String,
    val TenNhom: Any,
    val ThuTu: Int,
    val ThuTuImage: Int,
    val fromitem: Int,
    val isDeleted: Boolean,
    val isHienThi: Boolean,
    val toitem: Int
)

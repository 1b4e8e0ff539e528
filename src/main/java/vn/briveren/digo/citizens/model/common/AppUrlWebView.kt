/*
 * Holds thirteen non-null URL strings as one immutable value, so equality, hashing and copy in the
 * data class cover every field.
 */
package vn.briveren.digo.citizens.model.common

data class AppUrlWebView(
  val chinhSachThueUrl: String,
  val congThongTinGiaoDucUrl: String,
  val congThongTinThueUrl: String,
  val duLichUrl: String,
  val guiKhieuNaiToCaoUrl: String,
  val hoSoSucKhoeUrl: String,
  val kienNghiPhanAnhThueUrl: String,
  val phanAnhHienTruongUrl: String,
  val postMartUrl: String,
  val thongTinChongDichUrl: String,
  val traCuuBaoHiemYTeUrl: String,
  val traCuuKhieuNaiToCaoUrl: String,
  val traCuuThuocUrl: String
)

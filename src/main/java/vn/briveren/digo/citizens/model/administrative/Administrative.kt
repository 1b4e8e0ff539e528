package vn.briveren.digo.citizens.model.administrative

/**
 * Class constains type information
 * @param tenDonVi: title type
 * @param diaChi: detail type
 * @param url: url
 * @param icon: icon
 * */
data class Administrative(
  val tenDonVi: String?,
  val diaChi: String?,
  val url: String?,
  val icon: Int?
)

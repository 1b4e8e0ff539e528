package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

import com.google.gson.annotations.SerializedName

/**
 * Every property is a non-null val, each typed list's element class shares its JSON key,
 * and three lists hold untyped Any entries. Generated equals, hashCode and copy span all
 * twenty-nine properties.
 */
data class DetailProcQNM(
    val CACHTHUCTHUCHIEN: List<CACHTHUCTHUCHIEN>,
    @SerializedName("CANCUPHAPLY") val cancuphaply: List<CANCUPHAPLY>,
    val CAPTHUCHIEN: List<CAPTHUCHIEN>,
    val COQUANCOTHAMQUYEN: List<COQUANCOTHAMQUYEN>,
    val COQUANDUOCUYQUYEN: List<Any>,
    @SerializedName("COQUANPHOIHOP") val coquanphoihop: List<COQUANPHOIHOP>,
    val COQUANTHUCHIEN: List<COQUANTHUCHIEN>,
    val DIACHITIEPNHAN: String,
    @SerializedName("DOITUONGTHUCHIEN") val doituongthuchien: List<DOITUONGTHUCHIEN>,
    val ID: String,
    val IDQUYETDINHCONGBO: String,
    val KETQUATHUCHIEN: List<KETQUATHUCHIEN>,
    val LINHVUCTHUCHIEN: List<LINHVUCTHUCHIEN>,
    val LOAITTHC: String,
    val MACOQUANCONGBO: String,
    val MATTHC: String,
    val MOTA: String,
    val MOTACOQUANTHAMQUYEN: String,
    val MOTACOQUANTHUCHIEN: String,
    val MOTADOITUONGTHUCHIEN: String,
    val TENTTHC: String,
    @SerializedName("THANHPHANHOSO") val thanhphanhoso: List<THANHPHANHOSO>,
    val TRANGTHAI: String,
    val TRINHTUTHUCHIEN: List<TRINHTUTHUCHIEN>,
    val TTHCLIENQUAN: List<Any>,
    val TTHCLIENTHONG: List<Any>,
    val TUKHOA: String,
    @SerializedName("YEUCAU") val yeucau: String,
    val uuid: String
)

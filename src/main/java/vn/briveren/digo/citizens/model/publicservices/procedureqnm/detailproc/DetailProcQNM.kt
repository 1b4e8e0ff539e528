package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

/**
 * Every property is a non-null val, each typed list's element class shares its property's name,
 * and three lists hold untyped Any entries. Generated equals, hashCode and copy span all
 * twenty-nine properties.
 */
data class DetailProcQNM(
    val CACHTHUCTHUCHIEN: List<CACHTHUCTHUCHIEN>,
    val CANCUPHAPLY: List<CANCUPHAPLY>,
    val CAPTHUCHIEN: List<CAPTHUCHIEN>,
    val COQUANCOTHAMQUYEN: List<COQUANCOTHAMQUYEN>,
    val COQUANDUOCUYQUYEN: List<Any>,
    val COQUANPHOIHOP: List<COQUANPHOIHOP>,
    val COQUANTHUCHIEN: List<COQUANTHUCHIEN>,
    val DIACHITIEPNHAN: String,
    val DOITUONGTHUCHIEN: List<DOITUONGTHUCHIEN>,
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
    val THANHPHANHOSO: List<THANHPHANHOSO>,
    val TRANGTHAI: String,
    val TRINHTUTHUCHIEN: List<TRINHTUTHUCHIEN>,
    val TTHCLIENQUAN: List<Any>,
    val TTHCLIENTHONG: List<Any>,
    val TUKHOA: String,
    val YEUCAU: String,
    val uuid: String
)

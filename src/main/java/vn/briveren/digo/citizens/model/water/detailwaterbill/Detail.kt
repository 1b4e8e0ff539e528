/*
 * Holds one record of thirteen read-only properties, six Int, six String and the Boolean HETNO,
 * with value equality, copy and toString supplied by the data class.
 */
package vn.briveren.digo.citizens.model.water.detailwaterbill

data class Detail(
        val CHISOCUOI: Int,
        val CHISODAU: Int,
        val DIACHI: String,
        val HETNO: Boolean,
        val IDKH: String,
        val KLTIEUTHU: Int,
        val KYHD: String,
        val NGAYNHAP: String,
        val NGAYNHAP_TT: String,
        val TENKH: String,
        val TIENCONNO: Int,
        val TIENDATHU: Int,
        val TONGTIEN: Int
)

/*
 * Request body for an installation request, holding eleven nullable string fields that Gson writes
 * under their SerializedName keys. Each with method assigns one field and returns the same
 * instance, so a caller can build the whole request in one chain and pass it to
 * WaterAPI.fetchRegisterWater. No field is checked or required here, so any field left unset stays
 * null and, under Gson's default settings, is omitted from the JSON.
 */
package vn.briveren.digo.citizens.network.water.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

public class RegisterWater {

    /**
     * Expose only has an effect when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation, and since every field in this class carries it, no
     * field is dropped in either case.
     */
    @SerializedName("loaiyc")
    @Expose
    var loaiyc: String? = null

    fun withLoaiYeuCau(loaiyc: String?) : RegisterWater {
        this.loaiyc = loaiyc
        return this
    }

    @SerializedName("makv")
    @Expose
    var makv: String? = null

    fun withMaKhuVuc(makv: String?) : RegisterWater {
        this.makv = makv
        return this
    }

    @SerializedName("tenkh")
    @Expose
    var tenkh: String? = null

    fun withTenKhachHang(tenkh: String?) : RegisterWater {
        this.tenkh = tenkh
        return this
    }

    @SerializedName("sdt")
    @Expose
    var sdt: String? = null

    fun withSDT(sdt: String?) : RegisterWater {
        this.sdt = sdt
        return this
    }
    @SerializedName("email")
    @Expose
    var email: String? = null

    fun withEmail(email: String?) : RegisterWater {
        this.email = email
        return this
    }
    @SerializedName("cmnd")
    @Expose
    var cmnd: String? = null

    fun withCMND(cmnd: String?) : RegisterWater {
        this.cmnd = cmnd
        return this
    }

    @SerializedName("sonha")
    @Expose
    var sonha: String? = null

    fun withSoNha(sonha: String?) : RegisterWater {
        this.sonha = sonha
        return this
    }

    @SerializedName("duongpho")
    @Expose
    var duongpho: String? = null

    fun withDuongPho(duongpho: String?) : RegisterWater {
        this.duongpho = duongpho
        return this
    }

    @SerializedName("maphuong")
    @Expose
    var maphuong: String? = null

    fun withMaPhuong(maphuong: String?) : RegisterWater {
        this.maphuong = maphuong
        return this
    }

    @SerializedName("maquan")
    @Expose
    var maquan: String? = null

    fun withMaQuan(maquan: String?) : RegisterWater {
        this.maquan = maquan
        return this
    }

    @SerializedName("noidung")
    @Expose
    var noidung: String? = null

    fun withNoiDung(noidung: String?) : RegisterWater {
        this.noidung = noidung
        return this
    }

}

/*
 * Request body for water feedback with hoten, diachi, sdt, email and noidung fields, each a
 * nullable string that Gson writes under its SerializedName key. Each with method assigns one
 * field and returns this, allowing a chain such as FeedBackWater().withHoTen(a).withNoiDung(b),
 * and anything left unset stays null.
 */
package vn.briveren.digo.citizens.network.water.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FeedBackWater {

    @SerializedName("hoten")
    @Expose
    var hoten: String? = null

    fun withHoTen(hoten: String?) : FeedBackWater {
        this.hoten = hoten
        return this
    }


    @SerializedName("diachi")
    @Expose
    var diachi: String? = null

    fun withDiaChi(diachi: String?) : FeedBackWater {
        this.diachi = diachi
        return this
    }

    @SerializedName("sdt")
    @Expose
    var sdt: String? = null

    fun withSDT(sdt: String?) : FeedBackWater {
        this.sdt = sdt
        return this
    }
    @SerializedName("email")
    @Expose
    var email: String? = null

    fun withEmail(email: String?) : FeedBackWater {
        this.email = email
        return this
    }

    @SerializedName("noidung")
    @Expose
    var noidung: String? = null

    fun withNoiDung(noidung: String?) : FeedBackWater {
        this.noidung = noidung
        return this
    }



}

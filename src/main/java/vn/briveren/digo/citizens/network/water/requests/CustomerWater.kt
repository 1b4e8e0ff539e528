/*
 * Request body for the customer lookup, holding idkh, tenkh and diachi as nullable strings under
 * those JSON keys. Each with method sets one field and returns the same object so calls can be
 * chained, and any field not set stays null.
 */
package vn.briveren.digo.citizens.network.water.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CustomerWater {
    @SerializedName("idkh")
    @Expose
    var idkh: String? = null

    fun withIdkh(idkh: String?) : CustomerWater {
        this.idkh = idkh
        return this
    }
    @SerializedName("tenkh")
    @Expose
    var tenkh: String? = null
    fun withTenkh(tenkh: String?) : CustomerWater {
        this.tenkh = tenkh
        return this
    }
    @SerializedName("diachi")
    @Expose
    var diachi: String? = null
    fun withDiachi(diachi: String?) : CustomerWater {
        this.diachi = diachi
        return this
    }

}

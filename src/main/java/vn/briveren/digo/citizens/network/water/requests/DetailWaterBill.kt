/*
 * Request body carrying only idkh, set through the chainable withIdkh, for the water bill detail
 * call.
 */
package vn.briveren.digo.citizens.network.water.requests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DetailWaterBill {
    @SerializedName("idkh")
    @Expose
    var idkh: String? = null

    fun withIdkh(idkh: String?) : DetailWaterBill {
        this.idkh = idkh
        return this
    }
}

/*
 * Data class that Gson fills from the MADONVI and TENDONVI keys, the second through
 * SerializedName.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

import com.google.gson.annotations.SerializedName

data class COQUANPHOIHOP(
        val MADONVI: String,
        @SerializedName("TENDONVI") val tendonvi: String
)

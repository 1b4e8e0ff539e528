/*
 * Data class that Gson fills from the MADOITUONG and TENDOITUONG keys, the second through
 * SerializedName.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

import com.google.gson.annotations.SerializedName

data class DOITUONGTHUCHIEN(
        val MADOITUONG: String,
        @SerializedName("TENDOITUONG") val tendoituong: String
)

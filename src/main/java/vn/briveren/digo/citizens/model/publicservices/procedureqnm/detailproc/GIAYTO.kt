/*
 * Holds one GIAYTO entry. Gson maps three uppercase JSON keys onto lowercase properties through
 * annotations, and the other properties are matched by their own names.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

import com.google.gson.annotations.SerializedName

data class GIAYTO(
    val MAGIAYTO: String,
    @SerializedName("SOBANCHINH") val sobanchinh: String,
    @SerializedName("SOBANSAO") val sobansao: String,
    @SerializedName("TENGIAYTO") val tengiayto: String,
    val TENMAUDON: String,
    val URL: String
)

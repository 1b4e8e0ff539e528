/*
 * SerializedName makes Gson read the capitalized JSON keys into camelCase properties, so the
 * properties can be renamed without breaking deserialization.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm

import com.google.gson.annotations.SerializedName

data class CoQuan(
    @SerializedName("CapChaID") val capChaID: String,
    @SerializedName("DonViID") val donViID: String,
    @SerializedName("TenDonVi") val tenDonVi: String
)

package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

import com.google.gson.annotations.SerializedName

/**
 * The GIAYTO key holds a list of the GIAYTO type.
 */
data class THANHPHANHOSO(
    @SerializedName("GIAYTO") val giayto: List<GIAYTO>,
    val TRUONGHOP: String
)

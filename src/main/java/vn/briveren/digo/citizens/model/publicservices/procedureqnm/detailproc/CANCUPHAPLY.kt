/*
 * Data class of six strings whose fields Gson maps by name.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm.detailproc

import com.google.gson.annotations.SerializedName

data class CANCUPHAPLY(
        val COQUANBANHANH: String,
        val DIACHITRUYCAP: String,
        val NGAYBANHANH: String,
        val NGAYHIEULUC: String,
        val SOVANBAN: String,
        @SerializedName("TENVANBAN") val tenvanban: String
)

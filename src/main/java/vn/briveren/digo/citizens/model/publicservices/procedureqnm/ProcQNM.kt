/*
 * Describes one procedure record read by Gson; three properties map uppercase JSON keys through
 * @SerializedName, and every other property uses its own name as its key.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality and copy cover all thirteen properties, including the three lists.
 */
data class ProcQNM (
    val CAPTHUCHIEN :List<CAPTHUCHIEN>,
    @SerializedName("COQUANTHUCHIEN") val coquanthuchien : List<COQUANTHUCHIEN>,
    val DOITUONGTHUCHIEN : List<DOITUONGTHUCHIEN>,
    val MADVC :String,
    val MALINHVUC :String,
    val MATTHC :String,
    val TENDVC :String,
    @SerializedName("TENLINHVUC") val tenlinhvuc :String,
    @SerializedName("TENTTHC") val tentthc :String,
    val isDVC : Boolean,
    val procedureID :String,
    val profileID :String,
    val uuid :String)

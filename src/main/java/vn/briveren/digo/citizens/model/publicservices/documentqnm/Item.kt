/*
 * Holds one Item as a record of read-only properties: points in time and counts as Long or Int,
 * flags as Boolean, codes and text as String, and loosely typed history, payment and receiptInfo
 * values.
 */
package vn.briveren.digo.citizens.model.publicservices.documentqnm

/**
 * Being a data class, equals, hashCode, toString and copy cover every constructor property. No
 * parameter has a default, so every value, even the nullable additional, must be passed
 * explicitly.
 */
data class Item(
    val appointmentTime: Long,
    val citizenResultTime: Long,
    val completed: Long,
    val created: Long,
    val creator: String,
    val delivered: Long,
    val firmAddress: String,
    val firmName: String,
    val firmUUID: String,
    val hinhThucThanhToan: String,
    val history: List<Any>,
    val iSHuyThu: Boolean,
    val iSNgoaiTinh: Boolean,
    val iSNopphi: Boolean,
    val iSSMSTreHanDangXL: Boolean,
    val iSTamNgung: Boolean,
    val iSThuDu: Boolean,
    val iSXacnhan: Boolean,
    val industry: String,
    val lastUpdated: Long,
    val maHoSo: String,
    val maLienThong: String,
    val ngaynopphi: Long,
    val nguoiThu: String,
    val onlineService: Boolean,
    val overdue: Boolean,
    val payment: List<Any>,
    val postOffice: Boolean,
    val procedure: String,
    val procedureName: String,
    val profileID: String,
    val receiptInfo: Any,
    val receiptNo: String,
    val serialNo: String,
    val soTTPhieu: Int,
    val soTien: Int,
    val status: String,
    val subject: String,
    val ticketCode: String,
    val ticketID: String,
    val totalTime: Int,
    val type: String,
    val uuid: String,
    val additional: Int?

)

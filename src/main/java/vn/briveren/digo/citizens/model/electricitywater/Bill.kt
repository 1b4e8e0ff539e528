package vn.briveren.digo.citizens.model.electricitywater

import java.io.Serializable

/**
 * One month's electricity or water bill of a customer.
 */
data class Bill(
    val id: String,
    val customerCode: String?,
    val customerName: String?,
    val address: String?,
    val month: Int?,
    val year: Int?,
    val amount: Long?,
    val paid: Boolean?
) : Serializable

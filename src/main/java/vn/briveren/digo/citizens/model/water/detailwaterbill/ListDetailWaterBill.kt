/*
 * Wraps a nullable list of Detail records, so callers must handle DATA being null as well as
 * empty.
 */
package vn.briveren.digo.citizens.model.water.detailwaterbill

data class ListDetailWaterBill(

	val DATA : List<Detail>?
)

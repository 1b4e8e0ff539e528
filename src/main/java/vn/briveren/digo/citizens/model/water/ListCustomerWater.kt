/*
 * Wraps a nullable list of DATA records, so callers must handle a null DATA before iterating.
 */
package vn.briveren.digo.citizens.model.water

data class ListCustomerWater(
	val DATA: List<DATA>?
)

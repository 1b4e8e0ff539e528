package vn.briveren.digo.citizens.model.common

/**
 * How many records an update or a cancellation changed.
 */
data class AffectedRows(val affectedRows: Int)

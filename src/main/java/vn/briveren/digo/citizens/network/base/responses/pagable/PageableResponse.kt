package vn.briveren.digo.citizens.network.base.responses.pagable

/**
 * One page of a platform list.
 */
data class PageableResponse<T>(var content: List<T>)

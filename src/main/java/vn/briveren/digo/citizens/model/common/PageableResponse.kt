package vn.briveren.digo.citizens.model.common

/**
 * One page of a platform list.
 */
data class PageableResponse<T>(val content: List<T>)

package vn.briveren.digo.citizens.network.base.responses

/**
 * The id of what the server has just stored.
 */
data class IdResponse(val id: String?)

package vn.briveren.digo.citizens.network.water.response

/**
 * The water company's answer to a request or a feedback: whether it was stored.
 */
data class FeedBackResponse(val result: Boolean)

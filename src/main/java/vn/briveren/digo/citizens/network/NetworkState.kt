package vn.briveren.digo.citizens.network

enum class NetworkState {
    /** 503: the service did not answer. */
    NO_RESPONSE,

    /** 500: the service failed. */
    SERVER_ERROR
}

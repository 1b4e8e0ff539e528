package vn.briveren.digo.citizens.model.common

/**
 * Categories defaults to an empty string when omitted, but null can still be assigned later.
 */
data class IdChuyenMuc(
    var Categories: String? = ""
)

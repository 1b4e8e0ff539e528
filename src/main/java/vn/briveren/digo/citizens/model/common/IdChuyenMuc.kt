/*
 * Holds a category value that Gson reads from the JSON key "Categories", nullable and empty by
 * default.
 */
package vn.briveren.digo.citizens.model.common

import com.google.gson.annotations.SerializedName

data class IdChuyenMuc(
    @SerializedName("Categories")
    var categories: String? = ""
)

/*
 * Generic Gson-mapped wrapper for a result list of type T plus an optional count.
 */
package vn.briveren.digo.citizens.model.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DVCResponse<T>(
        @Expose
        @SerializedName("items")
        var items: ArrayList<T>,
        @Expose
        @SerializedName("total")
        var total: Int? = null)

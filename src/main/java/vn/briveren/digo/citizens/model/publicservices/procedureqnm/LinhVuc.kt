/*
 * Three Strings declared non-null, with uppercase names used as they stand and no SerializedName
 * annotations.
 */
package vn.briveren.digo.citizens.model.publicservices.procedureqnm

data class LinhVuc(
    val MALINHVUC: String,
    val MANGANH: String,
    val TENLINHVUC: String
)

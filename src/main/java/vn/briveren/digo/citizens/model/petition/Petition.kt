package vn.briveren.digo.citizens.model.petition

/**
 * A citizen's report about a place, as the petition service lists it.
 */
data class Petition(
    val id: String,
    val title: String?,
    val createdDate: String?,
    val thumbnailId: String?,
    val tag: Tag,
    val description: String? = null
)

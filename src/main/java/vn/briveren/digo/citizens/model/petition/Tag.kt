package vn.briveren.digo.citizens.model.petition

/**
 * The field a petition is filed under.
 */
data class Tag(val name: String?, val id: String? = null)

package vn.briveren.digo.citizens.model.news

/**
 * The articles of the category id.
 */
data class CategoryC(
    val id: Int,
    val content: List<ContentC>
)
